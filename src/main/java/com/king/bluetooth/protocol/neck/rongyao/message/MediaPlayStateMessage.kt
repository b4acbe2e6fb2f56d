/*
 * Translates a play state between 0/1 and the chair music off/on function codes. buildDatas writes
 * one byte into datas, and parseDatas sets state from a received code.
 */
package com.king.bluetooth.protocol.neck.rongyao.message

import com.king.bluetooth.protocol.neck.rongyao.constants.SkgSofaRongyaoFuncCodeEnum

class MediaPlayStateMessage(var state: Int = 0) : CommonCommandMessage() {
    override fun buildDatas() {
        datas = ByteArray(1)
        when (state) {
            0 -> {
                // pause
                datas[0] =
                    SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_CHAIR_MUSIC_OFF.code.toByte()
            }

            1 -> {
                datas[0] =
                    SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_CHAIR_MUSIC_ON.code.toByte()
            }

            else -> {
                // Any state other than 0 or 1 sends the NOT_USE code.
                datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_NOT_USE.code.toByte()
            }
        }
    }

    override fun parseDatas(code: Int) {
        state =
            if (code == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_CHAIR_MUSIC_OFF.code) {
                0
            } else if (code == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_CHAIR_MUSIC_ON.code) {
                1
            } else {
                // An unrecognised code falls back to 0, so it reads the same as a reported
                // MUSIC_OFF.
                0
            }
    }
}
