/*
 * Maps the device's charging report to a ChargeStatusType. The same single byte is used when the
 * message is built.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.*
import java.nio.ByteBuffer

/** Charging state the device reports. */
class ReportChargeStatus() : BasicMessage<ReportChargeStatus>() {
    /**
     * NOT_CHARGING until a report is parsed.
     */
    var status: ChargeStatusType = ChargeStatusType.NOT_CHARGING

    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_STATUS_REPORT
    }

    override fun buildFunctionData() {
        functionData = ReportFunctionType.CHARGE_REPORT.code
    }

    override fun buildParamData() {
        // status.code is already a byte and is sent unchanged as the only parameter.
        paramsData = byteArrayOf(status.code)
    }

    override fun parseParamsData(buffer: ByteBuffer?): ReportChargeStatus {
        buffer ?: return this
        // Reads one byte. A null buffer keeps the previous status.
        status = ChargeStatusType.getEnum(buffer.get())
        return this
    }
}
