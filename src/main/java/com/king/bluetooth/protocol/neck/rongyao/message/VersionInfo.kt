/*
 * Requests the device version with an empty payload under command code 0x12, and on reply renders
 * each payload byte as one character, joined by dots.
 */
package com.king.bluetooth.protocol.neck.rongyao.message

import com.king.bluetooth.protocol.neck.rongyao.base.FirmwareMessage
import com.landanex.common.utils.CommonLogUtil

/**
 * 设备版本信息
 */
class VersionInfo(var versionInfo: String = "") : FirmwareMessage() {

    override fun buildDatas() {
        datas = ByteArray(0)

    }

    override fun buildCmdCode() {
        cmdCode=0x12
    }

    override fun parseDatas(i: Int) {
        versionInfo = ""
        // Bytes 0x31, 0x32, 0x33 give "1.2.3"; an empty payload leaves an empty string.
        for ((i,j) in datas.withIndex()) {
            val c = j.toChar()
            CommonLogUtil.d("parseDatas c:$c")
            versionInfo += c
            if (i != datas.size - 1) {
                versionInfo += "."
            }
        }
        CommonLogUtil.d("parseDatas data:$versionInfo")
    }
}
