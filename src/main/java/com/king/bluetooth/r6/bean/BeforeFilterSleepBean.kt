package com.king.bluetooth.r6.bean

/**
 * One minute of the day as the sleep calculation reads it (field names as in its day files):
 * t minute of the day, q seq, h heart rate, v HRV, p steps, e sleep.
 */
class BeforeFilterSleepBean {
    var t: Int = 0
    var q: Int = 0
    var h: HeartRate? = null
    var v: HRV? = null
    var p: Pedo? = null
    var e: Sleep? = null

    /** The minute of the day of hour:minute. */
    fun parseTime(hour: Int, minute: Int): Int = hour * 60 + minute

    class HeartRate {
        var n: Int = 0
        var x: Int = 0
        var a: Int = 0
    }

    class HRV {
        var s: Float = 0f
        var r: Float = 0f
        var p: Float = 0f
        var m: Float = 0f
        var f: Float = 0f
    }

    class Pedo {
        var t: Int = 0
        var a: Int = 0
        var c: Int = 0
        var s: Int = 0
        var d: Int = 0
    }

    class Sleep {
        var a: List<Int> = arrayListOf()
        var c: Int = 0
        var s: Int = 0
    }
}
