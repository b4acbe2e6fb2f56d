package com.landanex.device.module.conversiondata.dataConversion.bean

/** Summary of a heart-rate record. */
data class HeartRateSummary(
    var utc: UInt = 0u,
    var count: UShort = 0u,
    var silentValue: UByte = 0u
)
