/*
 * Builds one synchronous data frame of a file download under the OTA command code, pairing a frame
 * index with a chunk of file bytes. This class reads nothing from the reply, so parseParamsData
 * returns the message unchanged.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.CallModeType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.CmdCodeType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.OTAFunctionType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.utils.HexUtils
import java.nio.ByteBuffer

class DownloadFileTransfer(
    var fileIndex: Short = 0,
    var fileData: ByteArray? = null
) : BasicMessage<DownloadFileTransfer>() {

    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_OTA_CODE
    }

    override fun buildFunctionData() {
        functionData = OTAFunctionType.SEND_DOWNLOAD_FILE_DATA.code
    }

    override fun buildParamData() {
        // When fileData is null, nothing is built and paramsData is not assigned here. For
        // example, index 3 with 4 data bytes gives a 6-byte payload: the 2 index bytes followed by
        // the 4 data bytes.
        fileData?.apply {
            // 2-byte big-endian index followed by the file data
            val byteBuffer: ByteBuffer = ByteBuffer.allocate(2 + size)
            byteBuffer.put(HexUtils.shortToByteBig(fileIndex))
            byteBuffer.put(this)
            paramsData = byteBuffer.array()
        }
    }

    override fun parseParamsData(byteBuffer: ByteBuffer?): DownloadFileTransfer {
        return this
    }

}
