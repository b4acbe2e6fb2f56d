/*
 * Sends a synchronous device-control query with no parameters and parses the reply into the MAC
 * addresses of bound remote controls. The reply is read as a count byte followed by six bytes per
 * address, each turned into colon-separated uppercase hex and appended to macList.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean

import com.king.bluetooth.fastble.utils.HexUtil
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.CallModeType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.CmdCodeType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.ControlFunctionType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.utils.HexUtils
import com.landanex.device.module.conversiondata.dataConversion.utils.DataConversionLog

import java.nio.ByteBuffer
import java.util.ArrayList

/**
 * 查询绑定的遥控器mac列表
 */
class QueryRemoteControlMessage() : BasicMessage<QueryRemoteControlMessage>() {
    var count: Int = 0
    /**
     * Parsing appends without clearing, so reusing one instance for a second reply keeps the
     * addresses from the first.
     */
    var macList: ArrayList<String> = arrayListOf()

    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_FUNCTION_CONTROL
    }

    override fun buildFunctionData() {
        functionData = ControlFunctionType.FUNCTION_QUERY_REMOTE_CONTROL.code
    }

    /**
     * Leaves paramsData untouched; this query sets no parameter bytes of its own.
     */
    override fun buildParamData() {
    }

    override fun parseParamsData(byteBuffer: ByteBuffer?): QueryRemoteControlMessage {
        byteBuffer?.let {
            // array() returns the whole backing array, so the log includes any bytes before the
            // current position, not only the parameters.
            DataConversionLog.i("QueryRemoteControlMessage-data-->${HexUtils.formatHexString(it.array())}")
            count = it.get().toInt()
            // count is sign-extended from a byte, so a value above 0x7F turns negative and, like
            // zero, leaves macList empty.
            if (count > 0) {
                for (i in 0 until count) {
                    val macByte = ByteArray(6)
                    it.get(macByte)
                    val hexMac = HexUtil.encodeHexStr(macByte)
                    // The regex adds a colon after every two characters except the last pair, so
                    // "a1b2c3d4e5f6" becomes "A1:B2:C3:D4:E5:F6" after uppercase.
                    macList.add(hexMac.replace(Regex("(\\w{2})(?!$)"), "$1:").uppercase())
                }
            }
        }
        return this
    }
}
