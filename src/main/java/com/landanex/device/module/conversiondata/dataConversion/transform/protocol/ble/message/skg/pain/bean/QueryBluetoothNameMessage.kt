/*
 * Requests one of the device's Bluetooth names by type and decodes the name from the reply.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.*
import java.nio.ByteBuffer

/** Asks for a Bluetooth name (type 1 BLE, 2 classic); reply: length (incl. 2), type, UTF-8 name. */
class QueryBluetoothNameMessage(var type: Int = 1) : BasicMessage<QueryBluetoothNameMessage>() {
    /**
     * Null until a reply carrying a name is parsed.
     */
    var nameStr: String? = null

    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_FUNCTION_CONTROL
    }

    override fun buildFunctionData() {
        functionData = ControlFunctionType.FUNCTION_GET_BLUETOOTH_NAME.code
    }

    override fun buildParamData() {
        paramsData = byteArrayOf(type.toByte())
    }

    override fun parseParamsData(buffer: ByteBuffer?): QueryBluetoothNameMessage {
        buffer ?: return this
        // The length is read unsigned (0 to 255) and counts the length and type bytes as well as
        // the name. The next line overwrites type with the reply's value.
        val length = buffer.get().toInt() and 0xFF
        type = buffer.get().toInt()
        // The name is length minus 2 bytes, so length 10 gives 8 bytes decoded as UTF-8. A length
        // of 2 or less yields null and reads nothing more.
        nameStr = if (length > 2) ByteArray(length - 2).also { buffer.get(it) }.decodeToString() else null
        return this
    }
}
