/*
 * Requests the version strings with an empty parameter block and parses the reply's four
 * length-prefixed texts into the fields.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.*
import java.nio.ByteBuffer

/** Asks for the versions; reply: four length-prefixed texts (protocol, model, hardware, firmware). */
class ReadVersionInfo() : BasicMessage<ReadVersionInfo>() {
    /**
     * This and the other three texts stay empty until a reply is parsed.
     */
    var protocolVersionStr: String = ""
    var deviceModel: String = ""
    var hardwareVersionStr: String = ""
    var firmwareVersionStr: String = ""

    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_SYSTEM_CODE
    }

    override fun buildFunctionData() {
        functionData = SystemCommunicationFunctionType.READ_VERSION.code
    }

    override fun buildParamData() {
        paramsData = ByteArray(0)
    }

    override fun parseParamsData(buffer: ByteBuffer?): ReadVersionInfo {
        buffer ?: return this
        // Each text is a length byte, read unsigned (0 to 255), followed by that many bytes
        // decoded as UTF-8. A length of 0 gives an empty string.
        fun text() = ByteArray(buffer.get().toInt() and 0xFF).also { buffer.get(it) }.decodeToString()
        // The call order decides which text lands in which field. The four calls must stay in
        // reply order: protocol, model, hardware, firmware.
        protocolVersionStr = text()
        deviceModel = text()
        hardwareVersionStr = text()
        firmwareVersionStr = text()
        return this
    }
}
