package com.landanex.device.module.conversiondata.dataConversion.bean.sleep

/** Result of setting an alarm. */
data class SetSleepAlarmClockResponseBean(var result: Int = -1)
