/*
 * Sends the vibration-feedback switch and gear as two bytes and reads the same two-byte layout
 * back from a reply.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.*
import java.nio.ByteBuffer

/** Switches the vibration feedback and sets its gear. */
class ChangeVibrationFeedback(var vibrationFeedbackStatus: Boolean = false, var vibrationFeedbackGears: Int = 0) : BasicMessage<ChangeVibrationFeedback>() {
    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_FUNCTION_CONTROL
    }

    override fun buildFunctionData() {
        functionData = ControlFunctionType.FUNCTION_CHANGE_VIBRATION_FEEDBACK.code
    }

    override fun buildParamData() {
        // Byte 0 is 1 for on and 0 for off. Byte 1 is the gear's low 8 bits, so a gear of 300 goes
        // out as 44.
        paramsData = byteArrayOf(if (vibrationFeedbackStatus) 1 else 0, vibrationFeedbackGears.toByte())
    }

    override fun parseParamsData(buffer: ByteBuffer?): ChangeVibrationFeedback {
        buffer ?: return this
        // Only a byte equal to 1 counts as on, and any other value parses as off. The read order
        // must match buildParamData: status first, then gear.
        vibrationFeedbackStatus = buffer.get().toInt() == 1
        // The byte is read signed, so 0x80 to 0xFF come back as -128 to -1.
        vibrationFeedbackGears = buffer.get().toInt()
        return this
    }
}
