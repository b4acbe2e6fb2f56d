/*
 * Draws a text view whose background is a rounded rectangle, partly filled with a second colour
 * according to a percentage. Style attributes set the colours, corner radius and fill mode once,
 * at construction. Each change to progress triggers a redraw. onDraw paints the background, then
 * the fill, then shifts the canvas so a left drawable and the text are centred before the normal
 * text drawing.
 */
package com.landanex.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.landanex.common.R

/**
 * A null context throws at the non-null assertion before the superclass constructor runs.
 */
class TextProgressView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : AppCompatTextView(context!!, attrs, defStyle) {
    private var mBgPaint: Paint? = null
    private var mProgressPaint: Paint? = null
    private var mCorners = 0f
    private var mBorderWidth = 0
    private var mBgColor = 0
    /**
     * Fill amount as a percentage of the inner width, where 100 fills it completely; values are
     * not clamped, and every assignment redraws the view.
     */
    var progress = 0f
        set(value) {
            field = value
            invalidate()
        }
    private var mProgressColor = 0

    // 0: clip the full rounded rect to the progress width, otherwise draw a shortened rounded rect
    private var type = 0

    constructor(context: Context) : this(context, null)

    init {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextProgressView)
        type = typedArray.getInteger(R.styleable.TextProgressView_tpv_type, 0)
        mBgColor = typedArray.getColor(R.styleable.TextProgressView_tpv_bg_color, 0)
        mProgressColor = typedArray.getColor(R.styleable.TextProgressView_tpv_progress_color, 0)
        // When the attribute is missing, the radius falls back to 10 raw pixels, with no density
        // scaling.
        mCorners =
            typedArray.getDimensionPixelSize(R.styleable.TextProgressView_tpv_corners, 10)
                .toFloat()
        typedArray.recycle()
        mBgPaint = Paint()
        mProgressPaint = Paint()
        mBgPaint!!.isAntiAlias = true
        mProgressPaint!!.isAntiAlias = true
        mBgPaint!!.style = Paint.Style.FILL
        // The background colour is set once here, while the progress paint gets its colour on
        // every draw.
        mBgPaint!!.setColor(mBgColor)
    }

    private fun onDrawBg(canvas: Canvas) {
        val rect = RectF(
            (mBorderWidth / 2).toFloat(),
            (mBorderWidth / 2).toFloat(),
            measuredWidth - mBorderWidth.toFloat(),
            measuredHeight - mBorderWidth.toFloat()
        )
        canvas.drawRoundRect(rect, mCorners, mCorners, mBgPaint!!)
    }

    private fun onDrawCenterDrawable(canvas: Canvas) {
        val drawables: Array<Drawable?> = compoundDrawables
        val drawableLeft = drawables[0]
        if (drawableLeft != null) {
            val textWidth = paint.measureText(text.toString())
            val drawablePadding = compoundDrawablePadding
            val drawableWidth = drawableLeft.intrinsicWidth.toFloat()
            val bodyWidth = textWidth + drawableWidth + drawablePadding
            // Only the x axis moves: with width 300, text 100, drawable 24 and padding 8, the
            // group is 132 wide and shifts right by 84. The shift is not undone, so super.onDraw
            // draws the text and drawable in the shifted frame.
            canvas.translate((width - bodyWidth) / 2, 0.toFloat())
        }
    }

    private fun onDrawProgress(canvas: Canvas) {
        // Saving and restoring keeps the clip used by mode 0 from hiding the text drawn later.
        canvas.save()
        mProgressPaint!!.color = mProgressColor
        // Mode 0 keeps the fill's right edge straight while its left corners stay rounded; the
        // other mode rounds both ends of the shortened rect.
        if (type == 0) {
            val rectFull = RectF(
                (mBorderWidth / 2).toFloat(),
                (mBorderWidth / 2).toFloat(),
                measuredWidth - mBorderWidth.toFloat(),
                measuredHeight - mBorderWidth.toFloat()
            )
            val rectRight = RectF(
                (mBorderWidth / 2).toFloat(),
                (mBorderWidth / 2).toFloat(),
                (measuredWidth - mBorderWidth) * (progress / 100.0f),
                measuredHeight - mBorderWidth.toFloat()
            )
            canvas.clipRect(rectRight)
            canvas.drawRoundRect(rectFull, mCorners, mCorners, mProgressPaint!!)
        } else {
            val rect = RectF(
                (mBorderWidth / 2).toFloat(),
                (mBorderWidth / 2).toFloat(),
                (measuredWidth - mBorderWidth) * (progress / 100.0f),
                measuredHeight - mBorderWidth.toFloat()
            )
            canvas.drawRoundRect(rect, mCorners, mCorners, mProgressPaint!!)
        }
        canvas.restore()
    }

    fun dpToPx(dpValue: Float): Int {
        val scale = resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    override fun onDraw(canvas: Canvas) {
        // Later layers paint over earlier ones, so the text from super.onDraw ends up on top of
        // the fill.
        onDrawBg(canvas)
        onDrawProgress(canvas)
        onDrawCenterDrawable(canvas)
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
    }

    fun setProgress(progress: Float, total: Float) {
        // Turns a part and a whole into the percentage that progress expects, for example 3 of 4
        // becomes 75.
        val percent = (progress / total) * 100f
        this.progress = percent
    }

    fun setProgress(progress: Int, total: Int) {
        // Converting total to float first avoids integer division: 1 of 4 gives 25 rather than 0.
        val percent = (progress / total.toFloat()) * 100f
        this.progress = percent
    }
}
