/*
 * Sends the voice prompt mode and the volume as two bytes and parses the same pair from a reply.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.*
import java.nio.ByteBuffer

/** Sets the voice prompt mode and the volume. */
class ChangeVoice(voiceType: VoiceType = VoiceType.SOUND_MODE, var volumeLevel: Int = 0) : BasicMessage<ChangeVoice>() {
    /**
     * Only the code of the constructor's voiceType is kept, not the VoiceType itself. Parsing
     * writes the raw byte here without mapping it back to an enum.
     */
    var voiceModem: Int = voiceType.code

    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_FUNCTION_CONTROL
    }

    override fun buildFunctionData() {
        functionData = ControlFunctionType.FUNCTION_CHANGE_VOICE.code
    }

    override fun buildParamData() {
        // The mode byte goes first and the volume second. Each keeps only its low 8 bits.
        paramsData = byteArrayOf(voiceModem.toByte(), volumeLevel.toByte())
    }

    override fun parseParamsData(buffer: ByteBuffer?): ChangeVoice {
        buffer ?: return this
        voiceModem = buffer.get().toInt()
        // The volume is read signed, so a byte of 0x80 or above comes back negative.
        volumeLevel = buffer.get().toInt()
        return this
    }
}
