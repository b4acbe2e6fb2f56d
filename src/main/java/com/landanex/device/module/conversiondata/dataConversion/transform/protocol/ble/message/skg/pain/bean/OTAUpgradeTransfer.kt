/*
 * Sends one numbered firmware frame, then reads back which frame the device acknowledged and
 * whether it accepted it.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.*
import java.nio.ByteBuffer

/** One frame of the firmware (2-byte sequence number, data); reply: sequence number and result. */
class OTAUpgradeTransfer(var seq: Short = 0, var data: ByteArray = ByteArray(0)) : BasicMessage<OTAUpgradeTransfer>() {
    /**
     * FAIL_TYPE until a reply is parsed.
     */
    var result: TransferOTAResultType = TransferOTAResultType.FAIL_TYPE

    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_OTA_CODE
    }

    override fun buildFunctionData() {
        functionData = OTAFunctionType.UPGRADE_TRANSFER.code
    }

    override fun buildParamData() {
        // The buffer is 2 bytes plus the data length: the sequence number comes first, big-endian,
        // followed by the frame bytes unchanged. An empty data array sends only the sequence
        // number.
        paramsData = ByteBuffer.allocate(2 + data.size).putShort(seq).put(data).array()
    }

    override fun parseParamsData(buffer: ByteBuffer?): OTAUpgradeTransfer {
        buffer ?: return this
        // The reply's sequence number overwrites the one sent. To compare the two, take a copy of
        // seq before parsing.
        seq = buffer.getShort()
        result = TransferOTAResultType.getEnum(buffer.get())
        return this
    }
}
