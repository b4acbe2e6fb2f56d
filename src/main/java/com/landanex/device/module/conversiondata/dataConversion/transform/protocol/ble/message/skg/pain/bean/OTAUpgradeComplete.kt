/*
 * Closes a firmware upgrade by sending the file size and checksum, then reads the device's
 * one-byte verdict into result.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.*
import java.nio.ByteBuffer

/** Ends the firmware upgrade (file size, checksum32); reply: result. */
class OTAUpgradeComplete(var fileSize: Int = 0, var checkSum: Int = 0) : BasicMessage<OTAUpgradeComplete>() {
    /**
     * Stays FAIL_TYPE until a reply is parsed, so an unanswered message reads as failed.
     */
    var result: OTACompleteResultType = OTACompleteResultType.FAIL_TYPE

    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_OTA_CODE
    }

    override fun buildFunctionData() {
        functionData = OTAFunctionType.UPGRADE_FINISH.code
    }

    override fun buildParamData() {
        // Eight bytes: the file size, then the checksum, each big-endian in ByteBuffer's default
        // order.
        paramsData = ByteBuffer.allocate(8).putInt(fileSize).putInt(checkSum).array()
    }

    override fun parseParamsData(buffer: ByteBuffer?): OTAUpgradeComplete {
        buffer ?: return this
        // Only the first reply byte is used, and OTACompleteResultType.getEnum decides how it maps
        // to a result.
        result = OTACompleteResultType.getEnum(buffer.get())
        return this
    }
}
