/*
 * Requests the serial number, which needs no parameters, and parses the reply into the SN fields
 * and the production time fields.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.*
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.utils.HexUtils
import java.nio.ByteBuffer

/** Asks for the serial number; reply: SN length, SN (ASCII), production date (year-2000, month, day, hour, minute, second). */
class ReadSNInfo() : BasicMessage<ReadSNInfo>() {
    /**
     * Set from the reply's first byte, read unsigned as 0 to 255.
     */
    var snLength: Int = 0
    /**
     * Holds the result of HexUtils.encodeHexStr applied to the raw SN bytes. The bytes are not
     * decoded as text here.
     */
    var snStr: String = ""
    /**
     * This and the other production fields stay unchanged when fewer than six bytes follow the SN.
     */
    var factoryYear: Int = 0
    var factoryMonth: Int = 0
    var factoryDay: Int = 0
    var factoryHour: Int = 0
    var factoryMinute: Int = 0
    var factorySecond: Int = 0

    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_SYSTEM_CODE
    }

    override fun buildFunctionData() {
        functionData = SystemCommunicationFunctionType.READ_SN.code
    }

    override fun buildParamData() {
        // A zero-length parameter block, so the request is only the command and function codes.
        paramsData = ByteArray(0)
    }

    override fun parseParamsData(buffer: ByteBuffer?): ReadSNInfo {
        buffer ?: return this
        snLength = buffer.get().toInt() and 0xFF
        // Reads exactly snLength bytes. If fewer remain, ByteBuffer.get throws
        // BufferUnderflowException.
        snStr = HexUtils.encodeHexStr(ByteArray(snLength).also { buffer.get(it) })
        // The six production-time bytes are optional. With fewer than six left they are skipped
        // and the fields keep their earlier values.
        if (buffer.remaining() >= 6) {
            // The first byte is an offset added to 2000. The next five are read as signed bytes in
            // the order month, day, hour, minute, second.
            factoryYear = 2000 + buffer.get()
            factoryMonth = buffer.get().toInt()
            factoryDay = buffer.get().toInt()
            factoryHour = buffer.get().toInt()
            factoryMinute = buffer.get().toInt()
            factorySecond = buffer.get().toInt()
        }
        return this
    }
}
