/*
 * Lists the filter byte that TechniqueReadInfo sends to choose which installed techniques are
 * listed.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_

/** Which techniques a technique query asks for. */
enum class TechniqueType(val code: Byte, val des: String) {
    ALL_TECHNIQUE(0x00, "全部手法"),
    PULSE_TECHNIQUE(0x01, "脉冲手法"),
    VIBRATION_TECHNIQUE(0x02, "振动手法");

    companion object {
        /**
         * An unknown byte falls back to ALL_TECHNIQUE, the widest filter.
         */
        @JvmStatic
        fun getEnum(code: Byte): TechniqueType = values().firstOrNull { it.code == code } ?: ALL_TECHNIQUE
    }
}
