/*
 * Builds the power on/off control frame with the type of status as its one parameter byte, 9 bytes
 * in all, and reads a reported power state back into status.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.*
import java.nio.ByteBuffer

/** Switches the device on or off; the device reports its power state the same way. */
class ChangePowerSwitch(var status: PowerStatusType = PowerStatusType.STATUS_POWER_ON) : BasicMessage<ChangePowerSwitch>() {
    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_FUNCTION_CONTROL
    }

    override fun buildFunctionData() {
        functionData = ControlFunctionType.FUNCTION_CHANGE_POWER_SWITCH.code
    }

    override fun buildParamData() {
        // Sends status.type, not a code field, narrowed to one byte.
        paramsData = byteArrayOf(status.type.toByte())
    }

    override fun parseParamsData(buffer: ByteBuffer?): ChangePowerSwitch {
        buffer ?: return this
        // The raw byte goes through PowerStatusType.getEnum instead of being kept as a number.
        status = PowerStatusType.getEnum(buffer.get())
        return this
    }
}
