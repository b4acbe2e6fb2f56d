/*
 * Encodes a backrest angle request, a level plus an up or down direction, as one function-code
 * byte, and decodes a returned code back into the two fields. buildDatas reads both fields to
 * choose the byte, and parseDatas writes them, so the four direction codes survive a
 * parse-then-build round trip.
 */
package com.king.bluetooth.protocol.neck.rongyao.message

import com.king.bluetooth.protocol.neck.rongyao.constants.SkgSofaRongyaoFuncCodeEnum

class AdjustLyingAngleLevelMessage constructor(
    /**
     * 1 or 2; other values are sent as NOT_USE
     */
    var lyingAngleLevel: Int = 1,
    /**
     * 1: up  2: down
     */
    var lyingAngleType: Int = 1,
) : CommonCommandMessage() {
    override fun buildDatas() {
        datas = ByteArray(1)
        // Level picks the code family and type picks the direction. Level 1 gives the press codes
        // and level 2 the BACK_UP/BACK_DOWN codes; for example, level 2 with type 1 sends BACK_UP.
        // Any other level or type sends NOT_USE.
        when (lyingAngleLevel) {
            1 -> {
                when (lyingAngleType) {
                    1 -> {
                        // toByte keeps only the low 8 bits of the enum code, which is what goes
                        // into the single data byte.
                        datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_UP_BACK_PRESS.code.toByte()
                    }

                    2 -> {
                        datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_DOWN_BACK_PRESS.code.toByte()
                    }

                    else -> {

                        datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_NOT_USE.code.toByte()
                    }
                }
            }

            2 -> {
                when (lyingAngleType) {
                    1 -> {
                        datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_BACK_UP.code.toByte()
                    }

                    2 -> {
                        datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_BACK_DOWN.code.toByte()
                    }

                    else -> {
                        datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_NOT_USE.code.toByte()
                    }
                }
            }

            else -> {
                datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_NOT_USE.code.toByte()
            }
        }
    }

    override fun parseDatas(code: Int) {
        // This is a first guess: the offset from BACK_ANGLE_1 plus one, so BACK_ANGLE_1 gives 1
        // and a code two above it gives 3. lyingAngleType keeps its old value here. The checks
        // below overwrite both fields when the code is one of the four direction codes.
        lyingAngleLevel = code + 1 - SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_BACK_ANGLE_1.code
        if (code == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_DOWN_BACK_PRESS.code) {
            lyingAngleLevel = 1
            lyingAngleType = 2
        } else if (code == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_UP_BACK_PRESS.code) {
            lyingAngleLevel = 1
            lyingAngleType = 1
        } else if (code == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_BACK_DOWN.code) {
            lyingAngleLevel = 2
            lyingAngleType = 2
        } else if (code == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_BACK_UP.code) {
            lyingAngleLevel = 2
            lyingAngleType = 1
        }
    }

}
