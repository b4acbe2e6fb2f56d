package com.landanex.device.module.conversiondata.dataConversion.bean

/** Workout records of a watch sync. */
data class SportRecordDataBean(
    var count: Int = 0,
    var dataList: ArrayList<SportDataBean> = arrayListOf()
)
