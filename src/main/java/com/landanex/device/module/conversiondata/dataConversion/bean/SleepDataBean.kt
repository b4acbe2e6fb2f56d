package com.landanex.device.module.conversiondata.dataConversion.bean

/** One night: summary and its stage nodes. */
data class SleepDataBean(
    var summary: SleepSummary = SleepSummary(),
    var nodeList: ArrayList<SleepNode> = arrayListOf()
)
