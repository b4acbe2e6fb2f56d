package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_

/** Power state a device is set to or reports (STATUS_* other than ON are kinds of power-off). */
enum class PowerStatusType(val type: Int, val des: String) {
    STATUS_POWER_OFF(0x00, "关机"),
    STATUS_POWER_ON(0x01, "开机"),
    STATUS_LOW_POWER_OFF(0x02, "低电关机"),
    STATUS_NOT_WORN_POWER_OFF(0x03, "未佩戴关机"),
    STATUS_NO_OUTPUT_POWER_OFF(0x04, "无输出关机");

    companion object {
        @JvmStatic
        fun getEnum(code: Byte): PowerStatusType = values().firstOrNull { it.type == code.toInt() } ?: STATUS_POWER_OFF
    }
}
