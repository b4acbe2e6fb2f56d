/*
 * Builds a synchronous module-communication query whose single parameter byte selects which
 * Bluetooth name to request, and parses the reply into a length, a type and the name text. The
 * same instance holds the requested type before sending and the type echoed by the reply
 * afterwards, because parseParamsData overwrites it.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.CallModeType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.CmdCodeType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.ModuleCommunicationFunctionType

import java.nio.ByteBuffer

/**
 * 查询蓝牙名称命令 短名称或长名称
 */
class QueryBluetoothNameMessageV2(var type: Int = 1) : BasicMessage<QueryBluetoothNameMessageV2>() {
    var nameLength: Int = 0
    var nameStr: String? = null

    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.MODULE_COMMUNICATION_CODE
    }

    override fun buildFunctionData() {
        functionData = ModuleCommunicationFunctionType.QUERY_BT_NAME.code
    }

    override fun buildParamData() {
        val byteBuffer: ByteBuffer = ByteBuffer.allocate(1)
        // Only the low eight bits of type go on the wire, so values above 255 wrap.
        byteBuffer.put(type.toByte())
        paramsData = byteBuffer.array()
    }

    override fun parseParamsData(byteBuffer: ByteBuffer?): QueryBluetoothNameMessageV2 {
        byteBuffer?.let {
            nameLength = it.get().toInt()
            type = it.get().toInt()
            // The name takes nameLength minus two bytes, so nameLength 7 reads 5 bytes and decodes
            // them as UTF-8; a length of 2 or less, including a negative one from a sign-extended
            // byte above 0x7F, gives a null name.
            nameStr = if (nameLength > 2) {
                val byteStr = ByteArray(nameLength - 2)
                // If fewer than nameLength minus two bytes remain, ByteBuffer.get throws
                // BufferUnderflowException.
                it.get(byteStr)
                byteStr.decodeToString()
            } else {
                null
            }
        }
        return this
    }
}
