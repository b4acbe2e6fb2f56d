/*
 * Holds the Bluetooth device config list together with its latest version and name and URL fields.
 * Every property has a default, so both classes can be built with no arguments and then filled
 * field by field.
 */
package com.landanex.common.bean

/**
 * center/bluetooth/configs: the Bluetooth device configs and their version.
 */
data class BluetoothConfigManageBean(
    var latestVersion: Int = 0,
    var name: String? = null,
    var url: String? = null,
    var relativeUrl: String? = null,
    var configs: MutableList<ConfigItem> = mutableListOf(),
) {
    /** One code segment of a deviceType. */
    data class Code(var code: String = "", var name: String = "")

    /**
     * One device config: several Code segments, display names, links, and an optional factory
     * protocol list that may be null.
     */
    data class ConfigItem(
        var pkId: String = "",
        var pic: String = "",
        var voice: Int = 0,
        var bluetoothName: String = "",
        var deviceType: String = "",
        var code04Start: Code = Code(),
        var code16Brand: Code = Code(),
        var code26ProductLine: Code = Code(),
        var code34Model: Code = Code(),
        var code44Generation: Code = Code(),
        var code56Firmware: Code = Code(),
        var code64Pattern: Code = Code(),
        var code76End: Code = Code(),
        var tipsUrl: String = "",
        var deviceClass: String = "",
        var brandCategoryName: String = "",
        var productGeneraVersionName: String = "",
        var brandName: String = "",
        var generationName: String = "",
        var productLineName: String = "",
        var versionName: String = "",
        var factoryProtocolManagerList: List<FactoryProtocolBean>? = null,
    )
}
