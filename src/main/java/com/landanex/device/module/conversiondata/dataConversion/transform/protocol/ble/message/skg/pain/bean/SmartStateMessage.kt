/*
 * Sets the device status while in smart detection mode through a synchronous device-control
 * command whose three parameter bytes are a fixed 7, the state, and a trailing 0. parseParamsData
 * mirrors that layout by skipping the leading byte and taking the second as state.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.CallModeType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.CmdCodeType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.ControlFunctionType

import java.nio.ByteBuffer

/**
 * 智能模式（检测）下，设置设备的状态 命令
 */
class SmartStateMessage(var state: Int) : BasicMessage<SmartStateMessage>() {
    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_FUNCTION_CONTROL
    }

    override fun buildFunctionData() {
        functionData = ControlFunctionType.FUNCTION_CHANGE_SMART_STATUS.code
    }

    override fun buildParamData() {
        val byteBuffer: ByteBuffer = ByteBuffer.allocate(3)
        // 无需使用
        byteBuffer.put(7)
        // state must stay at offset 1, because parseParamsData skips exactly one byte before
        // reading it; reordering these puts would need a matching change there.
        byteBuffer.put(state.toByte())
        // 无需使用
        byteBuffer.put(0)
        paramsData = byteBuffer.array()
    }

    override fun parseParamsData(byteBuffer: ByteBuffer?): SmartStateMessage {
        byteBuffer?.let {
            // Discards the leading byte so the next get returns the state; the third byte is left
            // unread, and a null buffer leaves state unchanged.
            it.get()
            state = it.get().toInt()
        }
        return this
    }
}
