/*
 * Turns a chair heartbeat frame into a HeartBean that callers read through the public heartBean
 * field. parseAllData unpacks bit fields at fixed byte offsets into a ChairStateBean, then
 * setParams copies and remaps them into a fresh HeartBean. Frames shorter than 24 bytes are logged
 * and dropped, leaving heartBean unchanged. The build methods add nothing to a message, as this
 * class only decodes.
 */
package com.king.bluetooth.protocol.neck.rongyao.message

import com.king.bluetooth.protocol.neck.rongyao.base.BasicMessage
import com.king.bluetooth.protocol.neck.rongyao.bean.ChairStateBean
import com.king.bluetooth.protocol.neck.rongyao.bean.HeartBean
import com.landanex.common.utils.CommonLogUtil
import java.util.HashMap

class SofaHeartBeat: BasicMessage() {
    /**
     * Creates a new HeartBean, stores it in heartBean and returns it; parseAllData then assigns
     * the result back to the same field.
     */
    private fun setParams(bean: ChairStateBean): HeartBean {
        heartBean = HeartBean()
        heartBean.powerStatusType = bean.isPowerOn
        heartBean.runStatus = bean.isPaused
        heartBean.lyingAngleLevel = bean.backAngle
        heartBean.lyingAngleId = bean.lyingAngleId
        heartBean.massageWidth = bean.massageWidth
        heartBean.promptToneStatus = bean.promptToneStatus
        heartBean.min = bean.min
        // Starts as the raw mode number and is overridden below when the mode range or a technique
        // flag applies.
        heartBean.sofaModeId = bean.autoMassageMode
        // Modes 7 to 18 become 1 to 12, so mode 9 gives 3; otherwise the first set technique flag
        // in the order below picks 13 to 18, and with no flag set the raw mode stays.
        if (bean.autoMassageMode in 7 until 19) {
            //按摩模式映射为sofaModeId
            heartBean.sofaModeId = bean.autoMassageMode - 6
        } else {
            if (bean.isKneading1 == 1) {
                heartBean.sofaModeId = 13
            } else if (bean.isHammering1 == 1) {
                heartBean.sofaModeId = 14
            } else if (bean.isPercussion1 == 1) {
                heartBean.sofaModeId = 15
            } else if (bean.isPat1 == 1) {
                heartBean.sofaModeId = 16
            } else if (bean.isPress1 == 1) {
                heartBean.sofaModeId = 17
            } else if (bean.isPushingRolling == 1) {
                heartBean.sofaModeId = 18
            }
        }
        heartBean.calfAirbagLevel = bean.calfAirbagLevel
        heartBean.timerEnded = bean.timerEnded
        heartBean.speedLevel = bean.speedLevel
        heartBean.second = bean.second
        heartBean.sofaPulseLevel = bean.sofaPulseLevel
        heartBean.chairMusicEnabled = bean.chairMusicEnabled
        heartBean.massageModeRuning = bean.massageModeRuning
        // Fixed point wins over part and part over whole body; with none set, the id keeps
        // whatever HeartBean() gave it.
        if (bean.isFixedPointEnabled == 1) {
            heartBean.mechanismLocationId = 3
        } else if (bean.isPartEnabled == 1) {
            heartBean.mechanismLocationId = 2
        } else if (bean.isAllBodyEnabled == 1) {
            heartBean.mechanismLocationId = 1
        }
        heartBean.promptToneStatus = bean.promptToneStatus
        heartBean.volumeLevel = bean.volumeLevel
        // Each heat area is a 0 or 1 bit from byte 19, keyed by name, in a new map built on every
        // heartbeat.
        val map: HashMap<String, Int> = HashMap()
        map["all"] = bean.allHeat
        map["waist"] = bean.waistHeat
        map["haunch"] = bean.haunchHeat
        map["leg"] = bean.legHeat
        heartBean.sofaHotCompressAreaId = map
        heartBean.sofaHotCompressAreaLevel = bean.sofaHotCompressAreaLevel
        // The up limit takes precedence, so both bits set gives 1, only down gives 2 and neither
        // gives 0.
        heartBean.coreAdjustLimit = if (bean.coreUpLimit == 1) {
            1
        } else if (bean.coreDownLimit == 1) {
            2
        } else 0
        heartBean.shouldercheckprocess = bean.shouldercheckprocess
        heartBean.reseting = bean.reseting
        heartBean.btConnected = bean.btConnected
        heartBean.isPhoneMusicEnabled = bean.isPhoneMusicEnabled
        heartBean.demoMode = bean.demoMode
        heartBean.mechanismLocationLevel = bean.mechanismLocationLevel
        return heartBean
    }

