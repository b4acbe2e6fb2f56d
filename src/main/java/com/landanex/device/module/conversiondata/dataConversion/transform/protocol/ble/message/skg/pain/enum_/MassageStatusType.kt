/*
 * Maps the massage run-state byte (stop, continue, pause) to an entry.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_

/** Run state of a massage. */
enum class MassageStatusType(val code: Byte, val des: String) {
    MASSAGE_STOP(0x00, "停止"),
    MASSAGE_CONTINUE(0x01, "继续"),
    MASSAGE_PAUSE(0x02, "暂停");

    companion object {
        /**
         * An unknown byte reads as MASSAGE_STOP, the same as a real 0x00.
         */
        @JvmStatic
        fun getEnum(code: Byte): MassageStatusType = values().firstOrNull { it.code == code } ?: MASSAGE_STOP
    }
}
