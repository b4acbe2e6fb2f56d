/*
 * Asks how much offline data of one type the device holds. The request carries the type and the
 * frame length. The reply's type, total byte count and package count are gathered into an
 * OfflineDataSummary.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean

import com.landanex.device.module.conversiondata.dataConversion.bean.OfflineDataSummary
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.*
import java.nio.ByteBuffer

/**
 * Asks how many offline records of a kind the device holds, to be fetched in packages of
 * frameLength bytes: data type, frame length (2). Reply: data type, total bytes (4), package count (2).
 */
class QueryOfflineData(var dataType: OfflineDataType = OfflineDataType.SLEEP_DATA, var frameLength: Int = 0) :
    BasicMessage<QueryOfflineData>() {

    /**
     * Null until a reply is parsed, and replaced on each parse.
     */
    var offlineDataSummary: OfflineDataSummary? = null

    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_OFFLINE_DATA
    }

    override fun buildFunctionData() {
        functionData = OfflineDataFunctionType.QUERY_OFFLINE_DATA.code
    }

    override fun buildParamData() {
        // Three bytes: the type code's low byte, then frameLength's low 16 bits, big-endian. A
        // frame length of 70000 would go out as 4464.
        paramsData = ByteBuffer.allocate(3).put(dataType.code.toByte()).putShort(frameLength.toShort()).array()
    }

    override fun parseParamsData(buffer: ByteBuffer?): QueryOfflineData {
        buffer ?: return this
        // dataType is overwritten with the type named in the reply, so the summary reflects the
        // device's answer rather than the request.
        dataType = OfflineDataType.getEnum(buffer.get())
        val totalLength = buffer.getInt()
        // The package count is masked to 0..65535, while totalLength above is kept as a signed
        // Int.
        val packageCount = buffer.getShort().toInt() and 0xFFFF
        offlineDataSummary = OfflineDataSummary(dataType.code, totalLength, packageCount)
        return this
    }
}
