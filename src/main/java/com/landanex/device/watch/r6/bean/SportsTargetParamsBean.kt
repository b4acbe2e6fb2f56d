/*
 * Holds the daily step, kilocalorie and minute goals sent to the watch. Two instances are equal
 * when all three values match, and isNotEmpty tells whether any goal is set at all.
 */
package com.landanex.device.watch.r6.bean

class SportsTargetParamsBean(
    //设置目标的参数，每日运动目标步数
    var step: Int = 0,
    //设置目标的参数，每日运动目标千卡热量
    var calorie: Int = 0,
    //设置目标的参数，每日运动目标时间分钟
    var duration: Int = 0,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SportsTargetParamsBean

        if (step != other.step) return false
        if (calorie != other.calorie) return false
        if (duration != other.duration) return false

        return true
    }

    /**
     * True as soon as one goal is positive, so a bean with all three values at zero or below
     * counts as empty.
     */
    fun isNotEmpty(): Boolean {
        return step > 0 || calorie > 0 || duration > 0
    }


    override fun toString(): String {
        return "SportsTargetParamsBean(step=$step, calorie=$calorie, duration=$duration)"
    }


}
