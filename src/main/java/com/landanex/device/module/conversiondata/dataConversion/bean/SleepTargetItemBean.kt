package com.landanex.device.module.conversiondata.dataConversion.bean

/** A sleep target: bedtime and wake time, on/off and repeat days. */
data class SleepTargetItemBean(
    var id: Int = 0,
    var isOpen: Int = 0,
    var sleepHour: Int = 0,
    var sleepMinute: Int = 0,
    var wakeHour: Int = 0,
    var wakeMinute: Int = 0,
    var repeat: String = "1111111"
)
