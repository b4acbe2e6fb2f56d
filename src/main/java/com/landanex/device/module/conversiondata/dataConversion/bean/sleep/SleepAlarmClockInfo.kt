package com.landanex.device.module.conversiondata.dataConversion.bean.sleep

/** One alarm of a sleep device (repeat: bit 0 Monday ... bit 6 Sunday). */
data class SleepAlarmClockInfo(var index: Int = 0, var state: Int = 0, var hour: Int = 0, var minute: Int = 0, var repeat: Int = 0)
