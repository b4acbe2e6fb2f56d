/*
 * Maps the device's massage time-out reminder byte to an entry.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_

/** Massage time-out reminder a device reports. */
enum class MassageTimeOutReminderType(val code: Byte, val des: String) {
    REMINDER_NONE(0x00, "无提醒"),
    REMINDER_TIME_OUT(0x01, "按摩时间到");

    companion object {
        /**
         * Any byte other than 0x01 reads as REMINDER_NONE, so only 0x01 signals that the time is
         * up.
         */
        @JvmStatic
        fun getEnum(code: Byte): MassageTimeOutReminderType = values().firstOrNull { it.code == code } ?: REMINDER_NONE
    }
}
