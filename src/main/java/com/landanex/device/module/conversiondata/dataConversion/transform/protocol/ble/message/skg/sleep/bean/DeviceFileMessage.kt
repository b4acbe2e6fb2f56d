/*
 * Builds a synchronous delete-file request under the device OTA command code and reads back the
 * device's one-byte delete result. The request carries every id in idList, 4 bytes each. The reply
 * byte is mapped to a DeleteFileType and kept in deleteType.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.bean

import com.king.bluetooth.protocol.neck.util.HexUtils
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.CallModeType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.CmdCodeType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.OTAFunctionType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.enums.DeleteFileType
import java.nio.ByteBuffer

class DeviceFileMessage(var idList: ArrayList<Int> = arrayListOf()) : BasicMessage<DeviceFileMessage>() {
    /**
     * Stays UNKNOWN until parseParamsData reads a non-null reply.
     */
    var deleteType : DeleteFileType = DeleteFileType.UNKNOWN

    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_OTA_CODE
    }

    override fun buildFunctionData() {
        functionData = OTAFunctionType.DELETE_FILE.code
    }

    override fun buildParamData() {
        // each file id is written as 4 big-endian bytes
        val byteBuffer: ByteBuffer = ByteBuffer.allocate(idList.size * 4)
        for (i in idList) {
            byteBuffer.put(HexUtils.intToByteBig(i))
            // paramsData is reassigned on every pass to the same backing array, so after the loop
            // it holds all ids. For example, ids 1 and 2 give 8 bytes. With an empty idList the
            // loop never runs, and paramsData is not assigned here.
            paramsData = byteBuffer.array()
        }
    }

    override fun parseParamsData(byteBuffer: ByteBuffer?): DeviceFileMessage {
        byteBuffer?.let {
            // Reads only the first remaining byte; a null buffer leaves deleteType unchanged.
            deleteType = DeleteFileType.getEnum(byteBuffer.get())
        }
        return this
    }
}
