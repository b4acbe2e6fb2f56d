/*
 * Carries the chair's Bluetooth name. buildDatas sends a single get-name request code, and
 * parseDatas turns the reply bytes into deviceName.
 */
package com.king.bluetooth.protocol.neck.rongyao.message

import com.king.bluetooth.protocol.neck.rongyao.constants.SkgSofaRongyaoFuncCodeEnum
import com.king.bluetooth.protocol.neck.rongyao.constants.SofaConstant
import com.landanex.common.utils.CommonLogUtil

class BluetoothNameMessage constructor(
    var deviceName: String = "",
) : CommonCommandMessage() {
    override fun buildDatas() {
        CommonLogUtil.d("BluetoothNameMessage")
        // This does not reallocate datas; it overwrites index 0 of the array the object already
        // holds.
        datas[0] = (SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_GET_BLUETOOTH_NAME.code).toByte()
    }

    override fun parseDatas(code: Int) {
        // A reply of exactly one byte equal to FRAME_RESPONSE_FAILED means no name, so deviceName
        // becomes "". Otherwise every byte is decoded as UTF-8 text. The code argument is not
        // used.
        deviceName = if (datas.size == 1 && (datas[0].toUByte().toInt() and 0xFF) == SofaConstant.HexCode.FRAME_RESPONSE_FAILED) {
            ""
        } else {
            String(datas)
        }
        CommonLogUtil.d("parseDatas data:${deviceName}")
    }
}
