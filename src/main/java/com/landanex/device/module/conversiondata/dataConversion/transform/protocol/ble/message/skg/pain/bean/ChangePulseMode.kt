/*
 * Builds the SKG frame that switches the pulse mode and reads the mode id back from a reply;
 * build() runs the four hooks below in order, then encodes.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.*
import java.nio.ByteBuffer

/** Switches the pulse mode (4-byte mode id). */
class ChangePulseMode(var pulseModeId: Int = 0) : BasicMessage<ChangePulseMode>() {
    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_FUNCTION_CONTROL
    }

    override fun buildFunctionData() {
        functionData = ControlFunctionType.FUNCTION_CHANGE_PULSE_MODE.code
    }

    override fun buildParamData() {
        // ByteBuffer is big-endian by default, so id 258 goes out as 00 00 01 02, giving a 12-byte
        // frame.
        paramsData = ByteBuffer.allocate(4).putInt(pulseModeId).array()
    }

    override fun parseParamsData(buffer: ByteBuffer?): ChangePulseMode {
        buffer ?: return this
        // Needs four bytes left in the buffer, or getInt throws.
        pulseModeId = buffer.getInt()
        return this
    }
}
