/*
 * Reads all alarms with an empty parameter list. It decodes a count byte followed by five bytes
 * per alarm into SleepAlarmClockInfo entries, appended to list.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.bean

import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.SleepAlarmClockInfo
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.*
import java.nio.ByteBuffer

/** Reads the alarms; reply: count, then 5 bytes per alarm as SetSleepAlarmClockInfoMessage sends them. */
class SleepAlarmClockInfoMessage() : BasicMessage<SleepAlarmClockInfoMessage>() {
    /**
     * The count the device claims. It can exceed list.size if the reply is short.
     */
    var num: Int = 0
    /**
     * Parsing only appends to this list, so reusing one instance keeps earlier alarms.
     */
    var list: ArrayList<SleepAlarmClockInfo> = arrayListOf()

    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_FUNCTION_CONTROL
    }

    override fun buildFunctionData() {
        functionData = ControlFunctionType.FUNCTION_GET_ALARM_CLOCK_INFO.code
    }

    override fun buildParamData() {
        paramsData = ByteArray(0)
    }

    override fun parseParamsData(buffer: ByteBuffer?): SleepAlarmClockInfoMessage {
        buffer ?: return this
        // The mask reads the count as unsigned, so 0xFF gives 255 rather than -1.
        num = buffer.get().toInt() and 0xFF
        repeat(num) {
            // An entry is added only while at least 5 bytes remain. A count of 3 with 12 bytes
            // left yields two alarms and no exception. Each byte is read signed, in sending order.
            if (buffer.remaining() >= 5) list.add(SleepAlarmClockInfo(buffer.get().toInt(), buffer.get().toInt(), buffer.get().toInt(), buffer.get().toInt(), buffer.get().toInt()))
        }
        return this
    }
}
