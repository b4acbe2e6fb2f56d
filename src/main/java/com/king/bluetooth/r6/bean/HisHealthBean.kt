package com.king.bluetooth.r6.bean

/** One minute record of the watch's health history (hisDataCase 4, hisDataType 0). */
data class HisHealthBean(
    var hisDataCase: Int = 0,
    var hisDataType: Int = 0,
    var seq: Int = 0,
    var year: Int = 0,
    var month: Int = 0,
    var day: Int = 0,
    var hour: Int = 0,
    var minute: Int = 0,
    var second: Int = 0,
    /** The record's time, seconds since 1970 (the sync and the upload read it so). */
    var time: Long? = null,
    var heartRate: HeartRate? = null,
    var spo2: Spo2? = null,
    var bp: Bp? = null,
    var hrv: Hrv? = null,
    var pedo: Pedo? = null,
    var sleep: Sleep? = null,
) {
    data class HeartRate(var avg_bpm: Int = 0, var max_bpm: Int = 0, var min_bpm: Int = 0)
    data class Spo2(var avgSpo2: Int = 0, var maxSpo2: Int = 0, var minSpo2: Int = 0)
    data class Bp(var sbp: Int = 0, var dbp: Int = 0, var time: Long = 0)
    data class Hrv(var SDNN: Float = 0f, var RMSSD: Float = 0f, var PNN50: Float = 0f, var MEAN: Float = 0f, var fatigue: Float = 0f)
    data class Pedo(var type: Int = 0, var state: Int = 0, var step: Int = 0, var distance: Int = 0, var calorie: Int = 0)

    /** sleepData: the minute's sleep states (1 awake, 2 light, 3 deep, 4 REM). */
    data class Sleep(var sleepData: MutableList<Int> = arrayListOf(), var isCharge: Boolean = false, var isShutdown: Boolean = false)
}
