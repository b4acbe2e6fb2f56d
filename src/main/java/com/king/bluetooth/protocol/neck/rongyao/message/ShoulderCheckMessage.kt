/*
 * Encodes a shoulder check answer, 1 for cancel and 2 for confirm, as one function code and reads
 * it back from a received code.
 */
package com.king.bluetooth.protocol.neck.rongyao.message

import com.king.bluetooth.protocol.neck.rongyao.constants.SkgSofaRongyaoFuncCodeEnum
import com.landanex.common.utils.CommonLogUtil

class ShoulderCheckMessage (var shoulderCheck:Int=0):CommonCommandMessage(){
    override fun buildDatas() {
        CommonLogUtil.d("BreakShoulderCheckMessage")
        // datas is not allocated here and must already hold a byte. Any other value sends NOT_USE.
        when(shoulderCheck){
            1->{
                datas[0]=SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_SHOULDER_CHECK_CANCEL.code.toByte()
            }
            2->{
                datas[0]=SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_SHOULDER_CHECK_CONFIRM.code.toByte()
            }
            else->{
                datas[0]= SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_NOT_USE.code.toByte()
            }
        }
    }

    override fun parseDatas(code: Int) {
        // Unknown codes give 0, which buildDatas then sends as NOT_USE.
        shoulderCheck=if (code==SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_SHOULDER_CHECK_CANCEL.code){
            1
        }else if (code==SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_SHOULDER_CHECK_CONFIRM.code){
            2
        }else{
           0
        }
    }
}
