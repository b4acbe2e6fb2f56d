package com.landanex.device.massager.bean

/** Versions read from the device. */
data class DeviceVersionInfoBean(
    var protocolVer: String = "",
    var model: String = "",
    var hardwareVersion: String = "",
    var softwareVersion: String = "",
    var deviceType: String? = null,
)
