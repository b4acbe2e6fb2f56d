/*
 * Requests the device's classic-Bluetooth MAC under MODULE_COMMUNICATION_CODE with no parameters,
 * and formats the 6-byte reply as text.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.*
import java.nio.ByteBuffer

/** Asks for the classic-Bluetooth MAC; reply: 6 bytes. */
class QueryBTMacAddressMessage() : BasicMessage<QueryBTMacAddressMessage>() {
    var macAddress: String = ""

    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.MODULE_COMMUNICATION_CODE
    }

    override fun buildFunctionData() {
        functionData = ModuleCommunicationFunctionType.QUERY_BT_MAC_ADDRESS.code
    }

    override fun buildParamData() {
        paramsData = ByteArray(0)
    }

    override fun parseParamsData(buffer: ByteBuffer?): QueryBTMacAddressMessage {
        buffer ?: return this
        // The bytes are printed as uppercase hex pairs joined by colons; 0A 1B 2C 3D 4E 5F gives
        // "0A:1B:2C:3D:4E:5F". With fewer than 6 bytes left, macAddress stays empty.
        if (buffer.remaining() >= 6) macAddress = ByteArray(6).also { buffer.get(it) }.joinToString(":") { "%02X".format(it) }
        return this
    }
}
