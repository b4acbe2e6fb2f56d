package com.landanex.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A bar cut into segments, one per entry of data, each as wide as its share of the sum, with
 * `offset` px gaps between them; the bar's ends are rounded by `radio`. progress (in the same
 * units as data) fills the segments from the left.
 */
class SegmentedProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    var progressColor = 0xFF42D78D.toInt()
        set(value) { field = value; invalidate() }
    var bgColor = 0xFFB6BABF.toInt()
        set(value) { field = value; invalidate() }
    var divColor = 0xFFE1E6ED.toInt()
        set(value) { field = value; invalidate() }
    var offset = 0
        set(value) { field = value; invalidate() }
    var radio = 0
        set(value) { field = value; invalidate() }
    var data: List<Float> = emptyList()
        set(value) { field = value; invalidate() }
    var progress = 0f
        set(value) { field = value; invalidate() }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val clip = Path()

    override fun onDraw(canvas: Canvas) {
        val total = data.sum()
        if (total <= 0f || width == 0) return
        canvas.save()
        clip.reset()
        clip.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radio.toFloat(), radio.toFloat(), Path.Direction.CW)
        canvas.clipPath(clip)
        paint.color = divColor
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        val usable = width - offset * (data.size - 1).coerceAtLeast(0)
        var left = 0f
        var before = 0f
        data.forEach { value ->
            val segWidth = usable * value / total
            paint.color = bgColor
            canvas.drawRect(left, 0f, left + segWidth, height.toFloat(), paint)
            val filled = ((progress - before) / value).coerceIn(0f, 1f)
            if (filled > 0f) {
                paint.color = progressColor
                canvas.drawRect(left, 0f, left + segWidth * filled, height.toFloat(), paint)
            }
            before += value
            left += segWidth + offset
        }
        canvas.restore()
    }
}
