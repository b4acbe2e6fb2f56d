package com.landanex.device.module.conversiondata.dataConversion.bean

/** Sleep records of a watch sync. */
data class SleepRecordDataBean(
    var count: Int = 0,
    var dataList: ArrayList<SleepDataBean> = arrayListOf()
)
