package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_

/** Voice (tone colour) of the prompts, which the app shows as its UI style. */
enum class ToneColourType(val code: Int, val des: String) {
    DEFAULT_TONE(0x00, "默认音色"),
    FEMALE_TONE(0x01, "女声"),
    MALE_TONE(0x02, "男声");

    companion object {
        @JvmStatic
        fun getEnum(code: Byte): ToneColourType = values().firstOrNull { it.code == code.toInt() } ?: DEFAULT_TONE
    }
}
