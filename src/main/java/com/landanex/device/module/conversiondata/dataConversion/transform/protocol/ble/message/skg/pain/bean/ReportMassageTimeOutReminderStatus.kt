/*
 * Holds the device's massage time-out reminder report as a MassageTimeOutReminderType, encoded and
 * parsed as one byte.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.*
import java.nio.ByteBuffer

/** Massage time-out reminder the device reports. */
class ReportMassageTimeOutReminderStatus() : BasicMessage<ReportMassageTimeOutReminderStatus>() {
    /**
     * REMINDER_NONE until a report is parsed, so a missing report reads as no reminder.
     */
    var status: MassageTimeOutReminderType = MassageTimeOutReminderType.REMINDER_NONE

    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_STATUS_REPORT
    }

    override fun buildFunctionData() {
        functionData = ReportFunctionType.MASSAGE_TIMEOUT_REMINDER_REPORT.code
    }

    override fun buildParamData() {
        // Sends the enum's byte code as the single parameter.
        paramsData = byteArrayOf(status.code)
    }

    override fun parseParamsData(buffer: ByteBuffer?): ReportMassageTimeOutReminderStatus {
        buffer ?: return this
        // Only the first byte is read, and any extra bytes stay in the buffer.
        status = MassageTimeOutReminderType.getEnum(buffer.get())
        return this
    }
}
