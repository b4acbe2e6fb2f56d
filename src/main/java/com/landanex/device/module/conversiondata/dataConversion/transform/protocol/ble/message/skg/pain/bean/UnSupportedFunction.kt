/*
 * Models the device's refusal of a control function. The frame's function byte is always
 * FUNCTION_UNSUPPORTED, and the single parameter byte names the function that was refused.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.*
import java.nio.ByteBuffer

/** The device's answer to a control function it does not have: the function it refused. */
class UnSupportedFunction() : BasicMessage<UnSupportedFunction>() {
    /**
     * This holds the refused function. It defaults to FUNCTION_UNSUPPORTED until a reply is
     * parsed.
     */
    var functionCode: ControlFunctionType = ControlFunctionType.FUNCTION_UNSUPPORTED

    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_FUNCTION_CONTROL
    }

    override fun buildFunctionData() {
        // The function field carries the refusal marker itself. The refused code travels in
        // paramsData instead.
        functionData = ControlFunctionType.FUNCTION_UNSUPPORTED.code
    }

    override fun buildParamData() {
        paramsData = byteArrayOf(functionCode.code)
    }

    override fun parseParamsData(buffer: ByteBuffer?): UnSupportedFunction {
        buffer ?: return this
        functionCode = ControlFunctionType.getEnum(buffer.get())
        return this
    }
}
