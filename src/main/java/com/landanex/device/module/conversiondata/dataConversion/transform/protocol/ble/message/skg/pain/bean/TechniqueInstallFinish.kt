/*
 * Ends a technique install by sending the mode id, file size and checksum, then reads the device's
 * verdict into result.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.*
import java.nio.ByteBuffer

/** Ends a technique install (mode id, file size, checksum32); reply: result. */
class TechniqueInstallFinish(var modeId: Int = 0, var fileSize: Int = 0, var checkSum: Int = 0) : BasicMessage<TechniqueInstallFinish>() {
    /**
     * FAIL_TYPE until a reply is parsed. It reuses the OTA completion result type.
     */
    var result: OTACompleteResultType = OTACompleteResultType.FAIL_TYPE

    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_TECHNIQUE_CODE
    }

    override fun buildFunctionData() {
        functionData = TechniqueFunctionType.INSTALL_FINISH.code
    }

    override fun buildParamData() {
        // Twelve bytes: three big-endian ints in the order mode id, file size, checksum.
        paramsData = ByteBuffer.allocate(12).putInt(modeId).putInt(fileSize).putInt(checkSum).array()
    }

    override fun parseParamsData(buffer: ByteBuffer?): TechniqueInstallFinish {
        buffer ?: return this
        // Only the first reply byte is used.
        result = OTACompleteResultType.getEnum(buffer.get())
        return this
    }
}
