/*
 * Exchanges a music play limit as two bytes, the type and then the limit state, in both the
 * request and the parsed reply.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.*
import java.nio.ByteBuffer

/** Music play limit (type, limit state). */
class MusicPlayLimitStateBeanMessage(var type: Int = 0, var limitState: Int = 0) : BasicMessage<MusicPlayLimitStateBeanMessage>() {
    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_FUNCTION_CONTROL
    }

    override fun buildFunctionData() {
        functionData = ControlFunctionType.FUNCTION_MUSIC_PLAY_LIMIT_STATE.code
    }

    override fun buildParamData() {
        // Each field is cut to its low 8 bits. The order, type then limitState, must match
        // parseParamsData.
        paramsData = byteArrayOf(type.toByte(), limitState.toByte())
    }

    override fun parseParamsData(buffer: ByteBuffer?): MusicPlayLimitStateBeanMessage {
        buffer ?: return this
        type = buffer.get().toInt()
        // Both bytes are read signed and overwrite the values that were sent, so after parsing the
        // fields hold the device's answer.
        limitState = buffer.get().toInt()
        return this
    }
}
