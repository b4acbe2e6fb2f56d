package com.landanex.device.gather.bean

/** What is gathered of a connected device for the analytics. */
data class GatherDeviceInfoBean(
    var deviceId: String = "",
    var deviceMac: String = "",
    var bluetoothName: String? = null,
    var deviceName: String? = null,
    var deviceModel: String? = null,
    var deviceType: String? = null,
    var deviceSn: String? = null,
    var firmwareVersion: String? = null,
    var hardwareVersion: String? = null,
    var protocolVersion: String? = null,
)
