/*
 * Sends and reads the phone music switch as one function code, with 0 mapped to PHONE_MUSIC_OFF
 * and 1 mapped to PHONE_MUSIC_VOLUME_3.
 */
package com.king.bluetooth.protocol.neck.rongyao.message

import com.king.bluetooth.protocol.neck.rongyao.constants.SkgSofaRongyaoFuncCodeEnum

/*
1: 蓝牙开启
0： 蓝牙关闭*/
class PhoneMusicSwitchMessage(var phonemusicswitch: Int = 0) : CommonCommandMessage() {
    override fun buildDatas() {
        datas = ByteArray(1)
        // Values other than 0 and 1 write no code, so the byte stays at the new array's 0.
        when (phonemusicswitch) {
            0 -> {
                datas[0] =
                    SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_PHONE_MUSIC_OFF.code.toByte()
            }

            1 -> {
                // Switching on is sent as the volume 3 code rather than a separate on code.
                datas[0] =
                    SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_PHONE_MUSIC_VOLUME_3.code.toByte()
            }
        }
    }

    override fun parseDatas(code: Int) {
        // Any code from VOLUME_1 to VOLUME_5 counts as on, not only VOLUME_3. A code matching
        // neither test leaves phonemusicswitch unchanged.
        if (code == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_PHONE_MUSIC_OFF.code) {
            phonemusicswitch = 0
        } else if (code >= SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_PHONE_MUSIC_VOLUME_1.code && code <= SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_PHONE_MUSIC_VOLUME_5.code) {
            phonemusicswitch = 1
        }
    }
}
