package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_

/** Device's answer to an upgrade (OTA or technique) request. */
enum class RequestTechniqueResultType(val code: Byte, val des: String) {
    ALLOW_TYPE(0x00, "允许升级"),
    REFUSE_TYPE(0x01, "设备拒绝升级");

    companion object {
        @JvmStatic
        fun getEnum(code: Byte): RequestTechniqueResultType = values().firstOrNull { it.code == code } ?: REFUSE_TYPE
    }
}
