/*
 * Draws one page of ECG leads for a PDF preview. Each lead gets its own horizontal band, with a
 * fixed 1 px gap between points. setData takes either a flat list of numbers or a list of such
 * lists, turns them into float leads and redraws. onDraw splits the height evenly and draws with
 * the shared drawEcgLead.
 */
package com.landanex.business.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

/**
 * 心电 PDF 预览图：一页的导联（一个导联的采样点，或六个导联各一组采样点），
 * 每个导联占一行，按固定间隔画成折线；一行能放下的点数见 getNumberOfDrawablePoints
 */
class SixEcgPdfPreviewView @JvmOverloads constructor(
    context: Context?,
    attributeSet: AttributeSet? = null
) : View(context, attributeSet) {

    private val leads: MutableList<List<Float>> = mutableListOf()
    private val mPaint = ecgPaint()

    /**
     * 一个导联（List<Number>）或多个导联（List<List<Number>>）
     */
    fun setData(data: List<*>) {
        leads.clear()
        // Only the first element decides the shape: when it is a list, every element is cast as a
        // lead. An empty input becomes one empty lead, which draws nothing.
        if (data.firstOrNull() is List<*>) {
            data.forEach { lead -> leads.add((lead as List<*>).map { (it as Number?)?.toFloat() ?: 0f }) }
        } else {
            leads.add(data.map { (it as Number?)?.toFloat() ?: 0f })
        }
        invalidate()
    }

    fun getLeads(): List<List<Float>> = leads

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (leads.isEmpty()) return
        // For example, 6 leads in a 600 px view get 100 px bands.
        val band = height.toFloat() / leads.size
        leads.forEachIndexed { i, lead ->
            drawEcgLead(canvas, lead, i * band, band, POINT_INTERVAL_PX, mPaint)
        }
    }

    companion object {
        /** 相邻两点的间隔（px） */
        const val POINT_INTERVAL_PX = 1f

        /**
         * 宽度 width（px）的一行能画下的点数
         */
        @JvmStatic
        fun getNumberOfDrawablePoints(width: Int): Int = maxOf((width / POINT_INTERVAL_PX).toInt(), 1)
    }
}
