package com.landanex.device.module.conversiondata.dataConversion.bean

/** Classic-Bluetooth MAC of a device. */
data class BtMacInfoBean(var macAddress: String? = null)
