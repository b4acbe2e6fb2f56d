package com.landanex.device.module.conversiondata.dataConversion.bean

/** One on/off (light) record of a sleep device. */
data class DeviceOnOffUTCBean(var utc: Long = 0, var state: Int = 0)
