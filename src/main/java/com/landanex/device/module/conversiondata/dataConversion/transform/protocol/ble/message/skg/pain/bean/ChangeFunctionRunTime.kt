/*
 * Builds the run-time control frame, the function's code byte then the minutes byte, 10 bytes in
 * all. It reads the same pair from the device's reply.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.*
import java.nio.ByteBuffer

/** Sets how long one function (pulse, heat, ...) runs, in minutes. */
class ChangeFunctionRunTime(var functionType: FunctionType = FunctionType.UNKNOWN_FUNCTION, var runTimeMinute: Int = 0) : BasicMessage<ChangeFunctionRunTime>() {
    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_FUNCTION_CONTROL
    }

    override fun buildFunctionData() {
        functionData = ControlFunctionType.FUNCTION_CHANGE_FUNCTION_RUN_TIME.code
    }

    override fun buildParamData() {
        // Minutes keep only their low byte, so 300 minutes go out as 44.
        paramsData = byteArrayOf(functionType.code, runTimeMinute.toByte())
    }

    override fun parseParamsData(buffer: ByteBuffer?): ChangeFunctionRunTime {
        buffer ?: return this
        functionType = FunctionType.getEnum(buffer.get())
        // A reply with only the function byte leaves runTimeMinute as it was. The mask reads
        // minutes unsigned, so 0xC8 gives 200.
        if (buffer.hasRemaining()) runTimeMinute = buffer.get().toInt() and 0xFF
        return this
    }
}
