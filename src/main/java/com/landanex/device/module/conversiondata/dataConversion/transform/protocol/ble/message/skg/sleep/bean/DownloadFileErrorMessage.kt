/*
 * Represents the device's file-download error notice under the OTA command code, with a
 * synchronous call mode. It sends no parameters of its own. parseParamsData logs the raw reply as
 * hex and then unpacks it into an error type, a frame number and a file offset.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.CallModeType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.CmdCodeType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.OTAFunctionType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.utils.HexUtils
import com.landanex.device.module.conversiondata.protocolModule.utils.ProtocolModuleLog
import java.nio.ByteBuffer

class DownloadFileErrorMessage : BasicMessage<DownloadFileErrorMessage>() {
    var errorType: Byte = 0
    /**
     * Read as a signed short and reinterpreted as unsigned, so the bytes FF FF become 65535 rather
     * than -1.
     */
    var frameMum: UShort = 0u
    var fileOffset: Int = 0

    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_OTA_CODE
    }

    override fun buildFunctionData() {
        functionData = OTAFunctionType.NOTICE_FILE_ERROR.code
    }

    /**
     * Adds no parameter bytes, and paramsData is not assigned here.
     */
    override fun buildParamData() {

    }

    override fun toString(): String {
        return "DownloadFileErrorMessage(errorType=$errorType, frameMum=$frameMum, fileOffset=$fileOffset)"
    }

    override fun parseParamsData(byteBuffer: ByteBuffer?): DownloadFileErrorMessage {
        byteBuffer?.let {
            ProtocolModuleLog.d("DownloadService", "响应文件下载异常指令：${HexUtils.toHexString(byteBuffer.array())}")
            // Consumes 7 bytes in this order: 1 error byte, 2 frame bytes, then 4 offset bytes, in
            // the buffer's own byte order. With fewer than 7 remaining, ByteBuffer throws
            // BufferUnderflowException. A null buffer leaves all three fields unchanged.
            errorType = byteBuffer.get()
            frameMum = byteBuffer.getShort().toUShort()
            fileOffset = byteBuffer.getInt()
        }
        return this
    }

}
