package com.landanex.device.module.conversiondata.dataConversion.bean

/** One sleep stage from utc seconds for duration minutes. */
data class SleepNode(
    var utc: UInt = 0u,
    var state: UByte = 0u,
    var duration: UShort = 0u
)