    /**
     * 解析心跳数据
     */
    override fun parseAllData(bytes: ByteArray) {
        val chairState = ChairStateBean()
        // The highest byte read is 21, but the check requires 24 bytes before any field is
        // touched.
        if (bytes.size < 24) {
            CommonLogUtil.w("device heart message buffer too short")
            return
        }
        // Power and pause use opposite encodings: byte 3 = 0x23 gives isPowerOn 1 (bit 0 set),
        // isPaused 2 (bit 1 set), timerEnded 0 and backAngle 2 from the high nibble.
        chairState.isPowerOn = if (bytes[3].toInt().and(0x01) == 0x01) 1 else 2
        chairState.isPaused = if (bytes[3].toInt().shr(1).and(0x01) == 0x01) 2 else 1
        chairState.timerEnded = bytes[3].toInt().shr(2).and(0x01)
        chairState.backAngle = bytes[3].toInt().shr(4).and(0x0f)
        chairState.promptToneStatus = bytes[4].toInt().and(0x01)
        chairState.massageModeRuning = bytes[4].toInt().shr(1).and(0x01)
        chairState.autoMassageMode = bytes[5].toInt().and(0x3f)
        chairState.lyingAngleId = bytes[6].toInt().and(0x0f)
        chairState.isFixedPointEnabled = bytes[7].toInt().shr(4).and(0x01)
        chairState.isPartEnabled = bytes[7].toInt().shr(5).and(0x01)
        chairState.isAllBodyEnabled = bytes[7].toInt().shr(6).and(0x01)
        chairState.reseting = bytes[7].toInt().shr(7).and(0x01)
        chairState.calfAirbagLevel = bytes[8].toInt().and(0x0f)
        chairState.isBackPushRodUping = bytes[8].toInt().shr(4).and(0x01)
        chairState.isBackPushRodDowning = bytes[8].toInt().shr(5).and(0x01)
        chairState.volumeLevel = bytes[9].toInt().and(0x07)
        chairState.phoneMusicVolume = bytes[9].toInt().shr(3).and(0x07)
        chairState.chairMusicEnabled = bytes[9].toInt().shr(6).and(0x01)
        chairState.isPhoneMusicEnabled = bytes[9].toInt().shr(7).and(0x01)
        chairState.sofaPulseLevel = bytes[10].toInt().and(0x07)
        // Masking with 0xff reads the signed byte as 0 to 255, so 0xC8 gives 200 rather than -56.
        chairState.mechanismLocationLevel = bytes[11].toInt().and(0xff)
        chairState.speedLevel = bytes[12].toInt().and(0x07)
        chairState.coreUpLimit = bytes[13].toInt().shr(6).and(0x01)
        chairState.coreDownLimit = bytes[13].toInt().shr(7).and(0x01)
        chairState.second = bytes[14].toInt().and(0x3f)
        // Bytes 15 and 16 carry one technique flag per checked bit; setParams uses them to pick
        // sofaModeId when the auto mode is outside 7 to 18.
        chairState.isKneading1 = bytes[15].toInt().shr(1).and(0x01)
        chairState.isPercussion1 = bytes[15].toInt().shr(3).and(0x01)
        chairState.isPat1 = bytes[15].toInt().shr(5).and(0x01)
        chairState.isPress1 = bytes[16].toInt().shr(1).and(0x01)
        chairState.isPushingRolling = bytes[16].toInt().shr(3).and(0x01)
        chairState.isHammering1 = bytes[16].toInt().shr(4).and(0x01)
        chairState.massageWidth = bytes[17].toInt().and(0x07)
        chairState.btConnected = bytes[17].toInt().shr(3).and(0x01)
        chairState.demoMode = bytes[17].toInt().shr(5).and(0x01)
        chairState.min = bytes[18].toInt().and(0xff)
        // Byte 19 = 0x35 gives all 1, waist 0, haunch 1, leg 0 and level 3 from the high nibble.
        chairState.allHeat = bytes[19].toInt().and(0x01)
        chairState.waistHeat = bytes[19].toInt().shr(1).and(0x01)
        chairState.haunchHeat = bytes[19].toInt().shr(2).and(0x01)
        chairState.legHeat = bytes[19].toInt().shr(3).and(0x01)
        chairState.sofaHotCompressAreaLevel = bytes[19].toInt().shr(4).and(0x0f)
        // True for auto modes 7 to 19 or any technique flag above zero; setParams does not copy
        // this value into HeartBean.
        chairState.hasProgramRunning = if (chairState.autoMassageMode in 7 until 20 ||
            chairState.isKneading1 > 0 ||
            chairState.isPercussion1 > 0 ||
            chairState.isPat1 > 0 ||
            chairState.isPress1 > 0 ||
            chairState.isPushingRolling > 0 ||
            chairState.isHammering1 > 0
        ) true else false
        chairState.shouldercheckprocess = bytes[21].toInt().and(0xff)
        CommonLogUtil.d("chairState:$chairState")
        heartBean = setParams(chairState)
    }

    /**
     * Holds the latest decoded heartbeat; it starts as an empty HeartBean and is replaced only by
     * a frame of at least 24 bytes.
     */
    var heartBean: HeartBean = HeartBean()

    override fun parseDatas(i: Int) {
        TODO("Not yet implemented")
    }

    override fun buildDatas() {
    }

    override fun buildHead() {
    }

    override fun buildCmdCode() {
    }

    override fun buildTail() {
    }
}
