package com.landanex.device.module.conversiondata.dataConversion.bean

/** One offline sleep record (per minute). */
data class OfflineSleepDataItemBean(var utc: Long = 0, var heartRate: Int = 0, var breatheRate: Int = 0, var sleepState: Int = 0, var moveEvent: Int = 0)
