package com.landanex.device.module.conversiondata.dataConversion.bean

/** The newest firmware the server offers for a device of the new architecture (center/device/firmware/searchNewVersion). */
data class DeviceFirmwareVersion(
    var firmwareVersion: String? = null,
    var upgradeContent: String? = null,
    var upgradeFilePath: String? = null,
)
