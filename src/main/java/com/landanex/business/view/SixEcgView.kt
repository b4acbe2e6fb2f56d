/*
 * A live multi-lead ECG that collects samples while a measurement runs and draws only the newest
 * ones that fit. startAddData clears old leads and opens intake. addData appends samples to each
 * lead, and stopAddData closes intake. The collected leads stay in place for drawing and for
 * getLeads.
 */
package com.landanex.business.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

/**
 * 六导联实时心电图：测量中 addData 追加各导联的采样点（startAddData 之后、stopAddData 之前），
 * 每个导联占一行，只画最近能放下的点
 */
class SixEcgView @JvmOverloads constructor(
    context: Context?,
    attributeSet: AttributeSet? = null
) : View(context, attributeSet) {

    private val leads: MutableList<MutableList<Float>> = mutableListOf()
    private val mPaint = ecgPaint()

    /**
     * 是否在接收数据
     */
    var isAdding = false
        private set

    fun startAddData() {
        leads.clear()
        isAdding = true
        invalidate()
    }

    fun stopAddData() {
        isAdding = false
    }

    fun addData(data: List<List<Int>>) {
        // Data that arrives before startAddData or after stopAddData is dropped.
        if (!isAdding) return
        data.forEachIndexed { i, lead ->
            if (leads.size <= i) leads.add(mutableListOf())
            lead.forEach { leads[i].add(it.toFloat()) }
        }
        invalidate()
    }

    fun getLeads(): List<List<Float>> = leads

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (leads.isEmpty()) return
        val band = height.toFloat() / leads.size
        val step = EcgView.POINT_INTERVAL * resources.displayMetrics.density
        // The count is the points that fit the width, plus one. For example, 1080 px at density 3
        // gives a step of 1.5 and 721 points, so the line scrolls left as samples arrive.
        val shown = (width / step).toInt() + 1
        leads.forEachIndexed { i, lead ->
            drawEcgLead(canvas, lead.takeLast(shown), i * band, band, step, mPaint)
        }
    }
}
