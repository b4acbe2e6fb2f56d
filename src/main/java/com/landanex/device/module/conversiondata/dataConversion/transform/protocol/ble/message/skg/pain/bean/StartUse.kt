/*
 * Sends the one-key start command with a one-byte wearing method and reads back the wearing method
 * the device reports.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.*
import java.nio.ByteBuffer

/** One-key start: the device reports how it is worn. */
class StartUse() : BasicMessage<StartUse>() {
    /**
     * A raw byte value, not mapped to an enum; 0 until set or parsed.
     */
    var wearingMethod: Int = 0

    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_FUNCTION_CONTROL
    }

    override fun buildFunctionData() {
        functionData = ControlFunctionType.FUNCTION_START_USE.code
    }

    override fun buildParamData() {
        // Only the low 8 bits are sent.
        paramsData = byteArrayOf(wearingMethod.toByte())
    }

    override fun parseParamsData(buffer: ByteBuffer?): StartUse {
        buffer ?: return this
        // The signed read overwrites the value that was sent, so 0xFF parses as -1.
        wearingMethod = buffer.get().toInt()
        return this
    }
}
