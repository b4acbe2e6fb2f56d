/*
 * Maps a sofa heat area and an on/off flag to a single function-code byte and back. buildDatas
 * reads sofaHotCompressAreaId and status and writes a one-element datas array. parseDatas takes a
 * received function code and rewrites both fields. Each of areas 1 to 4 has its own on code and
 * its own off code, so an (area, status) pair for those areas survives the trip through one byte.
 */
package com.king.bluetooth.protocol.neck.rongyao.message

import com.king.bluetooth.protocol.neck.rongyao.constants.SkgSofaRongyaoFuncCodeEnum

class HotCompressAreaMessage : CommonCommandMessage {

    var sofaHotCompressAreaId = 0 // 0:默认 1:全身 2:腰部 3:臀部 4:腿部
    var status = 0 // 1:打开 0:关闭

    constructor() : super() {}
    constructor(sofaHotCompressAreaId: Int, status: Int) : super() {
        this.sofaHotCompressAreaId = sofaHotCompressAreaId
        this.status = status
    }

    /**
     * Any status other than 1 selects the off code, so area 4 with status 2 sends HEAT_LEG_OFF.
     * Area 0, or any id outside 1..4, sends NOT_USE whatever the status.
     */
    override fun buildDatas() {
        datas = ByteArray(1)
        when (sofaHotCompressAreaId) {
            1 -> datas[0] = (if (status == 1) SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_HEAT_ALL_ON else SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_HEAT_ALL_OFF).code.toByte()
            2 -> datas[0] = (if (status == 1) SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_HEAT_WAIST_ON else SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_HEAT_WAIST_OFF).code.toByte()
            3 -> datas[0] = (if (status == 1) SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_HEAT_HAUNCH_ON else SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_HEAT_HAUNCH_OFF).code.toByte()
            4 -> datas[0] = (if (status == 1) SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_HEAT_LEG_ON else SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_HEAT_LEG_OFF).code.toByte()
            else -> datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_NOT_USE.code.toByte()
        }
    }

    /**
     * Both fields are cleared first. A code that matches none of the eight heat codes therefore
     * reads back as area 0 and status 0, not as the previous values. Example: HEAT_HAUNCH_ON
     * yields area 3 and status 1.
     */
    override fun parseDatas(funcCode: Int) {
        status = 0
        sofaHotCompressAreaId = 0
        if (funcCode == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_HEAT_ALL_ON.code) {
            status = 1
            sofaHotCompressAreaId = 1
        } else if (funcCode == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_HEAT_ALL_OFF.code) {
            status = 0
            sofaHotCompressAreaId = 1
        } else if (funcCode == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_HEAT_WAIST_ON.code) {
            status = 1
            sofaHotCompressAreaId = 2
        } else if (funcCode == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_HEAT_WAIST_OFF.code) {
            status = 0
            sofaHotCompressAreaId = 2
        } else if (funcCode == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_HEAT_HAUNCH_ON.code) {
            status = 1
            sofaHotCompressAreaId = 3
        } else if (funcCode == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_HEAT_HAUNCH_OFF.code) {
            status = 0
            sofaHotCompressAreaId = 3
        } else if (funcCode == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_HEAT_LEG_ON.code) {
            status = 1
            sofaHotCompressAreaId = 4
        } else if (funcCode == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_HEAT_LEG_OFF.code) {
            status = 0
            sofaHotCompressAreaId = 4
        }
    }
}
