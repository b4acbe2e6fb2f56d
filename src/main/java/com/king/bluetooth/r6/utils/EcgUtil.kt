package com.king.bluetooth.r6.utils

import com.king.bluetooth.r6.bean.EcgAfterBean
import kotlin.math.abs
import kotlin.math.roundToInt

/** Single-lead ECG of the R6 watch: baseline and noise filtering, heart rate from the R peaks. */
object EcgUtil {
    /** Samples per second of the watch's ECG. */
    private const val SAMPLE_RATE = 250

    /**
     * Removes the baseline (moving average over 0.2 s subtracted), smooths with a 5-sample mean,
     * then counts R peaks (local maxima above 60 % of the largest deviation, at least 0.25 s
     * apart) for the heart rate in beats per minute. Empty input gives an empty result.
     */
    fun ecgSingleLeadFilteringAlgorithm(raw: List<Int>): EcgAfterBean {
        if (raw.isEmpty()) return EcgAfterBean()
        val window = SAMPLE_RATE / 5
        val baseline = movingAverage(raw.map { it.toDouble() }, window)
        val centred = raw.indices.map { raw[it] - baseline[it] }
        val smooth = movingAverage(centred, 5)
        val filtered = ArrayList<Int>(smooth.size)
        smooth.forEach { filtered.add(it.roundToInt()) }

        val peak = filtered.maxOfOrNull { abs(it) } ?: 0
        var beats = 0
        var last = -SAMPLE_RATE
        if (peak > 0) {
            val threshold = peak * 0.6
            for (i in 1 until filtered.size - 1) {
                val v = filtered[i]
                if (v >= threshold && v >= filtered[i - 1] && v > filtered[i + 1] && i - last >= SAMPLE_RATE / 4) {
                    beats++
                    last = i
                }
            }
        }
        val seconds = raw.size.toDouble() / SAMPLE_RATE
        val heartRate = if (seconds > 0) (beats * 60 / seconds).roundToInt() else 0
        return EcgAfterBean(filtered, heartRate)
    }

    private fun movingAverage(values: List<Double>, window: Int): DoubleArray {
        val out = DoubleArray(values.size)
        var sum = 0.0
        val half = window / 2
        // running sum over [i - half, i + half] clipped to the signal
        var from = 0
        var to = -1
        for (i in values.indices) {
            val lo = maxOf(0, i - half)
            val hi = minOf(values.size - 1, i + half)
            while (to < hi) sum += values[++to]
            while (from < lo) sum -= values[from++]
            out[i] = sum / (hi - lo + 1)
        }
        return out
    }
}
