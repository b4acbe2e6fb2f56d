package com.landanex.device.module.conversiondata.dataConversion.bean

/** Heart-rate records of a watch sync. */
data class HeartRateRecordDataBean(
    var count: Int = 0,
    var dataList: ArrayList<HeartRateDataBean> = arrayListOf()
)
