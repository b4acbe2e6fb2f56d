/*
 * Unlike the parameterless queries, this request sends a 13-byte payload of file type, number,
 * size and total. The reply is read as 17 bytes: type, number, offset, size and total. Note that
 * the offset sits between the number and the size, not where the request puts it. The reply
 * replaces the fields only when its offset is positive, so a zero or negative offset leaves the
 * request values in place. fileOffset is set only from a reply, never from the constructor.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.CallModeType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.CmdCodeType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.OTAFunctionType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.enums.DeviceFileType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.utils.HexUtils
import com.landanex.device.module.conversiondata.protocolModule.utils.ProtocolModuleLog

import java.nio.ByteBuffer

/**
 * # 查询文件缓存大小（QueryFileCacheSize）
 */
class QueryFileCacheSizeMessage(
    var fileType : DeviceFileType = DeviceFileType.UNKNOWN,
    var fileNumber : Int = 0,
    var fileSize : Int = 0,
    var fileSum : Int = 0
) : BasicMessage<QueryFileCacheSizeMessage>() {

    var fileOffset : Int = 0

    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_OTA_CODE
    }

    override fun buildParamData() {
        // 文件类型(1) + 文件编号(4) + 文件大小(4) + 文件总数(4)
        val buffer = ByteBuffer.allocate(13).apply {
            // The allocation of 13 bytes relies on this layout, as noted above. Adding a field
            // without enlarging the allocation makes put throw a BufferOverflowException.
            put(this@QueryFileCacheSizeMessage.fileType.code)
            put(HexUtils.intToByteBig(this@QueryFileCacheSizeMessage.fileNumber))
            put(HexUtils.intToByteBig(this@QueryFileCacheSizeMessage.fileSize))
            put(HexUtils.intToByteBig(this@QueryFileCacheSizeMessage.fileSum))
        }
        // The array() call returns the whole 13-byte backing array, whatever the buffer's position
        // is.
        paramsData = buffer.array()
        ProtocolModuleLog.d(logTag = "DownloadService" , msg = "请求文件缓存大小指令：${HexUtils.toHexString(paramsData)}")
    }

    override fun buildFunctionData() {
        functionData = OTAFunctionType.QUERY_FILE_CACHE_SIZE.code
    }

    override fun toString(): String {
        return "QueryFileCacheSizeMessage(fileType=$fileType, fileNumber=$fileNumber, fileSize=$fileSize, fileSum=$fileSum, fileOffset=$fileOffset)"
    }

    override fun parseParamsData(buffer: ByteBuffer?): QueryFileCacheSizeMessage {
        buffer ?: return this
        // Only the logging is wrapped in the try, so a failure while formatting the hex still lets
        // parsing continue.
        try {
            ProtocolModuleLog.d(logTag = "DownloadService" , msg = "响应文件缓存大小指令：${HexUtils.toHexString(buffer.array())}")
        }catch (e : Exception){
            e.printStackTrace()
        }
        // Values go into locals first, so a short reply that throws part way through leaves every
        // field untouched.
        val lfileType = DeviceFileType.getEnum(buffer.get())
        val lfileNumber = buffer.getInt()
        val lfileOffset = buffer.getInt()
        val lfileSize = buffer.getInt()
        val lfileSum = buffer.getInt()
        // 只有偏移大于0时才更新字段
        if (lfileOffset > 0){
            fileType = lfileType
            fileNumber = lfileNumber
            fileOffset = lfileOffset
            fileSize = lfileSize
            fileSum = lfileSum
        }
        return this
    }
}
