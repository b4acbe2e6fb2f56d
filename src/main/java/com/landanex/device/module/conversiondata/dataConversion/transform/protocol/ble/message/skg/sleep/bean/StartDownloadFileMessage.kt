/*
 * Builds the parameter block of the device OTA command that starts a file download, and reads the
 * device's reply back into the same object. The constructor fields form the request: the framework
 * calls the build methods to set call mode, command code, function code and the packed parameters.
 * parseParamsData then fills state, continuationState, timeout and sendIntervalTime from the
 * response, so one instance carries both directions.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.CallModeType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.CmdCodeType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.OTAFunctionType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.enums.DeviceFileType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.enums.DownloadFileContinuationState
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.enums.StartDownloadFileState
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.utils.HexUtils
import com.landanex.device.module.conversiondata.protocolModule.utils.ProtocolModuleLog
import java.nio.ByteBuffer

/**
 * 开始文件下载指令
 */
class StartDownloadFileMessage(
    var fileType: DeviceFileType = DeviceFileType.UNKNOWN, //文件类型	§ 1	1
    var fileNumber: Int = 0,//文件编号	§ 2	4
    var fileSize: Int = 0,//分片文件大小	§ 3	4
    var fileSum: Int = 0,//文件分包总个数	§ 4	4
    var packageSize: Short = 0,//包大小	§ 5	2
    var isContinuation: Boolean = false
) : BasicMessage<StartDownloadFileMessage>() {

    // 状态
    var state: StartDownloadFileState = StartDownloadFileState.UNKNOWN

    // 续传回应状态
    var continuationState: DownloadFileContinuationState = DownloadFileContinuationState.UNKNOWN

    // 等待超时时间（单位秒)
    var timeout = 0

    // 包数据发包最小间隔时间
    var sendIntervalTime = 0

    override fun buildCallMode() {
        setCallMode(CallModeType.SYNCHRONOUS_CALL_MODE)
    }

    override fun buildCmdCode() {
        setCmdCode(CmdCodeType.DEVICE_OTA_CODE)
    }

    override fun buildFunctionData() {
        setFunctionData(OTAFunctionType.START_DOWNLOAD_FILE.code)
    }

    override fun buildParamData() {
        // The field comments give sizes 1, 4, 4, 4 and 2 bytes, plus one continuation byte, which
        // together fill these 16 bytes; fields must be put in this order.
        val byteBuffer = ByteBuffer.allocate(16)
        byteBuffer.put(fileType.code)
        byteBuffer.put(HexUtils.intToByteBig(fileNumber))
        byteBuffer.put(HexUtils.intToByteBig(fileSize))
        byteBuffer.put(HexUtils.intToByteBig(fileSum))
        byteBuffer.put(HexUtils.shortToByteBig(packageSize))
        // The continuation flag goes out as 1 when resuming a download and 0 otherwise.
        byteBuffer.put(if (isContinuation) 0x01.toByte() else 0x00.toByte())
        // array() hands over the whole backing array, so all 16 bytes are sent no matter where the
        // buffer position ends.
        setParamsData(byteBuffer.array())
        ProtocolModuleLog.d("DownloadService", "下发开始文件下载指令：${HexUtils.toHexString(getParamsData())}")
    }

    /**
     * Shows only the request fields; toResponseString shows the response fields.
     */
    fun toRequestString(): String {
        return "StartDownloadFileMessage(fileType=$fileType, fileNumber=$fileNumber, fileSize=$fileSize, fileSum=$fileSum, packageSize=$packageSize, isContinuation=$isContinuation)"
    }

    fun toResponseString(): String {
        return "StartDownloadFileMessage(state=$state, continuationState=$continuationState, timeout=$timeout), sendIntervalTime=$sendIntervalTime)"
    }

    /**
     * Reads 7 bytes in order: state, continuation state, a 4-byte timeout and the interval byte. A
     * shorter buffer makes ByteBuffer throw BufferUnderflowException partway through.
     */
    override fun parseParamsData(byteBuffer: ByteBuffer?): StartDownloadFileMessage {
        byteBuffer?.let {
            ProtocolModuleLog.d("DownloadService", "响应开始文件下载指令：${HexUtils.toHexString(it.array())}")
            state = StartDownloadFileState.getEnum(it.get()) //t1       状态  1
            continuationState = DownloadFileContinuationState.getEnum(it.get()) //t2 续传回应状态 1
            // ByteBuffer reads big-endian by default, so bytes 00 00 00 1E give 30 seconds.
            timeout = it.int //t3  等待超时时间（单位秒）  4
            // The byte is read as unsigned, so 0xC8 reads as 200.
            sendIntervalTime = it.get().toInt() and 0xFF //包数据发包最小间隔时间 t4  1
        }
        // A null buffer leaves every response field at its previous value, and this is still
        // returned.
        return this
    }

}
