/*
 * Asks the device to accept a technique install and records from the one-byte reply whether it
 * agreed.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.*
import java.nio.ByteBuffer

/** Asks to install a technique (mode id 4, file size 4, checksum32 4, frame size 2); reply: allowed or refused. */
class TechniqueInstallRequest(var modeId: Int = 0, var fileSize: Int = 0, var checkSum: Int = 0, var packageSize: Short = 0) : BasicMessage<TechniqueInstallRequest>() {
    /**
     * False until a reply is parsed.
     */
    var isAllowInstall: Boolean = false

    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_TECHNIQUE_CODE
    }

    override fun buildFunctionData() {
        functionData = TechniqueFunctionType.INSTALL_REQUEST.code
    }

    override fun buildParamData() {
        // Fourteen bytes: 4+4+4 for the ints and 2 for packageSize, all big-endian. The allocated
        // size must change whenever a field is added.
        paramsData = ByteBuffer.allocate(14).putInt(modeId).putInt(fileSize).putInt(checkSum).putShort(packageSize).array()
    }

    override fun parseParamsData(buffer: ByteBuffer?): TechniqueInstallRequest {
        buffer ?: return this
        // True only for ALLOW_TYPE. Every other result means the install was refused.
        isAllowInstall = RequestTechniqueResultType.getEnum(buffer.get()) == RequestTechniqueResultType.ALLOW_TYPE
        return this
    }
}
