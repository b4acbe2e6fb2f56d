package com.landanex.device.module.conversiondata.dataConversion.bean

/** Run log of a device. */
data class DeviceRunLogInfoBean(var sysRunTotalTime: Long = 0, var powerOnCount: Int = 0)
