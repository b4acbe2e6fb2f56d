/*
 * Maps volume levels 1 to 5 in both directions onto function codes counted upward from
 * CHAIR_MUSIC_VOLUME_1.
 */
package com.king.bluetooth.protocol.neck.rongyao.message

import com.king.bluetooth.protocol.neck.rongyao.constants.SkgSofaRongyaoFuncCodeEnum

class MediaVolumeLevelMessage(var level: Int = 1) : CommonCommandMessage() {
    override fun buildDatas() {
        datas = ByteArray(1)
        if (level in 1..5) {
            // The level is sent as an offset from the first volume code, so level 3 sends
            // VOLUME_1.code + 2.
            datas[0] =
                (SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_CHAIR_MUSIC_VOLUME_1.code + (level - 1)).toByte()
        } else {
            datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_NOT_USE.code.toByte()
        }
    }

    override fun parseDatas(code: Int) {
        level =
            if (code >= SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_CHAIR_MUSIC_VOLUME_1.code && code <= SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_CHAIR_MUSIC_VOLUME_5.code) {
                // This inverts the offset, so VOLUME_1.code + 2 gives back level 3. Codes outside
                // VOLUME_1..VOLUME_5 reset level to 1.
                code + 1 - SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_CHAIR_MUSIC_VOLUME_1.code
            } else {
                1
            }
    }
}
