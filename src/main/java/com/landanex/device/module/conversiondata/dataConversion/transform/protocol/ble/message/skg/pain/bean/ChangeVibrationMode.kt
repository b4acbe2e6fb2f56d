/*
 * Sends a vibration mode id as a four-byte parameter and reads a four-byte id back from a reply.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.*
import java.nio.ByteBuffer

/** Switches the vibration mode (4-byte mode id). */
class ChangeVibrationMode(var vibrationModeId: Int = 0) : BasicMessage<ChangeVibrationMode>() {
    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_FUNCTION_CONTROL
    }

    override fun buildFunctionData() {
        functionData = ControlFunctionType.FUNCTION_CHANGE_VIBRATION_MODE.code
    }

    override fun buildParamData() {
        // ByteBuffer.allocate uses big-endian order by default, so id 258 is written most
        // significant byte first, as 00 00 01 02.
        paramsData = ByteBuffer.allocate(4).putInt(vibrationModeId).array()
    }

    override fun parseParamsData(buffer: ByteBuffer?): ChangeVibrationMode {
        buffer ?: return this
        // getInt uses the byte order of the buffer passed in. It needs four bytes left, otherwise
        // it throws BufferUnderflowException.
        vibrationModeId = buffer.getInt()
        return this
    }
}
