/*
 * Builds a synchronous OTA-command request that asks the device for its file list, sends no
 * parameters, and decodes the reply into a count followed by one entry per file. The reply is read
 * as a 2-byte unsigned count, then 9 bytes per file: a 1-byte type, a 4-byte number and a 4-byte
 * size. For example, a count of 2 consumes 2 + 2 × 9 = 20 bytes.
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
import java.util.ArrayList

/**
 * 查询设备上所有的文件（DeviceAllFile）
 */
class QueryDeviceAllFileMessage(
    var count: UShort = 0u,
    var mDataList: ArrayList<DeviceAllFileBean> = ArrayList()
) : BasicMessage<QueryDeviceAllFileMessage>() {

    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_OTA_CODE
    }

    override fun buildParamData() {

    }

    override fun buildFunctionData() {
        functionData = OTAFunctionType.DEVICE_ALL_FILE.code
    }

    override fun parseParamsData(buffer: ByteBuffer?): QueryDeviceAllFileMessage {
        // A null reply leaves count and mDataList as they were and returns this same instance.
        buffer ?: return this
        DataConversionLog.i("data-->${HexUtils.formatHexString(buffer.array())}")
        // The short is reinterpreted as unsigned, so raw bytes 0xFFFF give a count of 65535 rather
        // than -1.
        count = buffer.getShort().toUShort()
        if(count > 0u){
            repeat(count.toInt()){
                // Entries are appended to the existing mDataList, which is not cleared here, so
                // parsing twice on one instance keeps the earlier entries. If the buffer holds
                // fewer than 9 bytes per counted file, a BufferUnderflowException is thrown part
                // way through, after some entries have already been added.
                mDataList.add(
                    DeviceAllFileBean().apply {
                        fileType = DeviceFileType.getEnum(buffer.get())
                        fileNumber = buffer.getInt().toUInt()
                        fileSize = buffer.getInt().toUInt()
                    }
                )
            }
        }
        return this
    }


}
