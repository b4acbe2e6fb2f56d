/*
 * Builds the infrared polarized light gear control frame, a 9-byte frame with one parameter byte,
 * and copies the gear from the device's reply into infraredGears.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.*
import java.nio.ByteBuffer

/** Sets the infrared polarized light gear. */
class ChangeInfraredPolarizedLightGears(var infraredGears: Int = 0) : BasicMessage<ChangeInfraredPolarizedLightGears>() {
    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_FUNCTION_CONTROL
    }

    override fun buildFunctionData() {
        functionData = ControlFunctionType.FUNCTION_CHANGE_INFRARED_POLARIZED_LIGHT_GEARS.code
    }

    override fun buildParamData() {
        // Truncated to one byte, so gear 257 would be sent as 1.
        paramsData = byteArrayOf(infraredGears.toByte())
    }

    override fun parseParamsData(buffer: ByteBuffer?): ChangeInfraredPolarizedLightGears {
        buffer ?: return this
        // One signed byte is read; any further parameter bytes are left in the buffer.
        infraredGears = buffer.get().toInt()
        return this
    }
}
