package com.landanex.device.module.conversiondata.dataConversion.bean

/** Summary of a night (times in utc seconds, stage totals in minutes). */
data class SleepSummary(
    var utc: UInt = 0u,
    var count: UByte = 0u,
    var sleepIn: UInt = 0u,
    var wakeUp: UInt = 0u,
    var lightTime: UShort = 0u,
    var deepTime: UShort = 0u,
    var remTime: UShort = 0u,
    var wakeTime: UShort = 0u
)
