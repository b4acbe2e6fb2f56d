package com.landanex.device.module.conversiondata.dataConversion.bean

/** Summary of a blood-oxygen or pressure record: utc and node count. */
data class HealthRecordSummary(
    var utc: UInt = 0u,
    var count: UShort = 0u
)
