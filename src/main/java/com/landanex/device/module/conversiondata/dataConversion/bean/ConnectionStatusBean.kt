package com.landanex.device.module.conversiondata.dataConversion.bean

/** Connection state of a device module: state code, detail status (0 normal / 1 unexpected / error code) and text. */
data class ConnectionStatusBean(
    var deviceId: String = "",
    var moduleId: String = "",
    var connectState: Int = 0,
    var status: Int = 0,
    var message: String? = null,
)
