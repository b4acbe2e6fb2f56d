/*
 * Builds the one-byte airbag-gear control frame, 9 bytes in all, and reads the gear the device
 * reports back into the same object.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.*
import java.nio.ByteBuffer

/** Sets the airbag gear. */
class ChangeAirBagGears(var airBagGears: Int = 0) : BasicMessage<ChangeAirBagGears>() {
    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_FUNCTION_CONTROL
    }

    override fun buildFunctionData() {
        functionData = ControlFunctionType.FUNCTION_CHANGE_AIR_BAG_GEARS.code
    }

    override fun buildParamData() {
        // Only the low byte goes out: 300 is sent as 44.
        paramsData = byteArrayOf(airBagGears.toByte())
    }

    override fun parseParamsData(buffer: ByteBuffer?): ChangeAirBagGears {
        buffer ?: return this
        // The byte is read signed, so 0xC8 comes back as -56.
        airBagGears = buffer.get().toInt()
        return this
    }
}
