/*
 * Converts a massage duration in minutes to one function-code byte and back. buildDatas reads min
 * and writes the byte, and parseDatas sets min from a returned code. The default and the parse
 * fallback are both 20.
 */
package com.king.bluetooth.protocol.neck.rongyao.message

import com.king.bluetooth.protocol.neck.rongyao.constants.SkgSofaRongyaoFuncCodeEnum

class ChiropracticTimeMessage constructor(
    var min: Int = 20,
) : CommonCommandMessage() {
    override fun buildDatas() {
        // A new one-byte array is made on each build, so the frame always carries exactly one code
        // byte.
        datas = ByteArray(1)
        // Only multiples of 5 from 5 to 60 have a code. Each is matched exactly, with no rounding,
        // so 7 or 0 or 65 falls to NOT_USE. A caller holding an arbitrary minute count must snap
        // it to one of these twelve values first.
        when (min) {
            5 -> {
                datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_TIME_5.code.toByte()
            }
            10 -> {
                datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_TIME_10.code.toByte()
            }
            15 -> {
                datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_TIME_15.code.toByte()
            }
            // 20 is also the constructor default, so a message built without arguments sends
            // MASSAGE_TIME_20.
            20 -> {
                datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_TIME_20.code.toByte()
            }
            25 -> {
                datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_TIME_25.code.toByte()
            }
            30 -> {
                datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_TIME_30.code.toByte()
            }
            35 -> {
                datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_TIME_35.code.toByte()
            }
            40 -> {
                datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_TIME_40.code.toByte()
            }
            45 -> {
                datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_TIME_45.code.toByte()
            }
            50 -> {
                datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_TIME_50.code.toByte()
            }
            55 -> {
                datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_TIME_55.code.toByte()
            }
            60 -> {
                datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_TIME_60.code.toByte()
            }
            else -> {
                datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_NOT_USE.code.toByte()
            }
        }
    }

    override fun parseDatas(code: Int) {
        // This is the exact inverse of the table in buildDatas for the twelve duration codes. An
        // unrecognised code does not leave min unchanged; it resets min to 20, the same as the
        // default. Because of that, a parsed 20 may mean either a real 20-minute code or an
        // unknown one.
        min = when (code) {
            SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_TIME_5.code -> {
                5
            }
            SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_TIME_10.code -> {
                10
            }
            SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_TIME_15.code -> {
                15
            }
            SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_TIME_20.code -> {
                20
            }
            SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_TIME_25.code -> {
                25
            }
            SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_TIME_30.code -> {
                30
            }
            SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_TIME_35.code -> {
                35
            }
            SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_TIME_40.code -> {
                40
            }
            SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_TIME_45.code -> {
                45
            }
            SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_TIME_50.code -> {
                50
            }
            SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_TIME_55.code -> {
                55
            }
            SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_TIME_60.code -> {
                60
            }
            else -> {
                20
            }
        }
    }
}
