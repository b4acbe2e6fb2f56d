/*
 * Maps a sofa mode id from 1 to 18 to its function-code byte and back. Ids 1 to 12 are computed as
 * offsets into a block of codes starting at MASTER_CHOICE. Ids 13 to 18 are manual techniques,
 * each mapped to its own named code. buildDatas fills datas from sofaModeId, and parseDatas
 * reverses the mapping.
 */
package com.king.bluetooth.protocol.neck.rongyao.message

import com.king.bluetooth.protocol.neck.rongyao.constants.SkgSofaRongyaoFuncCodeEnum

class MassageModeMessage : CommonCommandMessage {

    var sofaModeId = 0

    constructor() : super() {}
    constructor(sofaModeId: Int) : super() {
        this.sofaModeId = sofaModeId
    }

    /**
     * Ids outside 1..18, including the default 0, match neither branch. In that case datas stays
     * the newly allocated zero byte, not NOT_USE as in the sibling messages.
     */
    override fun buildDatas() {
        datas = ByteArray(1)
        // 1..12: 从 MASTER_CHOICE 起依次偏移；13..18: 手动手法
        if (sofaModeId in 1..12) {
            // Example: id 5 sends MASTER_CHOICE.code + 4. toByte keeps only the low 8 bits of the
            // sum.
            datas[0] = (sofaModeId - 1 + SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MASTER_CHOICE.code).toByte()
        } else if (sofaModeId in 13..18) {
            when (sofaModeId) {
                13 -> datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MANUAL_KNEADING.code.toByte()

                14 -> datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MANUAL_KNEAD.code.toByte()

                15 -> datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MANUAL_KNOCK.code.toByte()

                16 -> datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MANUAL_PAT.code.toByte()

                17 -> datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MANUAL_TAP.code.toByte()

                18 -> datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MANUAL_PUSH_ROLL.code.toByte()

                else -> datas[0] = SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_NOT_USE.code.toByte()
            }
        }
    }

    override fun parseDatas(funcCode: Int) {
        sofaModeId = 0
        // This inverts the offset used in buildDatas, so a code of MASTER_CHOICE.code + 4 gives id
        // 5. It mirrors buildDatas exactly only when WAIST_COMFORT is 11 above MASTER_CHOICE.
        // Codes matching no branch read back as 0 because of the reset above.
        if (funcCode in SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MASTER_CHOICE.code..SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_WAIST_COMFORT.code) {
            sofaModeId = funcCode + 1 - SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MASTER_CHOICE.code
        } else if (funcCode == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MANUAL_KNEADING.code) {
            sofaModeId = 13
        } else if (funcCode == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MANUAL_KNEAD.code) {
            sofaModeId = 14
        } else if (funcCode == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MANUAL_KNOCK.code) {
            sofaModeId = 15
        } else if (funcCode == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MANUAL_PAT.code) {
            sofaModeId = 16
        } else if (funcCode == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MANUAL_TAP.code) {
            sofaModeId = 17
        } else if (funcCode == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MANUAL_PUSH_ROLL.code) {
            sofaModeId = 18
        }
    }
}
