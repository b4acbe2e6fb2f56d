/*
 * Wraps a synchronous device-control command that carries one play-state byte for the device's
 * media remote control, and reads the same single byte back from a reply into state. No range
 * check is made, so any Int is accepted and truncated when the parameters are built.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.CallModeType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.CmdCodeType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.ControlFunctionType

import java.nio.ByteBuffer

/**
 * 设置设备media reomte control 的播放状态
 */
class SetMediaPlayStateMessage(var state: Int) : BasicMessage<SetMediaPlayStateMessage>() {

    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_FUNCTION_CONTROL
    }

    override fun buildFunctionData() {
        functionData = ControlFunctionType.FUNCTION_SET_MEDIA_PLAY_STATE.code
    }

    override fun buildParamData() {
        val byteBuffer: ByteBuffer = ByteBuffer.allocate(1)
        // toByte keeps the low eight bits, so state 257 is sent as 1.
        byteBuffer.put(state.toByte())
        paramsData = byteBuffer.array()
    }

    override fun parseParamsData(byteBuffer: ByteBuffer?): SetMediaPlayStateMessage {
        byteBuffer?.let {
            // Bytes above 0x7F come back sign-extended, so a sent 200 parses as -56; a null buffer
            // leaves state unchanged.
            state = it.get().toInt()
        }
        return this
    }
}
