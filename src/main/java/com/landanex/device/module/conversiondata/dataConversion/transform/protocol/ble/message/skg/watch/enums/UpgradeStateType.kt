package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.enums

/** State of a transfer to the device (firmware, file) as the app reports it (ResultInfo.stateCode). */
enum class UpgradeStateType(val code: Int, val des: String) {
    STATE_TYPE_DOWNLOAD(5, "下载中"),
    STATE_TYPE_UPGRADING(2, "升级中"),
    STATE_TYPE_UPGRADING_SUCCESS(3, "升级成功"),
    STATE_TYPE_UPGRADING_FAIL(4, "升级失败");
}
