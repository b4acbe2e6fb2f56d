package com.landanex.device.module.conversiondata.dataConversion.bean

/** One heart-rate record: summary (utc, count, resting value) and its nodes. */
data class HeartRateDataBean(
    var summary: HeartRateSummary = HeartRateSummary(),
    var nodeList: ArrayList<HealthValueNode> = arrayListOf()
)
