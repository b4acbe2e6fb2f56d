/*
 * Translates a manual location mode (ids 1 to 3 for full body, partial and single point) to its
 * function-code byte in buildDatas, and back in parseDatas. buildDatas sends ids outside 1..3 as
 * NOT_USE.
 */
package com.king.bluetooth.protocol.neck.rongyao.message

import com.king.bluetooth.protocol.neck.rongyao.constants.SkgSofaRongyaoFuncCodeEnum

class MassageMechanismLocationModeMessage : CommonCommandMessage {

    var mechanismLocationId = 0 // 0:默认，1:全身，2:局部，3:单点

    constructor() : super() {}
    constructor(mechanismLocationId: Int) : super() {
        this.mechanismLocationId = mechanismLocationId
    }

    override fun buildDatas() {
        datas = ByteArray(1)
        when (mechanismLocationId) {
            1 -> datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MANUAL_FULL.code.toByte()
            2 -> datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MANUAL_PARTIAL.code.toByte()
            3 -> datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MANUAL_POINT.code.toByte()
            else -> datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_NOT_USE.code.toByte()
        }
    }

    /**
     * The field is zeroed before matching. Any code other than MANUAL_FULL, MANUAL_PARTIAL or
     * MANUAL_POINT therefore reads back as 0. Example: MANUAL_POINT gives 3.
     */
    override fun parseDatas(funcCode: Int) {
        mechanismLocationId = 0
        if (funcCode == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MANUAL_FULL.code) {
            mechanismLocationId = 1
        } else if (funcCode == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MANUAL_PARTIAL.code) {
            mechanismLocationId = 2
        } else if (funcCode == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MANUAL_POINT.code) {
            mechanismLocationId = 3
        }
    }
}
