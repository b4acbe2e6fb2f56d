/*
 * Maps the voice-prompt mode byte, silent or sound, comparing it as Int.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_

/** Voice prompt mode. */
enum class VoiceType(val code: Int, val des: String) {
    SILENT_MODE(0x00, "静音模式"),
    SOUND_MODE(0x01, "语音模式");

    companion object {
        /**
         * Unlike its neighbours, the fallback is SOUND_MODE rather than the 0x00 entry.
         */
        @JvmStatic
        fun getEnum(code: Byte): VoiceType = values().firstOrNull { it.code == code.toInt() } ?: SOUND_MODE
    }
}
