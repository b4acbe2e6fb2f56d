package com.landanex.device.module.conversiondata.dataConversion.bean

/** One blood-oxygen record. */
data class BloodOxygenDataBean(
    var summary: HealthRecordSummary = HealthRecordSummary(),
    var nodeList: ArrayList<HealthValueNode> = arrayListOf()
)
