/*
 * Builds a fixed one-byte request for the Bluetooth connection status.
 */
package com.king.bluetooth.protocol.neck.rongyao.message

import com.king.bluetooth.protocol.neck.rongyao.constants.SkgSofaRongyaoFuncCodeEnum

// 主动查询产品蓝牙状态
class QueryBTStateMessage(var btConnectStatus: Int = 0) :
    CommonCommandMessage() {
    override fun buildDatas() {
        datas = ByteArray(1)
        datas[0] =
            SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_GET_BLUETOOTH_CONNECTED_STATUS.code.toByte()
    }

    /**
     * The reply is not read, so btConnectStatus keeps its constructor value.
     */
    override fun parseDatas(code: Int) {

    }
}
