/*
 * Asks for the device run log with a one-byte log type, then decodes the total run time and the
 * power-on count from the reply.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.*
import java.nio.ByteBuffer

/** Asks for the run log; reply: total run time (s, 4 bytes) and power-on count (4 bytes). */
class QueryDeviceRunLogMessage(var runLogType: DeviceRunLogType? = null) : BasicMessage<QueryDeviceRunLogMessage>() {
    var sysRunTotalTime: Long = 0
    var powerOnCount: Int = 0

    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_OFFLINE_DATA
    }

    override fun buildFunctionData() {
        functionData = OfflineDataFunctionType.QUERY_DEVICE_RUN_LOG.code
    }

    override fun buildParamData() {
        // A null runLogType sends type 0.
        paramsData = byteArrayOf((runLogType?.type ?: 0).toByte())
    }

    override fun parseParamsData(buffer: ByteBuffer?): QueryDeviceRunLogMessage {
        buffer ?: return this
        // Masking keeps the four bytes unsigned in a Long, so FF FF FF FF gives 4294967295 instead
        // of -1.
        sysRunTotalTime = buffer.getInt().toLong() and 0xFFFFFFFFL
        // Stored as a signed Int without masking, so a count above 2147483647 would read as
        // negative.
        powerOnCount = buffer.getInt()
        return this
    }
}
