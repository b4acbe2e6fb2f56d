/*
 * Mutable holder for a time span, two integer type codes and a motion string, defaulting to zero
 * or empty.
 */
package com.landanex.device.watch.r6.bean

//运动 记录 或 轨迹
class R6SportsParamsBean constructor(
    var startTime: Long = 0L,
    var endTime: Long = 0L,
    var motionType: Int = 0,
    var dataType: Int = 0,
    var motion: String = ""
) {
    override fun toString(): String {
        return "R6SportsParamsBean(startTime=$startTime, endTime=$endTime, motionType=$motionType, dataType=$dataType, motion='$motion')"
    }
}
