package com.landanex.device.massager.bean

/** The device record the server returns after a bind. */
data class UserDevice(
    var pkId: String? = null,
    var deviceId: String? = null,
    var deviceMac: String? = null,
    var deviceName: String? = null,
)
