package com.landanex.device.module.conversiondata.dataConversion.bean

/** Action records of a watch sync: count, then one summary with its nodes per record. */
data class ActionRecordDataBean(
    var count: Int = 0,
    var dataList: ArrayList<ActionDataBean> = arrayListOf()
)
