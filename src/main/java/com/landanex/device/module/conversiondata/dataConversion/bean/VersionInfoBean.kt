/*
 * Values are stored as read, and the three getters below only return other fields, so a getter is
 * null exactly when its field is.
 */
package com.landanex.device.module.conversiondata.dataConversion.bean

/** Versions a device reports (firmware, baseband, boot, hardware, protocol) and its model (hwXh). */
data class VersionInfoBean(
    var firmwareVersionCode: Int = 0,
    var firmwareVersion: String? = null,
    var basebandVersionCode: Int = 0,
    var basebandVersion: String? = null,
    var bootVersionCode: Int = 0,
    var bootVersion: String? = null,
    var hardwareVersion: String? = null,
    var protocolVersionCode: Int = 0,
    var protocolVersion: String? = null,
    var hwXh: String? = null,
) {
    /**
     * Returns firmwareVersion unchanged; for example, firmwareVersion "1.2.0" gives "1.2.0".
     */
    val firmwareVersionInfo: String?
        get() = firmwareVersion

    val basebandVersionInfo: String?
        get() = basebandVersion

    val hardVersion: String?
        get() = hardwareVersion
}
