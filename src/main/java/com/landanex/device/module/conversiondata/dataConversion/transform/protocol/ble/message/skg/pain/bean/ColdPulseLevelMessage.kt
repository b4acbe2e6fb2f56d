/*
 * Builds and parses the cold compress gear message. It is a synchronous device function control
 * command whose parameter bytes hold one gear per temperature line. The build hooks set the call
 * mode, command code and function code. buildParamData turns temperatureList into bytes, and
 * parseParamsData turns received bytes back into entries appended to the same list.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.CallModeType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.CmdCodeType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.ControlFunctionType
import java.nio.ByteBuffer

/** 冷敷脉冲档位调节消息 */
class ColdPulseLevelMessage(
    /** 温度功能列表 */
    var temperatureList: ArrayList<TemperatureFunction> = ArrayList()
) : BasicMessage<ColdPulseLevelMessage>() {

    override fun buildCallMode() {
        setCallMode(CallModeType.SYNCHRONOUS_CALL_MODE)
    }

    override fun buildCmdCode() {
        setCmdCode(CmdCodeType.DEVICE_FUNCTION_CONTROL)
    }

    override fun buildFunctionData() {
        setFunctionData(ControlFunctionType.FUNCTION_CHANGE_COLD_COMPRESS_GEARS.code)
    }

    /**
     * The buffer has one byte per entry, and each gear is written at the absolute index given by
     * its temperatureLineNum. That number must be below the list size or put throws
     * IndexOutOfBoundsException. Slots not written stay zero, and an empty list yields an empty
     * array.
     */
    override fun buildParamData() {
        val paramsData = temperatureList.size.let { bufferSize ->
            ByteBuffer.allocate(bufferSize).apply {
                if (bufferSize > 0) {
                    temperatureList.forEach {
                        put(it.temperatureLineNum, it.temperatureGears.toByte())
                    }
                }
            }
        }
        setParamsData(paramsData.array())
    }

    /**
     * Entries are appended rather than replacing the list, so parsing twice doubles it. Bytes are
     * signed, so a gear byte 0xC8 parses as -56.
     */
    override fun parseParamsData(buffer: ByteBuffer?): ColdPulseLevelMessage {
        val buffer = buffer ?: return this
        // 每个字节依次对应一路温度档位，线路号从 1 开始
        repeat(buffer.capacity()) {
            temperatureList.add(
                TemperatureFunction(
                    temperatureLineNum = it + 1,
                    temperatureGears = buffer.get().toInt()
                )
            )
        }
        return this
    }

    override fun toString(): String {
        return "ColdPulseLevelMessage(temperatureList=$temperatureList)"
    }
}
