package com.landanex.device.module.conversiondata.dataConversion.bean

/** One pressure record. */
data class PressureDataBean(
    var summary: HealthRecordSummary = HealthRecordSummary(),
    var nodeList: ArrayList<HealthValueNode> = arrayListOf()
)
