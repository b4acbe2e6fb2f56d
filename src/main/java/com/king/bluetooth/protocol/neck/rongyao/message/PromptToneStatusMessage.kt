/*
 * Encodes the prompt tone status as the voice broadcast on or off function code and decodes it
 * back.
 */
package com.king.bluetooth.protocol.neck.rongyao.message

import com.king.bluetooth.protocol.neck.rongyao.constants.SkgSofaRongyaoFuncCodeEnum

class PromptToneStatusMessage (var promptToneStatus:Int=0):CommonCommandMessage(){
    override fun buildDatas() {
        datas=ByteArray(1)
        // Only 1 sends VOICE_BROADCAST_ON, while 0 and every other value send the OFF code.
        datas[0]=when(promptToneStatus){
            0-> SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_VOICE_BROADCAST_OFF.code.toByte()
            1-> SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_VOICE_BROADCAST_ON.code.toByte()
            else-> SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_VOICE_BROADCAST_OFF.code.toByte()
        }
    }

    override fun parseDatas(code: Int) {
        // Unknown codes decode to 0, which matches how buildDatas treats unknown values as off.
        promptToneStatus=if (code==SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_VOICE_BROADCAST_OFF.code){
            0
        }else if (code==SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_VOICE_BROADCAST_ON.code){
            1
        }else{
            0
        }
    }
}
