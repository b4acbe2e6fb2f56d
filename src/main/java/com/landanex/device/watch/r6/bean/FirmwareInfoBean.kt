/*
 * Holds one firmware release record: target device and hardware, version and change notes, raw and
 * upgrade file paths with sizes and SHA-256 digests, and chapter-size and send-interval settings.
 */
package com.landanex.device.watch.r6.bean

/**
 * Every field has an empty or zero default, so a record can be built from partial data; only
 * errorMsg stays writable.
 */
data class FirmwareInfoBean(

    val addTime: String = "",

    val changeContent: String = "",

    val chapterSize: Int = 0,

    val cmdSendInterval: Int = 0,

    val deviceType: String = "",

    val firmwareVersion: String = "",

    val forceUpgrade: Int = 0,

    val hardwareVersion: String = "",

    val rawFilePath: String = "",

    val rawFileSha256: String = "",

    val rawFileSize: Int = 0,

    val status: Int = 0,

    val upgradeFilePath: String = "",

    val upgradeFileSha256: String = "",

    val upgradeFileSize: Int = 0,

    var errorMsg: String = ""
)
