package com.landanex.device.module.conversiondata.dataConversion.bean

/** Pressure records of a watch sync. */
data class PressureRecordDataBean(
    var count: Int = 0,
    var dataList: ArrayList<PressureDataBean> = arrayListOf()
)
