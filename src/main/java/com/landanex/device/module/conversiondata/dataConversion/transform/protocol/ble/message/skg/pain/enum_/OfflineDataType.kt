/*
 * Maps the byte naming a kind of offline record to an entry. The codes are stored as Int.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_

/** Kinds of offline records a device keeps. */
enum class OfflineDataType(val code: Int, val des: String) {
    UNKNOWN_DATA(0x00, "未知数据"),
    SLEEP_DATA(0x01, "睡眠数据"),
    ANGLE_DATA(0x02, "角度数据"),
    DEVICE_ON_OFF_UTC_DATA(0x03, "亮灭灯数据");

    companion object {
        /**
         * The Byte is sign-extended by toInt. A byte such as 0x81 becomes -127, matches nothing,
         * and gives UNKNOWN_DATA.
         */
        @JvmStatic
        fun getEnum(code: Byte): OfflineDataType = values().firstOrNull { it.code == code.toInt() } ?: UNKNOWN_DATA
    }
}
