/*
 * Builds the key-lock control frame with the lock state as its one parameter byte, 9 bytes in all,
 * and reads the state the device reports back.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.*
import java.nio.ByteBuffer

/** Key lock state (1 locked, 0 unlocked). */
class ChangeKeyLockStatus(var status: Int = 0) : BasicMessage<ChangeKeyLockStatus>() {
    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_FUNCTION_CONTROL
    }

    override fun buildFunctionData() {
        functionData = ControlFunctionType.FUNCTION_CHANGE_KEY_LOCK_STATUS.code
    }

    override fun buildParamData() {
        // Only the low byte of status is sent.
        paramsData = byteArrayOf(status.toByte())
    }

    override fun parseParamsData(buffer: ByteBuffer?): ChangeKeyLockStatus {
        buffer ?: return this
        // The status byte is read signed; 1 and 0 come back unchanged.
        status = buffer.get().toInt()
        return this
    }
}
