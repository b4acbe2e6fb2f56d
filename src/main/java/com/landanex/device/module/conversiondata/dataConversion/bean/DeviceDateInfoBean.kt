package com.landanex.device.module.conversiondata.dataConversion.bean

/** Watch clock: date in milliseconds and time zone hours. */
data class DeviceDateInfoBean(
    var date: Long = 0,
    var zone: Int = 0
)
