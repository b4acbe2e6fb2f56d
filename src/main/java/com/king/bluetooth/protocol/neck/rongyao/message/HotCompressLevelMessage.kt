/*
 * Converts between a heat level of 0 to 3 and the one-byte function code sent for it. buildDatas
 * fills datas from sofaHotCompressAreaLevel, and parseDatas sets that field from a received code.
 */
package com.king.bluetooth.protocol.neck.rongyao.message

import com.king.bluetooth.protocol.neck.rongyao.constants.SkgSofaRongyaoFuncCodeEnum

class HotCompressLevelMessage : CommonCommandMessage {

    var sofaHotCompressAreaLevel = 0 // 0:关闭 1:一档 2:二档 3:三档

    constructor() : super() {}
    constructor(sofaHotCompressAreaLevel: Int) : super() {
        this.sofaHotCompressAreaLevel = sofaHotCompressAreaLevel
    }

    /**
     * Level 0 reuses the HEAT_ALL_OFF code, the same code HotCompressAreaMessage sends for area 1
     * switched off. Levels outside 0..3 send NOT_USE.
     */
    override fun buildDatas() {
        datas = ByteArray(1)
        when (sofaHotCompressAreaLevel) {
            0 -> datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_HEAT_ALL_OFF.code.toByte()
            1 -> datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_HEAT_1.code.toByte()
            2 -> datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_HEAT_2.code.toByte()
            3 -> datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_HEAT_3.code.toByte()
            else -> datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_NOT_USE.code.toByte()
        }
    }

    /**
     * Because of the reset to 0, an unrecognised code reads back as level 0. That cannot be told
     * apart from an explicit HEAT_ALL_OFF.
     */
    override fun parseDatas(funcCode: Int) {
        sofaHotCompressAreaLevel = 0
        if (funcCode == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_HEAT_ALL_OFF.code) {
            sofaHotCompressAreaLevel = 0
        } else if (funcCode == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_HEAT_1.code) {
            sofaHotCompressAreaLevel = 1
        } else if (funcCode == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_HEAT_2.code) {
            sofaHotCompressAreaLevel = 2
        } else if (funcCode == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_HEAT_3.code) {
            sofaHotCompressAreaLevel = 3
        }
    }
}
