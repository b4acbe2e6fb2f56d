package com.king.bluetooth.r6.bean

/**
 * One night as the sleep calculation gives it: when sleep began and ended, its stages, whether
 * it is usable (datastatus 0 complete, 1 partial, 2 none) and the day files it was read from.
 */
data class R6SleepBean(
    var datastatus: Int = 2,
    var inSleepTime: SleepTime = SleepTime(),
    var outSleepTime: SleepTime = SleepTime(),
    var sleepdata: MutableList<Sleepdata?> = arrayListOf(),
    var yesDatePath: String = "",
    var toDatePath: String = "",
) {
    /** A moment of the night; year is counted from 2000. */
    data class SleepTime(var year: Int = 0, var month: Int = 0, var day: Int = 0, var hour: Int = 0, var minute: Int = 0)
}
