/*
 * Sends a demo-mode setting as one function-code byte. Only the close code has a meaning here:
 * buildDatas sends it for demoMode 0, and parseDatas recognises only it.
 */
package com.king.bluetooth.protocol.neck.rongyao.message

import com.king.bluetooth.protocol.neck.rongyao.constants.SkgSofaRongyaoFuncCodeEnum

class DemoModeMessage constructor(
    var demoMode: Int = 0,
) : CommonCommandMessage() {
    override fun buildDatas() {
        datas = ByteArray(1)
        // Any non-zero demoMode sends NOT_USE, not a code to open demo mode.
        if (demoMode == 0) {
            datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_DEMO_MODE_CLOSE.code.toByte()
        } else{
            datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_NOT_USE.code.toByte()
        }
    }

    override fun parseDatas(code: Int) {
        // Any other code leaves demoMode at its previous value.
        if(code == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_DEMO_MODE_CLOSE.code){
            demoMode = 0
        }
    }
}
