/*
 * Lists the function bytes used under DEVICE_SYSTEM_CODE, with -1 as the sentinel for an unknown
 * code.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_

/** Functions of CmdCodeType.DEVICE_SYSTEM_CODE. */
enum class SystemCommunicationFunctionType(val code: Byte, val des: String) {
    UNKNOWN_CODE(-1, "未知指令"),
    READ_VERSION(0x01, "读取版本信息"),
    READ_SN(0x02, "读取SN及生产日期");

    companion object {
        /**
         * Unmatched bytes give UNKNOWN_CODE. A real 0xFF also matches it, since it equals -1 as a
         * Byte.
         */
        @JvmStatic
        fun getEnum(code: Byte): SystemCommunicationFunctionType = values().firstOrNull { it.code == code } ?: UNKNOWN_CODE
    }
}
