/*
 * Opens a firmware upgrade by sending the file size, checksum and frame size. It then records from
 * the reply whether the device allows the upgrade.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.*
import java.nio.ByteBuffer

/** Asks the device to start a firmware upgrade (file size, checksum32, frame size); reply: allowed or refused. */
class OTAUpgradeRequest(var fileSize: Int = 0, var checkSum: Int = 0, var packageSize: Short = 0) : BasicMessage<OTAUpgradeRequest>() {
    /**
     * False until a reply is parsed, so the message reads as refused before then.
     */
    var isAllowUpgrade: Boolean = false

    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_OTA_CODE
    }

    override fun buildFunctionData() {
        functionData = OTAFunctionType.UPGRADE_REQUEST.code
    }

    override fun buildParamData() {
        // Ten bytes: 4 for fileSize, 4 for checkSum and 2 for packageSize, all big-endian.
        paramsData = ByteBuffer.allocate(10).putInt(fileSize).putInt(checkSum).putShort(packageSize).array()
    }

    override fun parseParamsData(buffer: ByteBuffer?): OTAUpgradeRequest {
        buffer ?: return this
        // True only when the first byte maps to ALLOW_TYPE. Any other result counts as refused.
        isAllowUpgrade = RequestTechniqueResultType.getEnum(buffer.get()) == RequestTechniqueResultType.ALLOW_TYPE
        return this
    }
}
