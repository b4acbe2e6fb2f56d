package com.landanex.device.module.conversiondata.dataConversion.bean

/** Blood-oxygen records of a watch sync. */
data class BloodOxygenRecordDataBean(
    var count: Int = 0,
    var dataList: ArrayList<BloodOxygenDataBean> = arrayListOf()
)
