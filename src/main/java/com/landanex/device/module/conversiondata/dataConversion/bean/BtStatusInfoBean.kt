package com.landanex.device.module.conversiondata.dataConversion.bean

/** Classic-Bluetooth state of a device. */
data class BtStatusInfoBean(var btConnectStatus: Int = 0, var streamMediaStatus: Int = 0, var localMediaStatus: Int = 0)
