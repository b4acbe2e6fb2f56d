/*
 * Encodes a short press that moves the back down (1) or up (2) as one function code, and decodes
 * such a code back into lyingAngleType.
 */
package com.king.bluetooth.protocol.neck.rongyao.message

import com.king.bluetooth.protocol.neck.rongyao.constants.SkgSofaRongyaoFuncCodeEnum

class ShortPressAdjustLyingAngleLevelMessage(var lyingAngleType: Int = 1) : CommonCommandMessage() {
    override fun buildDatas() {
        // datas is written here without being allocated, so it must already hold at least one
        // byte. Any other type sends NOT_USE.
        when (lyingAngleType) {
            1 -> {
                //向下调整，放平
                datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_DOWN_BACK_SHORT_PRESS.code.toByte()
            }

            2 -> {
                //向上调整
                datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_UP_BACK_SHORT_PRESS.code.toByte()
            }

            else -> {
                datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_NOT_USE.code.toByte()
            }
        }
    }

    override fun parseDatas(code: Int) {
        // Codes other than the two short-press codes leave lyingAngleType unchanged.
        if (code == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_DOWN_BACK_SHORT_PRESS.code) {
            //向下调整放平
            lyingAngleType = 1
        } else if (code == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_UP_BACK_SHORT_PRESS.code) {
            //向上调整
            lyingAngleType = 2
        }
    }

}
