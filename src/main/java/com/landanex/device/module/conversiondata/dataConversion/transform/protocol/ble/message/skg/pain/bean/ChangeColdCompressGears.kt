/*
 * Builds the cold-compress gear control frame with one parameter byte, 9 bytes in total, and fills
 * coldCompressGears from the device's reply.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.*
import java.nio.ByteBuffer

/** Sets the cold compress gear (all lines). */
class ChangeColdCompressGears(var coldCompressGears: Int = 0) : BasicMessage<ChangeColdCompressGears>() {
    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_FUNCTION_CONTROL
    }

    override fun buildFunctionData() {
        functionData = ControlFunctionType.FUNCTION_CHANGE_COLD_COMPRESS_GEARS.code
    }

    override fun buildParamData() {
        // Only the low 8 bits are kept, so 256 would be sent as 0.
        paramsData = byteArrayOf(coldCompressGears.toByte())
    }

    override fun parseParamsData(buffer: ByteBuffer?): ChangeColdCompressGears {
        buffer ?: return this
        // Signed read: gear bytes from 0x80 up come back negative, with 0x80 as -128.
        coldCompressGears = buffer.get().toInt()
        return this
    }
}
