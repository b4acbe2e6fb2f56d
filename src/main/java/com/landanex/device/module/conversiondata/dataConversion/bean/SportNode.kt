package com.landanex.device.module.conversiondata.dataConversion.bean

/** One workout sample at utc seconds. */
data class SportNode(
    var utc: UInt = 0u,
    var heartRate: UByte = 0u,
    var step: UShort = 0u
)
