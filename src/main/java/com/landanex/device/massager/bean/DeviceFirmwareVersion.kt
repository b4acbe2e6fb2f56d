package com.landanex.device.massager.bean

/** The newest firmware the server offers for a device. */
data class DeviceFirmwareVersion(
    var firmwareVersion: String? = null,
    var upgradeContent: String? = null,
    var upgradeFilePath: String? = null,
)
