/*
 * Builds the airbag-mode control frame with a 4-byte mode id, 12 bytes in all, and reads the id
 * the device reports back.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.*
import java.nio.ByteBuffer

/** Switches the airbag mode (4-byte mode id). */
class ChangeAirBagMode(var airBagModeId: Int = 0) : BasicMessage<ChangeAirBagMode>() {
    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_FUNCTION_CONTROL
    }

    override fun buildFunctionData() {
        functionData = ControlFunctionType.FUNCTION_CHANGE_AIR_BAG_MODE.code
    }

    override fun buildParamData() {
        // Big-endian, as ByteBuffer writes by default: id 258 goes out as 00 00 01 02.
        paramsData = ByteBuffer.allocate(4).putInt(airBagModeId).array()
    }

    override fun parseParamsData(buffer: ByteBuffer?): ChangeAirBagMode {
        buffer ?: return this
        // Needs four bytes left in the buffer, or getInt throws.
        airBagModeId = buffer.getInt()
        return this
    }
}
