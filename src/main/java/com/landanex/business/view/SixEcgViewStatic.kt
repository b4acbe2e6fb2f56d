/*
 * Draws a fixed set of ECG leads stacked in equal bands, with each lead spread across the full
 * width. setSixData replaces all leads, maps null samples to 0 and redraws.
 */
package com.landanex.business.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

/**
 * 六导联静态心电图：每个导联占一行，采样点画成折线，铺满宽度
 */
class SixEcgViewStatic @JvmOverloads constructor(
    context: Context?,
    attributeSet: AttributeSet? = null
) : View(context, attributeSet) {

    private val leads: MutableList<List<Float>> = mutableListOf()
    private val mPaint = ecgPaint()

    fun setSixData(data: List<List<Number?>>) {
        leads.clear()
        data.forEach { lead -> leads.add(lead.map { it?.toFloat() ?: 0f }) }
        invalidate()
    }

    fun getSixData(): List<List<Float>> = leads

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (leads.isEmpty()) return
        val band = height.toFloat() / leads.size
        // Each lead gets its own step: the width over its sample count minus one. Leads of
        // different lengths therefore all end at the right edge.
        leads.forEachIndexed { i, lead ->
            drawEcgLead(canvas, lead, i * band, band, width.toFloat() / maxOf(lead.size - 1, 1), mPaint)
        }
    }
}
