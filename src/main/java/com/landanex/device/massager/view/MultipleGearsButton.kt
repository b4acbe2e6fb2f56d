/*
 * Draws a vertical four-step gear selector and lets the user pick a step by touch. Quarter-height
 * bands map, top to bottom, to gears 3, 2, 1 and 0, and curMode holds the current gear. Touching
 * or dragging sets curMode from the finger's y and redraws. Lifting the finger reports the gear to
 * the ChangeListener, while setGear changes it without calling the listener. onDraw paints the
 * background and separators, then fills from the bottom up to the current gear and adds that
 * gear's textArray label and the icon.
 */
package com.landanex.device.massager.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.blankj.utilcode.util.SizeUtils
import com.landanex.device.R

class MultipleGearsButton : View {
    private var mChangeListener: ChangeListener? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attr: AttributeSet?) : this(
        context,
        attr,
        0
    )

    constructor(context: Context, attr: AttributeSet?, def: Int) : super(
        context,
        attr,
        def
    ) {
        // Reads the icon and label attributes once; textArray falls back to four empty labels so
        // that drawMode can index 0 to 3 when the attribute is absent.
        val array: TypedArray =
            context.obtainStyledAttributes(attr, R.styleable.MultipleGearsButton)
        iconResId = array.getResourceId(
            R.styleable.MultipleGearsButton_icon,
            R.drawable.gx_power
        )
        textArray = array.getTextArray(R.styleable.MultipleGearsButton_textArray)
            ?: arrayOf<CharSequence>("", "", "", "")
        array.recycle()
    }

    /**
     * Gear values run from 0 to 3 and double as indexes into textArray; setGear accepts exactly
     * this range, and the listener receives these values.
     */
    private val MODE_LOW = 1
    private val MODE_MID = 2
    private val MODE_HIGH = 3
    private var MODE_CLOSE = 0


    private var iconResId: Int? = null
    private val iconSize = SizeUtils.dp2px(20f)

    private var textArray: Array<CharSequence>
    private val textSize = SizeUtils.sp2px(14f).toFloat()

    private var curMode = MODE_CLOSE
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private fun drawBackground(canvas: Canvas) {
        mPaint!!.color = resources.getColor(R.color.gxComponentBackground)
        // The corner radius is a quarter of the height, so a view 200 px tall gets 50 px corners.
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), height / 4f, height / 4f, mPaint)
    }

    /**
     * The oval covers the lower half of the view, and the 0 to 180 sweep fills the oval's lower
     * half, which is the bottom quarter band. Each higher gear draws this fill and every lower
     * fill first.
     */
    private fun drawClose(canvas: Canvas) {
        mPaint!!.color = resources.getColor(R.color.gxComponentLowSelected)
        canvas.drawArc(0f, height / 2f, width.toFloat(), height.toFloat(), 0f, 180f, true, mPaint)
    }

    private fun drawHigh(canvas: Canvas) {
        drawMid(canvas)
        mPaint!!.color = resources.getColor(R.color.gxComponentSelected)
        canvas.drawArc(0f, 0f, width.toFloat(), height / 2f, 0f, -180f, true, mPaint)
        mPaint!!.color = resources.getColor(R.color.gxComponentInterval)
        canvas.drawLine(0f, height / 4f, width.toFloat(), height / 4f, mPaint)
        canvas.drawLine(0f, height / 2f, width.toFloat(), height / 2f, mPaint)
    }

    /**
     * The icon fills an iconSize square centred horizontally, with its bottom edge on the vertical
     * centre: a 100x200 view with a 60 px icon gets the rect (20, 40, 80, 100).
     */
    private fun drawIcon(canvas: Canvas) {
        mPaint!!.color = resources.getColor(R.color.gxIcon)
        mPaint!!.textAlign = Paint.Align.CENTER
        mPaint!!.textSize = textSize
        val resId = iconResId
        if (resId != null) {
            val photo = BitmapFactory.decodeResource(resources, resId)
            val area = Rect(
                width / 2 - iconSize / 2,
                height / 2 - iconSize,
                width / 2 + iconSize / 2,
                height / 2
            )
            canvas.drawBitmap(photo, null, area, mPaint)
        }
    }

    private fun drawInterval(canvas: Canvas) {
        mPaint!!.color = resources.getColor(R.color.gxComponentInterval)
        canvas.drawLine(0f, height / 4f, width.toFloat(), height / 4f, mPaint)
        canvas.drawLine(0f, height / 2f, width.toFloat(), height / 2f, mPaint)
        // height / 4 is integer division done before the multiply, so a 202 px view puts the
        // lowest line at 150, not 151.5; the touch thresholds use the same truncated values.
        canvas.drawLine(0f, height / 4 * 3f, width.toFloat(), height / 4 * 3f, mPaint)
    }

    private fun drawLow(canvas: Canvas) {
        drawClose(canvas)
        mPaint!!.color = resources.getColor(R.color.gxComponentSelected)
        canvas.drawRect(0f, height / 2f, width.toFloat(), height / 4 * 3f, mPaint)
    }

    private fun drawMid(canvas: Canvas) {
        drawLow(canvas)
        mPaint!!.color = resources.getColor(R.color.gxComponentSelected)
        canvas.drawRect(0f, height / 4f, width.toFloat(), height / 2f, mPaint)
        mPaint!!.color = resources.getColor(R.color.gxComponentInterval)
        canvas.drawLine(0f, height / 2f, width.toFloat(), height / 2f, mPaint)
    }


    private fun drawMode(canvas: Canvas) {
        if (curMode == MODE_HIGH) {
            drawHigh(canvas)
            drawText(canvas, textArray[3].toString())
            drawIcon(canvas)
        } else if (curMode == MODE_MID) {
            drawMid(canvas)
            drawText(canvas, textArray[2].toString())
            drawIcon(canvas)
        } else if (curMode == MODE_LOW) {
            drawLow(canvas)
            drawText(canvas, textArray[1].toString())
            drawIcon(canvas)
        } else if (curMode == MODE_CLOSE) {
            drawClose(canvas)
            drawText(canvas, textArray[0].toString())
            drawIcon(canvas)
        }
    }

    private fun drawText(canvas: Canvas, text: String) {
        mPaint!!.color = resources.getColor(R.color.gxIcon)
        mPaint!!.textAlign = Paint.Align.CENTER
        mPaint!!.textSize = textSize
        canvas.drawText(
            text,
            width / 2f,
            height / 4 * 3f - SizeUtils.sp2px(5f),
            mPaint
        )
    }


    override fun onDraw(canvas: Canvas) {
        drawBackground(canvas)
        drawInterval(canvas)
        drawMode(canvas)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE -> {
                // With height 200, y up to 50 gives 3, up to 100 gives 2 and up to 150 gives 1,
                // otherwise 0; a finger dragged above the view still yields 3, and one dragged
                // below it yields 0.
                curMode = if (event.y <= height / 4) MODE_HIGH
                else if (event.y <= height / 2) MODE_MID
                else if (event.y <= height / 4 * 3) MODE_LOW
                else MODE_CLOSE
                invalidate()
            }
            // Only the final gear is reported, once per lift, even if the drag passed through
            // other gears.
            MotionEvent.ACTION_UP -> {
                if (mChangeListener == null) return true
                mChangeListener!!.onChange(curMode)
            }
        }
        // Returning true for every event keeps the MOVE and UP events of the gesture coming to
        // this view.
        return true
    }

    fun setGear(curMode: Int) {
        // Values outside 0 to 3 are ignored, and the current gear stays unchanged.
        if (curMode < 0 || curMode > 3) return
        this.curMode = curMode
        invalidate()
    }

    fun setOnChangeListener(changeListener: ChangeListener) {
        mChangeListener = changeListener
    }

    interface ChangeListener {
        fun onChange(mode: Int)
    }
}
