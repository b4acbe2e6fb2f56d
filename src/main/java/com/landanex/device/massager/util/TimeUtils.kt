/*
 * Formats a millisecond duration as days, hours and minutes, using unit words supplied by the
 * caller.
 */
package com.landanex.device.massager.util

/**
 * 时间格式化
 */
object TimeUtils {

    /**
     * 毫秒时长转为 “X天X小时X分钟”（单位文字由调用方给出，不足一分钟的部分舍去）
     */
    fun formatTimeStringReturnDHM(timeMillis: Long, day: String, hour: String, minute: String): String {
        // For example, 90,061,000 ms is 1501 minutes. 1501 / 1440 gives 1 day, 1501 % 1440 / 60
        // gives 1 hour, and 1501 % 60 gives 1 minute. Zero parts still print as 0.
        val totalMinutes = timeMillis / 60000
        val days = totalMinutes / (24 * 60)
        val hours = totalMinutes % (24 * 60) / 60
        val minutes = totalMinutes % 60
        return "$days$day$hours$hour$minutes$minute"
    }
}
