/*
 * Builds the massage start, pause or stop control frame from the code byte of massageStatusType, 9
 * bytes in all. It reads the reported status into both fields.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.*
import java.nio.ByteBuffer

/** Starts, pauses or stops the massage. */
class ChangeMassageStatus(var massageStatusType: MassageStatusType = MassageStatusType.MASSAGE_STOP) : BasicMessage<ChangeMassageStatus>() {
    /**
     * Set from the constructor's type only. buildParamData sends massageStatusType, so changing
     * this field alone does not change the frame.
     */
    var massageStatus: Int = massageStatusType.code.toInt()

    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_FUNCTION_CONTROL
    }

    override fun buildFunctionData() {
        functionData = ControlFunctionType.FUNCTION_CHANGE_MASSAGE_STATUS.code
    }

    override fun buildParamData() {
        paramsData = byteArrayOf(massageStatusType.code)
    }

    override fun parseParamsData(buffer: ByteBuffer?): ChangeMassageStatus {
        buffer ?: return this
        massageStatus = buffer.get().toInt()
        // Both fields are updated from the one byte, which keeps them in step after a parse.
        massageStatusType = MassageStatusType.getEnum(massageStatus.toByte())
        return this
    }
}
