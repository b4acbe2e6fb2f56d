/*
 * Translates a calf airbag intensity level to one function-code byte and back. buildDatas reads
 * calfAirbagLevel, logs it, and writes the byte. parseDatas sets the level from a returned code.
 */
package com.king.bluetooth.protocol.neck.rongyao.message

import com.king.bluetooth.protocol.neck.rongyao.constants.SkgSofaRongyaoFuncCodeEnum
import com.landanex.common.utils.CommonLogUtil

class CalfAirbagMassageMessage constructor(
    var calfAirbagLevel: Int = 0,
) : CommonCommandMessage() {
    override fun buildDatas() {
        datas = ByteArray(1)
        CommonLogUtil.d("CalfAirbagMassageMessage calfAirbagLevel:${calfAirbagLevel}")
        // Levels 0 to 3 map to OFF, WEAK, MIDDLE and STRONG in that order. For example, 2 sends
        // AIR_MIDDLE, while -1 or 4 sends NOT_USE.
        when (calfAirbagLevel) {
            0 -> {
                datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_AIR_OFF.code.toByte()
            }
            1 -> {
                datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_AIR_WEAK.code.toByte()
            }
            2 -> {
                datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_AIR_MIDDLE.code.toByte()
            }
            3 -> {
                datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_AIR_STRONG.code.toByte()
            }
            else -> {
                datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_NOT_USE.code.toByte()
            }
        }
    }

    override fun parseDatas(code: Int) {
        // Both AIR_OFF and any unrecognised code give 0, so after parsing, an unknown code cannot
        // be told apart from off.
        calfAirbagLevel = when (code) {
            SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_AIR_OFF.code -> {
                0
            }
            SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_AIR_WEAK.code -> {
                1
            }
            SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_AIR_MIDDLE.code -> {
                2
            }
            SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_AIR_STRONG.code -> {
                3
            }
            else -> {
                0
            }
        }
    }
}
