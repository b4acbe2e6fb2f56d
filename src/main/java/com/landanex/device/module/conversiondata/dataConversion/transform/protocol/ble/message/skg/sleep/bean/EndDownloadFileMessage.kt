/*
 * Builds the synchronous end-of-download notice under the OTA command code, sending fileSize and
 * fileSum to the device. The device replies with one status byte, which parseParamsData maps to an
 * EndDownloadFileState kept in state. Both the sent parameters and the received bytes are logged
 * as hex under the DownloadService tag.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.CallModeType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.CmdCodeType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.OTAFunctionType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.enums.EndDownloadFileState
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.utils.HexUtils
import com.landanex.device.module.conversiondata.protocolModule.utils.ProtocolModuleLog
import java.nio.ByteBuffer

class EndDownloadFileMessage(
    var fileSize: Int = 0,
    var fileSum: Int = 0
) : BasicMessage<EndDownloadFileMessage>() {
    /**
     * Stays UNKNOWN until a non-null reply is parsed; toString shows only this field.
     */
    var state: EndDownloadFileState = EndDownloadFileState.UNKNOWN

    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_OTA_CODE
    }

    override fun buildFunctionData() {
        functionData = OTAFunctionType.NOTICE_SEND_FILE_END.code
    }

    override fun buildParamData() {
        // Fixed at 8 bytes: fileSize then fileSum. Each int must therefore take 4 bytes, or put
        // overflows the buffer.
        val byteBuffer = ByteBuffer.allocate(8)
        byteBuffer.put(HexUtils.intToByteBig(fileSize))
        byteBuffer.put(HexUtils.intToByteBig(fileSum))
        paramsData = byteBuffer.array()
        ProtocolModuleLog.d("DownloadService", "下发结束文件下载指令：${HexUtils.toHexString(paramsData)}")
    }

    override fun toString(): String {
        return "EndDownloadFileMessage(state=$state)"
    }

    override fun parseParamsData(byteBuffer: ByteBuffer?): EndDownloadFileMessage {
        byteBuffer?.let {
            ProtocolModuleLog.d("DownloadService", "响应结束文件下载指令：${HexUtils.toHexString(byteBuffer.array())}")
            // Reads only the first remaining byte; a null buffer leaves state unchanged. The log
            // line prints the whole backing array, not just the unread part.
            state = EndDownloadFileState.getEnum(byteBuffer.get())
        }
        return this
    }
}
