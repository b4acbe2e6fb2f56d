/*
 * Converts a massage speed of 1 to 6 into a function code offset from MASSAGE_SPEED_1, and back.
 */
package com.king.bluetooth.protocol.neck.rongyao.message

import com.king.bluetooth.protocol.neck.rongyao.constants.SkgSofaRongyaoFuncCodeEnum

class MassageSpeedMessage : CommonCommandMessage {

    var speedLevel = 1 // 1:1档， 2:2档， 3:3档， 4:4档， 5:5档， 6:6档

    constructor() : super() {}
    constructor(speedLevel: Int) : super() {
        this.speedLevel = speedLevel
    }

    override fun buildDatas() {
        datas = ByteArray(1)
        // Speed 3 sends SPEED_1.code + 2. A speed outside 1..6 leaves datas as a single zero byte.
        if (speedLevel in 1..6) {
            datas[0] = (speedLevel - 1 + SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_SPEED_1.code).toByte()
        }
    }

    /**
     * Unlike the sibling messages, this method does not reset the field. An unmatched code keeps
     * the previous speedLevel.
     */
    override fun parseDatas(funcCode: Int) {
        if (funcCode in SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_SPEED_1.code..SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_SPEED_6.code) {
            speedLevel = funcCode + 1 - SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_SPEED_1.code
        }
    }
}
