/*
 * Builds the SKG frame that sets the pulse gear and reads the gear back from a reply; build() runs
 * the four hooks below in order, then encodes.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.*
import java.nio.ByteBuffer

/** Sets the pulse strength gear. */
class ChangePulseGears(var pulseGears: Int = 0) : BasicMessage<ChangePulseGears>() {
    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_FUNCTION_CONTROL
    }

    override fun buildFunctionData() {
        functionData = ControlFunctionType.FUNCTION_CHANGE_PULSE_GEARS.code
    }

    override fun buildParamData() {
        // Only the low 8 bits are sent: 300 goes out as 44, giving a 9-byte frame.
        paramsData = byteArrayOf(pulseGears.toByte())
    }

    override fun parseParamsData(buffer: ByteBuffer?): ChangePulseGears {
        buffer ?: return this
        // Reads one signed byte, so 0xFF comes back as -1.
        pulseGears = buffer.get().toInt()
        return this
    }
}
