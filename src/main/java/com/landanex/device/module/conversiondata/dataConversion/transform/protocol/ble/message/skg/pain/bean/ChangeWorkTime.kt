/*
 * Sends the work time in minutes as one byte and reads the minutes back from a reply.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.*
import java.nio.ByteBuffer

/** Sets the massage (work) time in minutes. */
class ChangeWorkTime(var workTimeMinute: Int = 0) : BasicMessage<ChangeWorkTime>() {
    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_FUNCTION_CONTROL
    }

    override fun buildFunctionData() {
        functionData = ControlFunctionType.FUNCTION_CHANGE_WORK_TIME.code
    }

    override fun buildParamData() {
        // One byte holds at most 255 minutes on the wire, so 300 would be sent as 44.
        paramsData = byteArrayOf(workTimeMinute.toByte())
    }

    override fun parseParamsData(buffer: ByteBuffer?): ChangeWorkTime {
        buffer ?: return this
        // Masking with 0xFF reads the byte unsigned, so 0xB4 gives 180 rather than -76.
        workTimeMinute = buffer.get().toInt() and 0xFF
        return this
    }
}
