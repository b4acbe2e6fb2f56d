/*
 * Lists the seven first-level command codes, 0x01 to 0x07. Message classes set one in
 * buildCmdCode, and TechniqueService filters replies by DEVICE_TECHNIQUE_CODE.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_

/** First-level command of an SKG frame; functionData selects the function within it. */
enum class CmdCodeType(val code: Byte, val des: String) {
    DEVICE_FUNCTION_CONTROL(0x01, "设备功能控制"),
    DEVICE_STATUS_REPORT(0x02, "设备状态上报"),
    DEVICE_TECHNIQUE_CODE(0x03, "手法管理"),
    DEVICE_SYSTEM_CODE(0x04, "系统信息"),
    MODULE_COMMUNICATION_CODE(0x05, "模块通信"),
    DEVICE_OFFLINE_DATA(0x06, "离线数据"),
    DEVICE_OTA_CODE(0x07, "OTA与文件传输");

    /**
     * Returns null for any byte outside 0x01 to 0x07 rather than a default entry, so callers must
     * handle null.
     */
    companion object {
        fun getEnum(code: Byte): CmdCodeType? = values().firstOrNull { it.code == code }
    }
}
