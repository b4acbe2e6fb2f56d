package com.king.bluetooth.protocol.neck.bean

/** What the neck service needs to find and connect one bound massager. */
class DeviceConfigData(
    var bleMac: String,
    var deviceType: String? = null,
    var serviceFlag: Int? = null,
    var bleName: String? = null,
)
