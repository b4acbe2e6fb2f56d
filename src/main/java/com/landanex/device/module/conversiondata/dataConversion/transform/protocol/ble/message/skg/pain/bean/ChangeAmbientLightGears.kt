/*
 * Builds the one-byte ambient-light gear control frame, 9 bytes with the 8 bytes of overhead, and
 * parses the gear the device sends back into the same object.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.*
import java.nio.ByteBuffer

/** Sets the ambient light gear. */
class ChangeAmbientLightGears(var ambientLightGears: Int = 0) : BasicMessage<ChangeAmbientLightGears>() {
    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_FUNCTION_CONTROL
    }

    override fun buildFunctionData() {
        functionData = ControlFunctionType.FUNCTION_CHANGE_AMBIENT_LIGHT_GEARS.code
    }

    override fun buildParamData() {
        // Truncated to its low byte, so a gear above 255 wraps: 260 becomes 4.
        paramsData = byteArrayOf(ambientLightGears.toByte())
    }

    override fun parseParamsData(buffer: ByteBuffer?): ChangeAmbientLightGears {
        buffer ?: return this
        // Read as a signed byte, so a reported 0xFF gives -1.
        ambientLightGears = buffer.get().toInt()
        return this
    }
}
