/*
 * Writes one alarm to the device as five parameter bytes and reads back a one-byte result. When
 * info is null, a default SleepAlarmClockInfo is encoded instead.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.bean

import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.SleepAlarmClockInfo
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.*
import java.nio.ByteBuffer

/** Sets one alarm (index, on/off, hour, minute, repeat days bits); reply: result (0 ok). */
class SetSleepAlarmClockInfoMessage(var info: SleepAlarmClockInfo?) : BasicMessage<SetSleepAlarmClockInfoMessage>() {
    /**
     * This is -1 until a reply is parsed, which keeps it distinct from the device's 0 for success.
     */
    var result: Int = -1

    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_FUNCTION_CONTROL
    }

    override fun buildFunctionData() {
        functionData = ControlFunctionType.FUNCTION_SET_ALARM_CLOCK.code
    }

    override fun buildParamData() {
        val i = info ?: SleepAlarmClockInfo()
        // The order of the fields is index, state, hour, minute, repeat.
        // SleepAlarmClockInfoMessage reads the same order back, and each value is cut to its low 8
        // bits.
        paramsData = byteArrayOf(i.index.toByte(), i.state.toByte(), i.hour.toByte(), i.minute.toByte(), i.repeat.toByte())
    }

    override fun parseParamsData(buffer: ByteBuffer?): SetSleepAlarmClockInfoMessage {
        buffer ?: return this
        result = buffer.get().toInt()
        return this
    }
}
