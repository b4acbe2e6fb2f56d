package com.landanex.device.module.conversiondata.business.device.bean

/** Battery level picture of a product. */
data class DeviceBatteryBean(var level: Int = 0, var img: String? = null)
