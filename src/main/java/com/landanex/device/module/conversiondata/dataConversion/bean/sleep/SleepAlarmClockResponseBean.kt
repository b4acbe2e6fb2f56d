package com.landanex.device.module.conversiondata.dataConversion.bean.sleep

/** The alarms a sleep device holds. */
data class SleepAlarmClockResponseBean(var num: Int = 0, var list: List<SleepAlarmClockInfo> = arrayListOf())
