/*
 * Builds the shutdown-prompt control frame with the chosen type's code as its one parameter byte,
 * 9 bytes in all. It maps the device's reply byte back to a ShutDownVoiceType.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.*
import java.nio.ByteBuffer

/** Whether the shutdown plays its prompt. */
class ChangeShutDownVoice(var shutDownVoiceType: ShutDownVoiceType = ShutDownVoiceType.DEFAULT_VOICE) : BasicMessage<ChangeShutDownVoice>() {
    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_FUNCTION_CONTROL
    }

    override fun buildFunctionData() {
        functionData = ControlFunctionType.FUNCTION_CHANGE_SHUT_DOWN_VOICE.code
    }

    override fun buildParamData() {
        // The type's code is narrowed to one byte before sending.
        paramsData = byteArrayOf(shutDownVoiceType.code.toByte())
    }

    override fun parseParamsData(buffer: ByteBuffer?): ChangeShutDownVoice {
        buffer ?: return this
        // Only the first parameter byte is read, and getEnum decides the type from it.
        shutDownVoiceType = ShutDownVoiceType.getEnum(buffer.get())
        return this
    }
}
