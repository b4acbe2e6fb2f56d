/*
 * Builds a synchronous device-control command that unbinds one remote control, sending the address
 * in remoteMac as six raw bytes. The reply carries nothing this class stores: parseParamsData only
 * logs it and returns the instance. remoteMac has to be set before the parameters are built.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean

import android.text.TextUtils

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.CallModeType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.CmdCodeType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.ControlFunctionType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.utils.HexUtils
import com.landanex.device.module.conversiondata.dataConversion.utils.DataConversionLog

import java.nio.ByteBuffer

/**
 * 解绑遥控器
 */
class UnbindRemoteControlMessage() : BasicMessage<UnbindRemoteControlMessage>() {
    /**
     * Read as a hex string by HexUtils.fromHexString; it is written only when that conversion
     * yields exactly six bytes.
     */
    var remoteMac: String = ""

    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_FUNCTION_CONTROL
    }

    override fun buildFunctionData() {
        functionData = ControlFunctionType.FUNCTION_UNBIND_REMOTE_CONTROL.code
    }

    override fun buildParamData() {
        // allocate fixes the length at six and fills it with zeros, so the parameters are always
        // six bytes; if remoteMac is empty or does not convert to six bytes, all six stay zero.
        val byteBuffer: ByteBuffer = ByteBuffer.allocate(6)
        if (!TextUtils.isEmpty(remoteMac)) {
            val cmdBytes = HexUtils.fromHexString(remoteMac)
            if (cmdBytes != null && cmdBytes.size == 6) {
                byteBuffer.put(HexUtils.fromHexString(remoteMac))
            }
        }
        paramsData = byteBuffer.array()
    }

    override fun parseParamsData(byteBuffer: ByteBuffer?): UnbindRemoteControlMessage {
        byteBuffer?.let {
            // Only logs the reply's backing array in hex; no field is updated from the reply.
            DataConversionLog.i("UnbindRemoteControlMessage-data-->${HexUtils.formatHexString(it.array())}")
        }
        return this
    }
}
