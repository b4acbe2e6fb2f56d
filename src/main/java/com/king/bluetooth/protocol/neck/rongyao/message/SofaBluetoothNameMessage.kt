/*
 * Requests the sofa's Bluetooth name with one function code and decodes the reply bytes in datas
 * as the name.
 */
package com.king.bluetooth.protocol.neck.rongyao.message

import com.king.bluetooth.protocol.neck.rongyao.constants.SkgSofaRongyaoFuncCodeEnum
import com.king.bluetooth.protocol.neck.rongyao.constants.SofaConstant
import com.landanex.common.utils.CommonLogUtil

// 获取沙发蓝牙名称
class SofaBluetoothNameMessage(var deviceName: String = "") : CommonCommandMessage() {
    override fun buildDatas() {
        CommonLogUtil.d("sofaBluetoothNameMessage")
        // datas must already hold at least one byte.
        datas[0] =
            SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_GET_SOFA_BLUETOOTH_NAME.code.toByte()
    }

    override fun parseDatas(code: Int) {
        // The code argument is ignored. A single byte equal to FRAME_RESPONSE_FAILED gives an
        // empty name, and any other content is decoded whole as UTF-8.
        deviceName = if (datas.size == 1 && (datas[0].toInt() and 0xff) == SofaConstant.HexCode.FRAME_RESPONSE_FAILED) {
            ""
        } else {val input = datas
            input.toString(Charsets.UTF_8)
        }
        CommonLogUtil.d("parseDatas data:$deviceName")
    }
}
