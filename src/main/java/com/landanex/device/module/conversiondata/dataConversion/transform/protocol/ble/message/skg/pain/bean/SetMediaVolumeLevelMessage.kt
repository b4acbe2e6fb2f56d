/*
 * Builds a synchronous device-control command that sets the media volume from the one-byte level,
 * and parses a one-byte reply back into level. Both directions use a single parameter byte with no
 * range check.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.CallModeType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.CmdCodeType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.ControlFunctionType

import java.nio.ByteBuffer

/**
 * 发送 设置设备media volume level 命令
 */
class SetMediaVolumeLevelMessage(var level: Int) : BasicMessage<SetMediaVolumeLevelMessage>() {
    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_FUNCTION_CONTROL
    }

    override fun buildFunctionData() {
        functionData = ControlFunctionType.FUNCTION_SET_MEDIA_VOLUME_LEVEL.code
    }

    override fun buildParamData() {
        val byteBuffer: ByteBuffer = ByteBuffer.allocate(1)
        // Levels outside -128..127 wrap, so 130 is written as the byte 0x82.
        byteBuffer.put(level.toByte())
        paramsData = byteBuffer.array()
    }

    override fun parseParamsData(byteBuffer: ByteBuffer?): SetMediaVolumeLevelMessage {
        byteBuffer?.let {
            // Reading 0x82 back yields -126, not 130, because Byte.toInt sign-extends; with a null
            // buffer level keeps its value.
            level = it.get().toInt()
        }
        return this
    }
}
