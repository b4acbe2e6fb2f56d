/*
 * Converts a massage width setting to and from a one-byte function code. buildDatas writes the
 * code for width 1, 2 or 3 into a fresh datas array, and parseDatas maps a received code back into
 * massageWidth.
 */
package com.king.bluetooth.protocol.neck.rongyao.message

import com.king.bluetooth.protocol.neck.rongyao.constants.SkgSofaRongyaoFuncCodeEnum

class MassageWidthMessage(var massageWidth: Int = 1) : CommonCommandMessage() {
    override fun buildDatas() {
        datas = ByteArray(1)
        // Only widths 1, 2 and 3 have a branch, so any other width writes nothing and the byte
        // keeps the new array's initial 0.
        when (massageWidth) {
            1 -> {
                //窄
                datas[0] =
                    SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_WIDTH_NARROW.code.toByte()
            }

            2 -> {
                //中
                datas[0] =
                    SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_WIDTH_MIDDLE.code.toByte()
            }

            3 -> {
                //宽
                datas[0] =
                    SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_WIDTH_WIDE.code.toByte()
            }
        }
    }

    override fun parseDatas(code: Int) {
        // Codes other than the three width codes yield 0, and buildDatas has no branch for 0.
        massageWidth = when (code) {
            SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_WIDTH_NARROW.code -> {
                //窄
                1
            }

            SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_WIDTH_MIDDLE.code -> {
                //中
                2
            }

            SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_WIDTH_WIDE.code -> {
                //宽
                3
            }

            else -> {
                0
            }
        }
    }

}
