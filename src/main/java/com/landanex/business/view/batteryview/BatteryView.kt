/*
 * Draws a battery: a gray outline, a small gray cap on the right, and an inner bar whose length
 * follows the stored level.
 */
package com.landanex.business.view.batteryview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * 电池电量视图：外框 + 电池头 + 按电量（0-100）填充，电量低于20%时填充为红色
 */
class BatteryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var power = 0
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f
        color = Color.GRAY
    }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    fun setPower(power: Int) {
        // Values outside 0 to 100 are clamped, so 130 draws full and -5 draws empty.
        this.power = power.coerceIn(0, 100)
        invalidate()
    }

    fun getPower(): Int = power

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The cap takes the right 8% of the width and the middle 40% of the height. The body
        // outline is inset 1 px so the 2 px stroke is not clipped.
        val headWidth = width * 0.08f
        val body = RectF(1f, 1f, width - headWidth - 1f, height - 1f)
        canvas.drawRect(body, borderPaint)
        fillPaint.color = Color.GRAY
        canvas.drawRect(width - headWidth, height * 0.3f, width.toFloat(), height * 0.7f, fillPaint)
        fillPaint.color = if (power < 20) Color.RED else Color.rgb(0x42, 0xD7, 0xC8)
        val inset = 4f
        // The fill spans the body minus a 4 px inset on each side, scaled by the level. For
        // example, a body 104 px wide at level 50 fills 48 px.
        val fillRight = body.left + inset + (body.width() - 2 * inset) * power / 100f
        canvas.drawRect(body.left + inset, body.top + inset, fillRight, body.bottom - inset, fillPaint)
    }
}
