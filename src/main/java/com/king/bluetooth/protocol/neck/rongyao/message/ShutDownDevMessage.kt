/*
 * Converts a power command, 1 for on and 2 for off, to and from one function code.
 */
package com.king.bluetooth.protocol.neck.rongyao.message

import com.king.bluetooth.protocol.neck.rongyao.constants.SkgSofaRongyaoFuncCodeEnum

class ShutDownDevMessage(var powerStatusType: Int = 0) : CommonCommandMessage() {
    override fun buildDatas() {
        datas = ByteArray(1)
        // 0 and any other value send NOT_USE.
        when (powerStatusType) {
            1 -> {
                datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_ON.code.toByte()
            }

            2 -> {
                datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_OFF.code.toByte()
            }

            else -> {
                datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_NOT_USE.code.toByte()
            }
        }
    }

    override fun parseDatas(code: Int) {
        // This mirrors buildDatas, so an unknown code becomes 0 and would be sent back as NOT_USE.
        if (code == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_ON.code) {
            powerStatusType = 1
        } else if (code == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_OFF.code) {
            powerStatusType = 2
        } else {
            powerStatusType = 0
        }
    }
}
