/*
 * Deletes installed techniques by mode id and reads the device's one-byte result.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.*
import java.nio.ByteBuffer

/** Deletes techniques by mode id (count, 4-byte ids); reply: result. */
class TechniqueDelete(var modeList: List<Int>? = null) : BasicMessage<TechniqueDelete>() {
    /**
     * DELETE_FAIL until a reply is parsed.
     */
    var result: TechniqueDeleteResultType = TechniqueDeleteResultType.DELETE_FAIL

    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_TECHNIQUE_CODE
    }

    override fun buildFunctionData() {
        functionData = TechniqueFunctionType.DELETE_TECHNIQUE.code
    }

    override fun buildParamData() {
        // A null list is sent as an empty one, a single count byte of 0.
        val ids = modeList ?: emptyList()
        // A count byte followed by each id as four big-endian bytes. For example, ids 1 and 2 give
        // 9 bytes: 02 00 00 00 01 00 00 00 02. The count byte keeps only the low 8 bits of the
        // size.
        paramsData = ByteBuffer.allocate(1 + 4 * ids.size).apply { put(ids.size.toByte()); ids.forEach { putInt(it) } }.array()
    }

    override fun parseParamsData(buffer: ByteBuffer?): TechniqueDelete {
        buffer ?: return this
        result = TechniqueDeleteResultType.getEnum(buffer.get())
        return this
    }
}
