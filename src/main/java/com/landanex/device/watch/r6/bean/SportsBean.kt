/*
 * Summarizes one sports session: times, formatted period, duration, distance, calorie, steps and
 * type. The last four are read-only and have no defaults.
 */
package com.landanex.device.watch.r6.bean

//运动的简单信息
data class SportsBean(
    var startTime: Long = 0L,
    var endTime: Long = 0L,
    var periodTimeFormat: String = "",
    var duration: Long = 0L,
    val distance: Float,
    val calorie: Float,
    val step: Int,
    val type: Int
) {
    override fun toString(): String {
        return "SportsBean(startTime=$startTime, endTime=$endTime, periodTimeFormat='$periodTimeFormat', duration=$duration, distance=$distance, calorie=$calorie, step=$step, type=$type)"
    }
}
