/*
 * Builds the two-byte sync-result report on the offline-data command, a 10-byte frame with the 8
 * bytes of overhead, and reads the device's answer back into the same object.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.*
import java.nio.ByteBuffer

/** Tells the device how a sync of offline records ended (data type, result 1 ok / 0 failed); it answers the same. */
class SyncOfflineResultData(var dataType: OfflineDataType = OfflineDataType.SLEEP_DATA, var syncResult: Int = 1) :
    BasicMessage<SyncOfflineResultData>() {

    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_OFFLINE_DATA
    }

    override fun buildFunctionData() {
        functionData = OfflineDataFunctionType.SYNC_RESULT_OFFLINE_DATA.code
    }

    override fun buildParamData() {
        // Order is data type, then result. syncResult keeps only its low byte, so 1 goes out as
        // 0x01.
        paramsData = byteArrayOf(dataType.code.toByte(), syncResult.toByte())
    }

    override fun parseParamsData(buffer: ByteBuffer?): SyncOfflineResultData {
        buffer ?: return this
        // Reads in the order they were written. A buffer with fewer than two bytes left throws.
        dataType = OfflineDataType.getEnum(buffer.get())
        syncResult = buffer.get().toInt()
        return this
    }
}
