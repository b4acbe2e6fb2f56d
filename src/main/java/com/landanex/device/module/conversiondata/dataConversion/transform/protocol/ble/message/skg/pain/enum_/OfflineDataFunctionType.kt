/*
 * Lists the function bytes used under the offline-data command, with -1 as the sentinel for an
 * unknown code.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_

/** Functions of CmdCodeType.DEVICE_OFFLINE_DATA. */
enum class OfflineDataFunctionType(val code: Byte, val des: String) {
    UNKNOWN_CODE(-1, "未知指令"),
    QUERY_OFFLINE_DATA(0x01, "查询离线数据"),
    SYNC_OFFLINE_DATA(0x02, "同步离线数据"),
    SYNC_RESULT_OFFLINE_DATA(0x03, "离线数据同步结果"),
    QUERY_DEVICE_RUN_LOG(0x04, "查询设备运行日志");

    companion object {
        /**
         * UNKNOWN_CODE is the fallback. Because its code is -1, a real 0xFF byte also matches it.
         */
        @JvmStatic
        fun getEnum(code: Byte): OfflineDataFunctionType = values().firstOrNull { it.code == code } ?: UNKNOWN_CODE
    }
}
