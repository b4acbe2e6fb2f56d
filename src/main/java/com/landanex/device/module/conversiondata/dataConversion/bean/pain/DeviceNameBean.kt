package com.landanex.device.module.conversiondata.dataConversion.bean.pain

/** A Bluetooth name of the device (type 1 BLE, 2 classic). */
data class DeviceNameBean(var type: Int = 1, var name: String? = null)
