/*
 * Tells the device, through a control function, to play the track at a given list index, carried
 * in one parameter byte.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.*
import java.nio.ByteBuffer

/** Plays the music at an index of the device's list. */
class SetMusicPlayIndexMessage(var musicIndex: Int = 0) : BasicMessage<SetMusicPlayIndexMessage>() {
    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_FUNCTION_CONTROL
    }

    override fun buildFunctionData() {
        functionData = ControlFunctionType.FUNCTION_CHANGE_MUSIC_INDEX.code
    }

    override fun buildParamData() {
        // toByte keeps only the low 8 bits, so an index of 256 is sent as 0 and 300 as 44.
        paramsData = byteArrayOf(musicIndex.toByte())
    }

    override fun parseParamsData(buffer: ByteBuffer?): SetMusicPlayIndexMessage {
        buffer ?: return this
        // The mask reads the byte as unsigned, so an index of 200 comes back as 200 rather than
        // -56.
        musicIndex = buffer.get().toInt() and 0xFF
        return this
    }
}
