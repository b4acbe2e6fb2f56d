/*
 * Encodes the tone-colour setting as a one-byte parameter and reads the same byte back from a
 * reply into toneColour.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.*
import java.nio.ByteBuffer

/** Sets the prompt voice (the app's UI style). */
class ChangeToneColour(var toneColour: ToneColourType = ToneColourType.DEFAULT_TONE) : BasicMessage<ChangeToneColour>() {
    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_FUNCTION_CONTROL
    }

    override fun buildFunctionData() {
        functionData = ControlFunctionType.FUNCTION_CHANGE_TONE_COLOUR.code
    }

    override fun buildParamData() {
        // toByte keeps only the low 8 bits of the code, so only codes 0 to 255 keep their value on
        // the wire.
        paramsData = byteArrayOf(toneColour.code.toByte())
    }

    override fun parseParamsData(buffer: ByteBuffer?): ChangeToneColour {
        buffer ?: return this
        // Exactly one byte is consumed, and any further bytes stay unread. A null buffer keeps the
        // previous value.
        toneColour = ToneColourType.getEnum(buffer.get())
        return this
    }
}
