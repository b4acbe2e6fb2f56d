/*
 * Encodes which massage mechanism moves, MOVEMENT as level 1 or CORE as level 2, and its direction
 * as one function-code byte, and decodes a received code back into those two fields. Together the
 * two fields select one of four codes, so both must be set before buildDatas runs.
 */
package com.king.bluetooth.protocol.neck.rongyao.message

import com.king.bluetooth.protocol.neck.rongyao.constants.SkgSofaRongyaoFuncCodeEnum

class MassageMechanismLocationLevelMessage : CommonCommandMessage {

    var mechanismLocationLevel = 0 // 0:默认，1:MOVEMENT，2:CORE
    var mechanismLocationType = 0 // 0:默认，1:上，2:下

    constructor() : super() {}
    constructor(mechanismLocationLevel: Int, mechanismLocationType: Int) : super() {
        this.mechanismLocationLevel = mechanismLocationLevel
        this.mechanismLocationType = mechanismLocationType
    }

    /**
     * Only type 1 selects UP; every other type, including the default 0, selects DOWN. So level 2
     * with type 0 sends CORE_DOWN, and parsing that code gives back type 2, not 0. Any level other
     * than 1 or 2 sends NOT_USE and ignores the type.
     */
    override fun buildDatas() {
        datas = ByteArray(1)
        if (mechanismLocationLevel == 1) {
            if (mechanismLocationType == 1) { // positive
                datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MOVEMENT_UP.code.toByte()
            } else {
                datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MOVEMENT_DOWN.code.toByte()
            }
        } else if (mechanismLocationLevel == 2) {
            if (mechanismLocationType == 1) { // positive
                datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_CORE_UP.code.toByte()
            } else {
                datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_CORE_DOWN.code.toByte()
            }
        } else {
            datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_NOT_USE.code.toByte()
        }
    }

    /**
     * Both fields are reset to 0 first, so an unmatched code leaves them at their defaults. A DOWN
     * code always decodes to type 2.
     */
    override fun parseDatas(funcCode: Int) {
        mechanismLocationLevel = 0
        mechanismLocationType = 0
        if (funcCode == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MOVEMENT_UP.code) {
            mechanismLocationLevel = 1
            mechanismLocationType = 1 // positive
        } else if (funcCode == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MOVEMENT_DOWN.code) {
            mechanismLocationLevel = 1
            mechanismLocationType = 2
        } else if (funcCode == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_CORE_UP.code) {
            mechanismLocationLevel = 2
            mechanismLocationType = 1
        } else if (funcCode == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_CORE_DOWN.code) {
            mechanismLocationLevel = 2
            mechanismLocationType = 2
        }
    }
}
