package com.landanex.device.module.conversiondata.dataConversion.bean

/** MAC of a device. */
data class DeviceMacInfoBean(var macInfo: String? = null)
