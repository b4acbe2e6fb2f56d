/*
 * Requests the classic-Bluetooth state with an empty parameter list. It decodes the reply as three
 * status bytes, read in a fixed order into the three fields.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.*
import java.nio.ByteBuffer

/** Asks for the classic-Bluetooth state; reply: connected, stream media, local media (1 byte each). */
class QueryBTStatusMessage() : BasicMessage<QueryBTStatusMessage>() {
    /**
     * The three fields stay 0 until a reply is parsed.
     */
    var btConnectStatus: Int = 0
    var streamMediaStatus: Int = 0
    var localMediaStatus: Int = 0

    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.MODULE_COMMUNICATION_CODE
    }

    override fun buildFunctionData() {
        functionData = ModuleCommunicationFunctionType.QUERY_BT_STATUS.code
    }

    override fun buildParamData() {
        paramsData = ByteArray(0)
    }

    override fun parseParamsData(buffer: ByteBuffer?): QueryBTStatusMessage {
        buffer ?: return this
        // The order of the reads must match the device order: connection, stream media, then local
        // media. Each byte is sign-extended, so 0xFF reads as -1.
        btConnectStatus = buffer.get().toInt()
        streamMediaStatus = buffer.get().toInt()
        localMediaStatus = buffer.get().toInt()
        return this
    }
}
