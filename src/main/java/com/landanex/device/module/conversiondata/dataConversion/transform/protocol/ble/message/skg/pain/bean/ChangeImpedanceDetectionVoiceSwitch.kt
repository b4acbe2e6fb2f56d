/*
 * Builds the impedance-detection prompt switch frame with one parameter byte, 9 bytes in all, and
 * reads the switch value the device answers into the same object.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.*
import java.nio.ByteBuffer

/** Switches the prompt of the impedance (skin contact) detection. */
class ChangeImpedanceDetectionVoiceSwitch(var switch: Int = 0) : BasicMessage<ChangeImpedanceDetectionVoiceSwitch>() {
    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_FUNCTION_CONTROL
    }

    override fun buildFunctionData() {
        functionData = ControlFunctionType.FUNCTION_CHANGE_IMPEDANCE_DETECTION_VOICE_SWITCH.code
    }

    override fun buildParamData() {
        // The value is sent as its low byte, so 0 and 1 pass unchanged.
        paramsData = byteArrayOf(switch.toByte())
    }

    override fun parseParamsData(buffer: ByteBuffer?): ChangeImpedanceDetectionVoiceSwitch {
        buffer ?: return this
        // A signed read: bytes from 0x80 up give negative values.
        switch = buffer.get().toInt()
        return this
    }
}
