/*
 * Maps the shutdown-prompt setting byte to an entry: default, off, or on.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_

/** Whether a shutdown plays its prompt. */
enum class ShutDownVoiceType(val code: Int, val des: String) {
    DEFAULT_VOICE(0x00, "默认播放"),
    CLOSE_VOICE(0x01, "关机不播放"),
    OPEN_VOICE(0x02, "关机播放");

    companion object {
        /**
         * The comparison is done as Int, and any unmatched byte, negative ones included, falls
         * back to DEFAULT_VOICE (0x00).
         */
        @JvmStatic
        fun getEnum(code: Byte): ShutDownVoiceType = values().firstOrNull { it.code == code.toInt() } ?: DEFAULT_VOICE
    }
}
