/*
 * Draws ECG samples as one polyline, and holds the paint and the drawing routine that the
 * multi-lead views in this package share. setData stores the samples as floats and redraws. onDraw
 * picks the horizontal spacing from the static flag and passes everything to drawEcgLead, which
 * scales each lead between its own minimum and maximum.
 */
package com.landanex.business.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/**
 * 心电图：把心电采样点画成一条折线（单导联，或多导联的第一导联）
 */
class EcgView @JvmOverloads constructor(
    context: Context?,
    attributeSet: AttributeSet? = null
) : View(context, attributeSet) {

    private val ecgData: MutableList<Float> = mutableListOf()

    /**
     * true 为单导联数据
     */
    var isSingle = true
        private set

    /**
     * 静态图：数据铺满整个宽度；否则按固定间隔逐点画
     */
    var isStatic = true
        private set

    private val mPaint = ecgPaint()

    fun setStatic(isStatic: Boolean) {
        this.isStatic = isStatic
        invalidate()
    }

    fun setData(data: List<Number?>, isSingle: Boolean) {
        this.isSingle = isSingle
        ecgData.clear()
        // Null samples become 0. When all real samples are positive, these zeros pull the bottom
        // of the vertical scale down to 0.
        data.forEach { ecgData.add(it?.toFloat() ?: 0f) }
        invalidate()
    }

    fun getData(): List<Float> = ecgData

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Static mode example: 5 samples on a 400 px view give a step of 400 / 4 = 100 px, so the
        // last point lands on the right edge. The max with 1 keeps a single sample from dividing
        // by zero. Otherwise the step is 0.5 dp per point, 1.5 px at density 3, and points past
        // the width fall off screen.
        val step = if (isStatic) width.toFloat() / maxOf(ecgData.size - 1, 1) else POINT_INTERVAL * resources.displayMetrics.density
        drawEcgLead(canvas, ecgData, 0f, height.toFloat(), step, mPaint)
    }

    companion object {
        /** 非静态图时相邻两点的间隔（dp） */
        const val POINT_INTERVAL = 0.5f
    }
}

internal fun ecgPaint(): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    color = Color.parseColor("#575E66")
    strokeWidth = 2f
    style = Paint.Style.STROKE
}

/**
 * 在 [top, top + bandHeight) 的横条里画一条导联：点的纵坐标按本导联的最小、最大值缩放，横向间隔 step
 */
internal fun drawEcgLead(canvas: Canvas, data: List<Float>, top: Float, bandHeight: Float, step: Float, paint: Paint) {
    // Fewer than two points make no line, and a band with no height has nowhere to draw.
    if (data.size < 2 || bandHeight <= 0f) return
    val min = data.minOrNull() ?: 0f
    val max = data.maxOrNull() ?: 0f
    // A flat lead would divide by zero. A range of 1 draws it along the bottom of the band
    // instead.
    val range = if (max - min == 0f) 1f else max - min
    val path = Path()
    data.forEachIndexed { i, v ->
        val x = i * step
        // The minimum maps to the band's bottom and the maximum to its top, because screen y grows
        // downward. For example, min 0, max 10 and v 5 in a 100 px band at top 0 give y = 50.
        val y = top + bandHeight - (v - min) / range * bandHeight
        if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
    }
    canvas.drawPath(path, paint)
}
