/*
 * Keeps the wrist-raise screen settings as three mutable fields that callers can change in place,
 * with a readable toString.
 */
package com.landanex.device.watch.r6.bean

/**
 * 抬腕亮屏配置信息
 */
class LiftWristBrightScreenBean(
    /** 抬腕亮屏命令开关，默认关闭为false */
    var lcdGsswitch: Boolean = false,

    /** 抬腕亮屏开启时间,默认0小时 */
    var startHour: Int = 0,

    /** 抬腕亮屏结束时间,默认23小时，即全天开启 */
    var endHour: Int = 23,
) {
    /**
     * Written out by hand because a plain class, unlike a data class, gets no field listing.
     */
    override fun toString(): String {
        return "LiftWristBrightScreenBean(lcdGsswitch=$lcdGsswitch, startHour=$startHour, endHour=$endHour)"
    }
}
