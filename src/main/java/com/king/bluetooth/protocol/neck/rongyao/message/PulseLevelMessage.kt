/*
 * Maps pulse levels 1 to 6 onto function codes counted upward from MASSAGE_STRENGTH_1.
 */
package com.king.bluetooth.protocol.neck.rongyao.message

import com.king.bluetooth.protocol.neck.rongyao.constants.SkgSofaRongyaoFuncCodeEnum

class PulseLevelMessage(var level: Int = 1) : CommonCommandMessage() {
    override fun buildDatas() {
        datas = ByteArray(1)

        if (level in 1..6) {
            // Level 4 sends STRENGTH_1.code + 3.
            datas[0] =
                (SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_STRENGTH_1.code + (level - 1)).toByte()
        }
    }

    override fun parseDatas(code: Int) {
        // Any code becomes code + 1 - STRENGTH_1.code, with no range check.
        level = code + 1 - SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_STRENGTH_1.code
    }
}
