/*
 * Lists the function bytes used under DEVICE_TECHNIQUE_CODE. TechniqueService drives 0x03, 0x04
 * and 0x05 in that order for each install, and TechniqueReadInfo uses 0x01.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_

/** Functions of CmdCodeType.DEVICE_TECHNIQUE_CODE. */
enum class TechniqueFunctionType(val code: Byte, val des: String) {
    UNKNOWN_CODE(-1, "未知指令"),
    READ_INFO(0x01, "读取手法信息"),
    DELETE_TECHNIQUE(0x02, "删除手法"),
    INSTALL_REQUEST(0x03, "安装手法请求"),
    INSTALL_TRANSFER(0x04, "手法文件传输"),
    INSTALL_FINISH(0x05, "手法安装结束");

    companion object {
        /**
         * Unmatched bytes, 0xFF among them, give UNKNOWN_CODE (-1).
         */
        @JvmStatic
        fun getEnum(code: Byte): TechniqueFunctionType = values().firstOrNull { it.code == code } ?: UNKNOWN_CODE
    }
}
