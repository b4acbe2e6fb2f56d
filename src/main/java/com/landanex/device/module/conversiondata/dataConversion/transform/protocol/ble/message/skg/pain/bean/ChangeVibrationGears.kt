/*
 * Carries the vibration strength gear as a single parameter byte, both when sent and when parsed
 * from a reply.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.*
import java.nio.ByteBuffer

/** Sets the vibration strength gear. */
class ChangeVibrationGears(var vibrationGears: Int = 0) : BasicMessage<ChangeVibrationGears>() {
    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_FUNCTION_CONTROL
    }

    override fun buildFunctionData() {
        functionData = ControlFunctionType.FUNCTION_CHANGE_VIBRATION_GEARS.code
    }

    override fun buildParamData() {
        // Only the low 8 bits are sent, so a gear of 256 goes out as 0.
        paramsData = byteArrayOf(vibrationGears.toByte())
    }

    override fun parseParamsData(buffer: ByteBuffer?): ChangeVibrationGears {
        buffer ?: return this
        // The byte is sign-extended, so a reply byte of 0xFF gives -1, not 255. A null buffer
        // keeps the current gear.
        vibrationGears = buffer.get().toInt()
        return this
    }
}
