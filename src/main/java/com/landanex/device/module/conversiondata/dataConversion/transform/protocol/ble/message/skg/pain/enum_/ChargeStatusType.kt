/*
 * Maps the one-byte charging state a device reports (0 to 2) to an entry with a Chinese label.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_

/** Charging state a device reports. */
enum class ChargeStatusType(val code: Byte, val des: String) {
    NOT_CHARGING(0x00, "未充电"),
    CHARGING(0x01, "充电中"),
    CHARGE_COMPLETE(0x02, "充满电");

    companion object {
        /**
         * Any byte outside 0 to 2 reads as NOT_CHARGING, the same as a real 0x00.
         */
        @JvmStatic
        fun getEnum(code: Byte): ChargeStatusType = values().firstOrNull { it.code == code } ?: NOT_CHARGING
    }
}
