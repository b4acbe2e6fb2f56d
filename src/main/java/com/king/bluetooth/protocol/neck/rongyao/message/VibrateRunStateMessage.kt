/*
 * Encodes a run state as a one-byte function code for a command message and decodes a code back
 * into a state. States 1 and 2 map to continue and pause, and any other value maps to end, so a
 * state of 5 comes back as 3 after a round trip.
 */
package com.king.bluetooth.protocol.neck.rongyao.message

import com.king.bluetooth.protocol.neck.rongyao.constants.SkgSofaRongyaoFuncCodeEnum

/**
 * @description: 设备当前工作状态配置信息
 */
class VibrateRunStateMessage(var state: Int = 1) : CommonCommandMessage() {

    override fun buildDatas() {
        datas = ByteArray(1)
        when (state) {
            1 -> {
                datas[0] =
                    SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_CONTINUE.code.toByte()
            }
            2 -> {
                datas[0] =
                    SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_PAUSE.code.toByte()
            }
            else ->{
                datas[0] =
                    SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_END.code.toByte()
            }
        }
    }

    /**
     * Any code other than continue or pause, unknown codes included, yields 3.
     */
    override fun parseDatas(code: Int) {
        state = when (code) {
            SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_CONTINUE.code -> {
                1
            }
            SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_PAUSE.code -> {
                2
            }
            else -> {
                3
            }
        }
    }

}
