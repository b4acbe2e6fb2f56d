/*
 * Sends the play mode and a play command as two control-function parameter bytes. The same layout
 * is decoded back into the fields.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.*
import java.nio.ByteBuffer

/** Sets the play mode and the play control (play, pause, next...). */
class SetMusicPlayStateMessage(var playMode: Int = 0, var playControl: Int = 0) : BasicMessage<SetMusicPlayStateMessage>() {
    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_FUNCTION_CONTROL
    }

    override fun buildFunctionData() {
        functionData = ControlFunctionType.FUNCTION_CHANGE_CONTROL_MUSIC_STATE.code
    }

    override fun buildParamData() {
        // The mode byte comes first and the control byte second. Each Int is cut to its low 8
        // bits.
        paramsData = byteArrayOf(playMode.toByte(), playControl.toByte())
    }

    override fun parseParamsData(buffer: ByteBuffer?): SetMusicPlayStateMessage {
        buffer ?: return this
        // The bytes are read back in the order they are sent. They are sign-extended, so 0x80
        // gives -128.
        playMode = buffer.get().toInt()
        playControl = buffer.get().toInt()
        return this
    }
}
