package com.landanex.device.module.conversiondata.dataConversion.bean

/** One measured value (heart rate, blood oxygen, pressure) at utc seconds. */
data class HealthValueNode(
    var utc: UInt = 0u,
    var value: UByte = 0u
)
