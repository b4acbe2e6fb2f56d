/*
 * Draws a progress bar with the current progress as a percentage label and an icon painted over
 * it. The constructor reads the icon resource from the pbIcon attribute and falls back to
 * gx_infrared. onDrawForeground adds the label and icon after the ProgressBar's own drawing.
 */
package com.landanex.device.massager.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.ProgressBar

import com.blankj.utilcode.util.SizeUtils
import com.landanex.device.R

class ProgressButton : ProgressBar {
    private var iconResId: Int? = null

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
        val array: TypedArray = context.obtainStyledAttributes(attr, R.styleable.ProgressButton)
        iconResId = array.getResourceId(
            R.styleable.ProgressButton_pbIcon,
            R.drawable.gx_infrared
        )
        array.recycle()
    }


    private val iconSize = SizeUtils.dp2px(20f)
    private val textSize = SizeUtils.sp2px(14f).toFloat()

    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * The icon uses the same placement as in the gear button: an iconSize square centred
     * horizontally with its bottom edge on the vertical centre, so it sits above the label.
     */
    private fun drawIcon(canvas: Canvas) {
        mPaint.color = resources.getColor(R.color.gxIcon)
        mPaint.style = Paint.Style.FILL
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


    private fun drawText(canvas: Canvas, text: String) {
        mPaint!!.color = resources.getColor(R.color.gxIcon)
        mPaint!!.textAlign = Paint.Align.CENTER
        mPaint!!.textSize = textSize
        // The baseline sits at three quarters of the height (integer-divided first), raised by
        // SizeUtils.sp2px(2f).
        canvas.drawText(
            text,
            width / 2f,
            height / 4 * 3f - SizeUtils.sp2px(2f),
            mPaint
        )
    }

    override fun onDrawForeground(canvas: Canvas) {
        // super runs first, so the label and icon are painted over the bar.
        super.onDrawForeground(canvas)
        // progress is printed unchanged with a percent sign and is not scaled by max: progress 30
        // with max 50 shows "30%".
        drawText(canvas, "$progress%")
        drawIcon(canvas)
    }

}
