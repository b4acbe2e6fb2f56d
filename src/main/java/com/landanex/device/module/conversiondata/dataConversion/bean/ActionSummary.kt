package com.landanex.device.module.conversiondata.dataConversion.bean

/** Totals of an action record (utc in seconds, calorie in calories/1000 units, sport time in minutes). */
data class ActionSummary(
    var utc: UInt = 0u,
    var count: UShort = 0u,
    var step: UInt = 0u,
    var calorie: UInt = 0u,
    var distance: UInt = 0u,
    var sportTime: UShort = 0u,
    var standCount: UByte = 0u
)
