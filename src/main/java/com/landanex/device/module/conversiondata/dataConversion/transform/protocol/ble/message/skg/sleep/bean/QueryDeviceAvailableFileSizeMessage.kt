/*
 * Requests the device's storage figures for files, with no parameters, and decodes a fixed 15-byte
 * reply into the properties of this instance. The reply layout is a 1-byte file type, a 1-byte
 * file count, a 1-byte count limit, and then three 4-byte values for free, total and reserved
 * space. The parser overwrites the fields in place and returns the same object.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.CallModeType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.CmdCodeType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.OTAFunctionType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.enums.DeviceFileType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.utils.HexUtils
import com.landanex.device.module.conversiondata.dataConversion.utils.DataConversionLog

import java.nio.ByteBuffer

/**
 * 查询设备可用文件大小（DeviceAvailableFileSize）
 */
data class QueryDeviceAvailableFileSizeMessage(
    var fileType : DeviceFileType = DeviceFileType.UNKNOWN,//文件类型
    var fileNum : UByte = 0u,
    var fileNumLimit : UByte = 0u,//文件数量限制
    var freeSize : UInt = 0u,//空闲空间
    var totalSize : UInt = 0u,//总空间
    var reserveSize : UInt = 0u,//预留空间
) : BasicMessage<QueryDeviceAvailableFileSizeMessage>() {
    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_OTA_CODE
    }

    override fun buildParamData() {
    }

    override fun buildFunctionData() {
        functionData = OTAFunctionType.DEVICE_AVAILABLE_FILE_SIZE.code
    }

    override fun parseParamsData(buffer: ByteBuffer?): QueryDeviceAvailableFileSizeMessage {
        // A null reply leaves every property at its current value, which is the constructor
        // default unless it was set earlier.
        buffer ?: return this
        DataConversionLog.i("data-->${HexUtils.formatHexString(buffer.array())}")
        fileType = DeviceFileType.getEnum(buffer.get())
        // Single bytes are read as unsigned, so a raw byte of -1 becomes 255.
        fileNum = buffer.get().toUByte()
        fileNumLimit = buffer.get().toUByte()
        // The toUInt call keeps the bits of the signed int, so 0xFFFFFFFF reads as 4294967295.
        // With fewer than 15 bytes remaining, a BufferUnderflowException is thrown, and any fields
        // read before that point are already overwritten.
        freeSize = buffer.getInt().toUInt()
        totalSize = buffer.getInt().toUInt()
        reserveSize = buffer.getInt().toUInt()
        return this
    }

}
