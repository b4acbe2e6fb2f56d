package com.landanex.device.module.conversiondata.dataConversion.bean

/** Sleep targets kept on the watch. */
data class SleepTargetParamBean(
    var count: Int = 0,
    var list: ArrayList<SleepTargetItemBean> = arrayListOf()
)
