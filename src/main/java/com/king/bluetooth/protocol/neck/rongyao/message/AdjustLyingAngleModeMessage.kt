/*
 * Maps a lying-angle preset id to one function-code byte and back. buildDatas reads lyingAngleId
 * and parseDatas writes it, so ids 1 to 4 round-trip through the byte.
 */
package com.king.bluetooth.protocol.neck.rongyao.message

import com.king.bluetooth.protocol.neck.rongyao.constants.SkgSofaRongyaoFuncCodeEnum

class AdjustLyingAngleModeMessage constructor(
    var lyingAngleId: Int = 0,
) : CommonCommandMessage() {
    override fun buildDatas() {
        datas = ByteArray(1)
        // Ids 1 to 3 select the three ZERO_G presets and 4 selects RESET. Anything else, including
        // the default 0, sends NOT_USE.
        when(lyingAngleId){
            1->{
                datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_ZERO_G_1.code.toByte()
            }
            2->{
                datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_ZERO_G_2.code.toByte()
            }
            3->{
                datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_ZERO_G_3.code.toByte()
            }
            4->{
                datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_RESET.code.toByte()
            }
            else->{
                datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_NOT_USE.code.toByte()
            }
        }
    }

    override fun parseDatas(code: Int) {
        // An unrecognised code gives 0, and a later buildDatas would send that as NOT_USE rather
        // than repeat the unknown code.
        lyingAngleId = when(code){
            SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_RESET.code->{
                4
            }
            SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_ZERO_G_1.code->{
                1
            }
            SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_ZERO_G_2.code->{
                2
            }
            SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_ZERO_G_3.code->{
                3
            }
            else->{
                0
            }
        }
    }
}
