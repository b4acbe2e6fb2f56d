/*
 * Each method takes the JSON text the app sends for one operation and returns the bytes of one
 * device command, built by a message class's build(). Version, serial number, heartbeat and
 * shutdown ignore their argument. The setting methods parse it with GsonUtils into a shared bean
 * and pass its fields to the message. These methods keep no state of their own, so they may be
 * called in any order.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.receive.skg.base

import com.landanex.common.utils.GsonUtils
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetLevelCommonBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetModeIdCommonBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetStateCommonBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetTimeCommonBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.MusicPlayStateBean
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.ChangeAmbientLightGears
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.ChangePowerSwitch
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.ChangeShutDownVoice
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.ChangeVoice
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.ChangeWorkTime
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.HeartBeat
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.ReadSNInfo
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.ReadVersionInfo
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.PowerStatusType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.ShutDownVoiceType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.VoiceType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.bean.SetMusicPlayStateMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.receive.base.BaseBleReceiveDataTransform

/**
 * The commands every SKG (v2 framing) sleep device takes: identity, heartbeat, power and the
 * common settings. Device-specific subclasses add theirs.
 */
open class BaseSkgBleReceiveDataTransform : BaseBleReceiveDataTransform() {

    /**
     * The data argument is not read here, nor in the next three methods: each frame is fixed by
     * its message type.
     */
    fun getVersionInfo(data: String): ByteArray = ReadVersionInfo().build()

    fun getDeviceSn(data: String): ByteArray = ReadSNInfo().build()

    fun sendSingleHeartBeat(data: String): ByteArray = HeartBeat().build()

    /**
     * Always sends the power-off status; no method here turns power on.
     */
    fun shutdown(data: String): ByteArray = ChangePowerSwitch(PowerStatusType.STATUS_POWER_OFF).build()

    fun setVoiceState(data: String): ByteArray {
        // The bean's state picks the voice type, and its level goes with it into the same command.
        val bean = GsonUtils.fromJson(data, SetStateCommonBean::class.java)
        // state is narrowed to a byte before the lookup, so only its low eight bits count: 1 stays
        // 1, and 257 also becomes 1.
        return ChangeVoice(VoiceType.getEnum(bean.state.toByte()), bean.level).build()
    }

    /**
     * The level is passed on unchanged; no range is checked here.
     */
    fun setLampLevel(data: String): ByteArray =
        ChangeAmbientLightGears(GsonUtils.fromJson(data, SetLevelCommonBean::class.java).level).build()

    /**
     * The bean's min value is passed on unchanged as the work time.
     */
    fun setChiropracticTime(data: String): ByteArray =
        ChangeWorkTime(GsonUtils.fromJson(data, SetTimeCommonBean::class.java).min).build()

    fun setShutdownVoiceMode(data: String): ByteArray {
        val bean = GsonUtils.fromJson(data, SetModeIdCommonBean::class.java)
        // modeId goes through Int and then Byte, so here too only the low eight bits pick the
        // shutdown voice type.
        return ChangeShutDownVoice(ShutDownVoiceType.getEnum(bean.modeId.toInt().toByte())).build()
    }

    /** A preview (audition) play of a music is controlled like any music play. */
    fun setAuditionMusicPlayState(data: String): ByteArray {
        val bean = GsonUtils.fromJson(data, MusicPlayStateBean::class.java)
        // playMode and playControl go unchanged into the ordinary music play message.
        return SetMusicPlayStateMessage(bean.playMode, bean.playControl).build()
    }
}
