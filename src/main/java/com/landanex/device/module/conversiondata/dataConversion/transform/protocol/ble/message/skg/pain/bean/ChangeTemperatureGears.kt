/*
 * Builds the heat-gear control message and parses it back. The four build methods fill the call
 * mode, command code, function code and parameter bytes. parseParamsData turns a reply body back
 * into the gear list.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.*
import java.nio.ByteBuffer

/** Sets the heat gear of each heating line: one byte per line, line number in the high and gear in the low nibble. */
class ChangeTemperatureGears(var temperatureList: List<TemperatureFunction> = arrayListOf()) : BasicMessage<ChangeTemperatureGears>() {
    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_FUNCTION_CONTROL
    }

    override fun buildFunctionData() {
        functionData = ControlFunctionType.FUNCTION_CHANGE_TEMPERATURE_GEARS.code
    }

    override fun buildParamData() {
        // Each list entry becomes one byte, taken from its value, in list order. An empty list
        // gives a zero-length parameter block.
        paramsData = ByteArray(temperatureList.size) { temperatureList[it].value }
    }

    override fun parseParamsData(buffer: ByteBuffer?): ChangeTemperatureGears {
        buffer ?: return this
        // Every remaining byte is read as one entry, so the list length equals the bytes left. The
        // old list is replaced, not extended.
        temperatureList = ArrayList<TemperatureFunction>().apply { while (buffer.hasRemaining()) add(TemperatureFunction(value = buffer.get())) }
        return this
    }
}
