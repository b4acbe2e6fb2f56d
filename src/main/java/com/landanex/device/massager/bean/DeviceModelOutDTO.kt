package com.landanex.device.massager.bean

/** The product model the server knows for a Bluetooth name. */
data class DeviceModelOutDTO(var deviceModel: String? = null, var deviceType: String? = null, var bluetoothName: String? = null)
