package com.landanex.device.module.conversiondata.dataConversion.bean

/** One workout: summary and its nodes. */
data class SportDataBean(
    var summary: SportSummary = SportSummary(),
    var nodeList: ArrayList<SportNode> = arrayListOf()
)
