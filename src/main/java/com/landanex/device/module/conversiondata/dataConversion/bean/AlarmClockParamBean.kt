package com.landanex.device.module.conversiondata.dataConversion.bean

/** Medication reminders kept on the watch. */
data class AlarmClockParamBean(
    var count: Int = 0,
    var list: ArrayList<AlarmClockItemBean> = arrayListOf()
)
