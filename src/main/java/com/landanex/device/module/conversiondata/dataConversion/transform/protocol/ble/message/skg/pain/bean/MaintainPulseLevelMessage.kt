/*
 * Encodes and decodes a one-byte synchronous device-control command that asks the device to hold
 * its current pulse level. The build hooks fill the inherited callMode, cmdCode, functionData and
 * paramsData fields, and parseParamsData reads a reply back into state.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.CallModeType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.CmdCodeType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.ControlFunctionType

import java.nio.ByteBuffer

/**
 * 维持当前脉冲强度命令
 */
class MaintainPulseLevelMessage(state: Int = 0) : BasicMessage<MaintainPulseLevelMessage>() {
    /**
     * The constructor Int is narrowed with toByte, which keeps only the low eight bits, so 300
     * becomes 44 and 256 becomes 0.
     */
    var state: Byte = state.toByte()

    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_FUNCTION_CONTROL
    }

    override fun buildFunctionData() {
        functionData = ControlFunctionType.FUNCTION_MAINTAIN_PULSE_LEVEL.code
    }

    override fun buildParamData() {
        val byteBuffer: ByteBuffer = ByteBuffer.allocate(1)
        byteBuffer.put(state)
        paramsData = byteBuffer.array()
    }

    /**
     * A null buffer leaves state as it was; otherwise exactly one byte is read from the current
     * position, and the same instance is returned so calls can be chained.
     */
    override fun parseParamsData(byteBuffer: ByteBuffer?): MaintainPulseLevelMessage {
        byteBuffer?.let {
            state = it.get()
        }
        return this
    }
}
