/*
 * Maps the device's one-byte verdict at the end of an upgrade or technique install.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_

/** Device's answer to the end of an upgrade. */
enum class OTACompleteResultType(val code: Byte, val des: String) {
    SUCCESS_TYPE(0x00, "升级成功"),
    FAIL_TYPE(0x01, "升级失败"),
    CHECK_SUM_ERROR_TYPE(0x02, "校验和错误");

    companion object {
        /**
         * Unknown bytes read as FAIL_TYPE, so only 0x00 counts as success. TechniqueService aborts
         * on anything else.
         */
        @JvmStatic
        fun getEnum(code: Byte): OTACompleteResultType = values().firstOrNull { it.code == code } ?: FAIL_TYPE
    }
}
