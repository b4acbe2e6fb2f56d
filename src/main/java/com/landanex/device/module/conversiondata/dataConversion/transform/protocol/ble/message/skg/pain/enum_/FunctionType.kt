/*
 * Lists the functions, by byte code, whose run time can be changed. Code 0x00 stands for an
 * unknown function.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_

/** Functions whose run time can be set (ChangeFunctionRunTime). */
enum class FunctionType(val code: Byte, val des: String) {
    UNKNOWN_FUNCTION(0x00, "未知功能"),
    PULSE_FUNCTION(0x01, "脉冲"),
    HOT_COMPRESS_FUNCTION(0x02, "热敷"),
    VIBRATION_FUNCTION(0x03, "振动"),
    AIR_BAG_FUNCTION(0x04, "气囊"),
    COLD_COMPRESS_FUNCTION(0x05, "冷敷");

    companion object {
        /**
         * An unknown byte, for example 0x09, falls back to UNKNOWN_FUNCTION. So does 0x00, so the
         * two cannot be told apart.
         */
        @JvmStatic
        fun getEnum(code: Byte): FunctionType = values().firstOrNull { it.code == code } ?: UNKNOWN_FUNCTION
    }
}
