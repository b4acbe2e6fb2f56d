package com.landanex.device.module.conversiondata.dataConversion.bean

/** One action record: the day's summary and its nodes. */
data class ActionDataBean(
    var summary: ActionSummary = ActionSummary(),
    var nodeList: ArrayList<ActionNode> = arrayListOf()
)
