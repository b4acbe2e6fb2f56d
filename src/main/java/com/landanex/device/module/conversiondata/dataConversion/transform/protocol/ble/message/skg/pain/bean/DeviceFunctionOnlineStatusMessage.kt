/*
 * Parses the device function online status report, a synchronous status report command that sends
 * no parameter bytes of its own. Only the first parameter byte is read into status; the other
 * hooks just set the call mode, command code and function code.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.CallModeType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.CmdCodeType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.ReportFunctionType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.utils.HexUtils
import com.landanex.device.module.conversiondata.dataConversion.utils.DataConversionLog
import java.nio.ByteBuffer

/** 设备功能在离线状态消息 */
class DeviceFunctionOnlineStatusMessage : BasicMessage<DeviceFunctionOnlineStatusMessage>() {

    /** 功能在离线状态 */
    var status: Int = 0

    override fun buildCallMode() {
        setCallMode(CallModeType.SYNCHRONOUS_CALL_MODE)
    }

    override fun buildCmdCode() {
        setCmdCode(CmdCodeType.DEVICE_STATUS_REPORT)
    }

    override fun buildFunctionData() {
        setFunctionData(ReportFunctionType.DEVICE_FUNCTION_ONLINE_STATUS.code)
    }

    override fun buildParamData() {}

    /**
     * A null buffer returns at once and leaves status unchanged, which is 0 by default. An empty
     * buffer makes get throw BufferUnderflowException, which is caught and logged with the buffer
     * contents in hex. The byte is signed, so 0xFF gives -1.
     */
    override fun parseParamsData(buffer: ByteBuffer?): DeviceFunctionOnlineStatusMessage {
        buffer?.let {
            try {
                status = it.get().toInt()
            } catch (e: Exception) {
                DataConversionLog.e("数据解析异常：${HexUtils.formatHexString(it.array())}")
            }
        }
        return this
    }

    override fun toString(): String {
        return "DeviceFunctionOnlineStatusMessage(status=$status)"
    }
}
