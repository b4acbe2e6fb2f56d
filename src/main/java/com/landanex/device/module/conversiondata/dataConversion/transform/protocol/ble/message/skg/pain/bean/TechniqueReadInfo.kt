/*
 * Sends a one-byte filter for the technique type and decodes the device's list of installed
 * techniques into TechniqueInfo entries. It uses the same DEVICE_TECHNIQUE_CODE command as the
 * install messages but the READ_INFO function.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.*
import java.nio.ByteBuffer

/** Asks which techniques are installed; reply: count, then per technique a 4-byte mode id and its type. */
class TechniqueReadInfo(var techniqueType: TechniqueType = TechniqueType.ALL_TECHNIQUE) : BasicMessage<TechniqueReadInfo>() {
    /**
     * parseParamsData only appends to this list, so parsing a second reply into the same instance
     * keeps the earlier entries.
     */
    var techniqueInfoList: ArrayList<TechniqueInfo> = arrayListOf()

    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_TECHNIQUE_CODE
    }

    override fun buildFunctionData() {
        functionData = TechniqueFunctionType.READ_INFO.code
    }

    override fun buildParamData() {
        // The single parameter byte is the TechniqueType code; the default ALL_TECHNIQUE sends
        // 0x00.
        paramsData = byteArrayOf(techniqueType.code)
    }

    override fun parseParamsData(buffer: ByteBuffer?): TechniqueReadInfo {
        buffer ?: return this
        // The mask reads the count as unsigned, so 0xC8 gives 200 rather than -56.
        val count = buffer.get().toInt() and 0xFF
        // Each entry takes 5 bytes: a big-endian Int mode id and then a signed type byte. A count
        // of 2 reads 1 + 2×5 = 11 bytes.
        repeat(count) { techniqueInfoList.add(TechniqueInfo(buffer.getInt(), buffer.get().toInt())) }
        return this
    }
}
