/*
 * Turns app-side command requests into outgoing device frames. Most methods parse their data
 * string with GsonUtils into a bean, pass one or two of its fields into a newly created message
 * object, and return that message's build() bytes; the rest ignore data and build a fixed query or
 * control message. The class holds no fields, and each call creates its own message, so calls here
 * do not depend on one another or on their order. Only two methods can return an empty array
 * instead of a frame: the smart-strength and maintain-pulse setters, when their required field is
 * absent.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.receive.skg

import android.text.TextUtils

import com.landanex.common.utils.GsonUtils
import com.landanex.device.module.conversiondata.dataConversion.bean.ResultOfflineDataParameter
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.ColdCompressLevelsBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.GetTechniqueInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.HotCompressLevelsBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.MaintainPulseLevelBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetLevelCommonBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetModeIdCommonBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetStateCommonBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetTimeCommonBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetTypeCommonBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SmartStrengthParam
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.TechniqueIdListBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.MusicPlayLimitStateBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.SleepAlarmClockInfo
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.SyncOfflineResultData
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.ChangeAirBagGears
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.ChangeAirBagMode
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.ChangeAmbientLightGears
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.ChangeColdCompressGears
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.ChangeFunctionRunTime
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.ChangeImpedanceDetectionVoiceSwitch
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.ChangeInfraredPolarizedLightGears
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.ChangeMassageStatus
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.ChangePowerSwitch
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.ChangePulseGears
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.ChangePulseMode
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.ChangeShutDownVoice
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.ChangeTemperatureGears
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.ChangeToneColour
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.ChangeVibrationFeedback
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.ChangeVibrationGears
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.ChangeVibrationMode
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.ChangeVoice
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.ChangeWorkTime
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.ColdPulseLevelMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.HeartBeat
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.MaintainPulseLevelMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.MusicPlayLimitStateBeanMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.QueryBluetoothNameMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.QueryBluetoothNameMessageV2
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.QueryDeviceRunLogMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.QueryRemoteControlMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.ReadSNInfo
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.ReadVersionInfo
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.SetMediaPlayStateMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.SetMediaVolumeLevelMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.SmartStateMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.TechniqueDelete
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.TechniqueReadInfo
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.TemperatureFunction
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.UnbindRemoteControlMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.DeviceRunLogType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.FunctionType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.MassageStatusType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.OfflineDataType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.PowerStatusType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.ShutDownVoiceType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.TechniqueType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.ToneColourType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.VoiceType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.bean.QueryBTMacAddressMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.bean.QueryBTStatusMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.bean.SetSleepAlarmClockInfoMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.bean.SleepAlarmClockInfoMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.bean.GetBatteryInfoFromWatch
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.receive.base.BaseBleReceiveDataTransform

import java.util.regex.Pattern

/**
 * Adds no state to BaseBleReceiveDataTransform; each public method maps one command string to one
 * built message.
 */
class BaseSkgVersionTwoBleReceiveDataTransform : BaseBleReceiveDataTransform() {

    // 开机
    fun powerOn(data: String): ByteArray {
        // The data string is never read; the frame depends only on the fixed power-on status.
        val message = ChangePowerSwitch(PowerStatusType.STATUS_POWER_ON)
        return message.build()
    }

    // 关机
    fun shutdown(data: String): ByteArray {
        // Like powerOn, data is ignored and only the power-off status goes into the frame.
        val message = ChangePowerSwitch(PowerStatusType.STATUS_POWER_OFF)
        return message.build()
    }

    // 设置工作时间
    fun setChiropracticTime(data: String): ByteArray {
        // Only the bean's min value reaches ChangeWorkTime; any other fields in the JSON are
        // dropped.
        val chiropracticTimeMinutes = GsonUtils.fromJson(data, SetTimeCommonBean::class.java)
        val message = ChangeWorkTime(chiropracticTimeMinutes.min)
        return message.build()
    }

    // 设置红外偏振灯等级
    fun changeInfrared(data: String): ByteArray {
        // SetLevelCommonBean is reused by many commands in this class; in each of them only the
        // level field is passed on to the message.
        val infraredLevel = GsonUtils.fromJson(data, SetLevelCommonBean::class.java)
        val message = ChangeInfraredPolarizedLightGears(infraredLevel.level)
        return message.build()
    }

    // 设置气囊等级
    fun setAirBagLevel(data: String): ByteArray {
        val airbagLevel = GsonUtils.fromJson(data, SetLevelCommonBean::class.java)
        val message = ChangeAirBagGears(airbagLevel.level)
        return message.build()
    }

    // 设置气囊模式ID
    fun setAirbagMode(data: String): ByteArray {
        val airbagModeIdBean = GsonUtils.fromJson(data, SetModeIdCommonBean::class.java)
        // modeId is converted with toInt() before ChangeAirBagMode gets it; the pulse, vibration
        // and shutdown-voice mode setters use the same conversion.
        val message = ChangeAirBagMode(airbagModeIdBean.modeId.toInt())
        return message.build()
    }

    // 设置环境灯等级
    fun setLampLevel(data: String): ByteArray {
        val environmentLevelBean = GsonUtils.fromJson(data, SetLevelCommonBean::class.java)
        val message = ChangeAmbientLightGears(environmentLevelBean.level)
        return message.build()
    }

    // 设置音量等级
    fun setMediaVolumeLevel(data: String): ByteArray {
        val mediaVolumeLevelBean = GsonUtils.fromJson(data, SetLevelCommonBean::class.java)
        val message = SetMediaVolumeLevelMessage(mediaVolumeLevelBean.level)
        return message.build()
    }

    // 设置是否可以选曲
    fun setMusicPlayLimitState(data: String): ByteArray {
        val playLimitStateBean = GsonUtils.fromJson(data, MusicPlayLimitStateBean::class.java)
        // Unlike most setters here, two fields are forwarded: the type and the limitState.
        val message = MusicPlayLimitStateBeanMessage(playLimitStateBean.type, playLimitStateBean.limitState)
        return message.build()
    }

    // 设置音乐控制状态
    fun setMediaPlayState(data: String): ByteArray {
        val mediaPlayStateBean = GsonUtils.fromJson(data, SetStateCommonBean::class.java)
        // Only the state field is used; the level field of SetStateCommonBean is ignored here.
        val message = SetMediaPlayStateMessage(mediaPlayStateBean.state)
        return message.build()
    }


    // 设置智能按摩参数
    fun setDeviceSmartStrength(data: String): ByteArray {
        val smartStrengthParam = GsonUtils.fromJson(data, SmartStrengthParam::class.java)
        // The safe call covers both a null bean and a null strengthStatus; either way no message
        // is built and an empty array is returned.
        if (smartStrengthParam?.strengthStatus == null) {
            return byteArrayOf()
        }
        // The early return above has already handled a null strengthStatus, so the !! is reached
        // only after that field was seen as non-null.
        val message = SmartStateMessage(smartStrengthParam.strengthStatus!!)
        return message.build()
    }

    // 查询设备运行记录
    fun queryDeviceRunLog(data: String): ByteArray {
        // The whole data string is deserialized straight into the DeviceRunLogType enum, not into
        // a bean that has a type field.
        val type = GsonUtils.fromJson(data, DeviceRunLogType::class.java)
        val message = QueryDeviceRunLogMessage(type)
        return message.build()
    }

    fun getBatteryInfo(data: String): ByteArray? {
        // data is ignored, and the nullable result of build() is returned unchanged to the caller.
        return GetBatteryInfoFromWatch().build()
    }

    // 设置某个功能的运行时间
    fun setFunctionTime(data: String): ByteArray {
        val setStateCommonBean = GsonUtils.fromJson(data, SetStateCommonBean::class.java)
        // state.toByte() keeps only the low 8 bits, so a state of 257 selects the same
        // FunctionType as 1; level is passed as the run time for that function.
        val message = ChangeFunctionRunTime(FunctionType.getEnum(setStateCommonBean.state.toByte()), setStateCommonBean.level)
        return message.build()
    }

    fun sendSingleHeartBeat(data: String): ByteArray {
        // Builds one heartbeat frame per call and ignores data.
        val message = HeartBeat()
        return message.build()
    }

    fun syncOffLineResult(data: String): ByteArray {
        val offlineDataParameter = GsonUtils.fromJson(data, ResultOfflineDataParameter::class.java)
        // dataType is narrowed to a byte to select the OfflineDataType, and state is forwarded
        // with it.
        val message = SyncOfflineResultData(OfflineDataType.getEnum(offlineDataParameter.dataType.toByte()), offlineDataParameter.state)
        return message.build()
    }

    fun setPulseMode(data: String): ByteArray {
        val pulseModeIdBean: SetModeIdCommonBean = GsonUtils.fromJson(data, SetModeIdCommonBean::class.java)
        // Same modeId-to-Int conversion as setAirbagMode, here feeding ChangePulseMode.
        val message = ChangePulseMode(pulseModeIdBean.modeId.toInt())
        return message.build()
    }

    fun setPulseLevel(data: String): ByteArray {
        val pulseLevelBean: SetLevelCommonBean = GsonUtils.fromJson(data, SetLevelCommonBean::class.java)
        // The level is passed to ChangePulseGears unchanged.
        val message = ChangePulseGears(pulseLevelBean.level)
        return message.build()
    }

    fun setColdCompressLevel(data: String): ByteArray {
        val hotCompressLevelBean: SetLevelCommonBean = GsonUtils.fromJson(data, SetLevelCommonBean::class.java)
        // The parsed level goes to ChangeColdCompressGears, which sets one gear;
        // setColdCompressLevels below sets one level per channel.
        val message = ChangeColdCompressGears(hotCompressLevelBean.level)
        return message.build()
    }

    fun setColdCompressLevels(data: String): ByteArray {
        val beans: ColdCompressLevelsBean = GsonUtils.fromJson(data, ColdCompressLevelsBean::class.java)
        // Channel numbers come from list position, not from the JSON. For example, levels [2, 5,
        // 1] become TemperatureFunction(0, 2), (1, 5) and (2, 1). Reordering the list changes
        // which channel gets which level, and an empty list yields a message with no channels.
        val wayIds = arrayListOf<TemperatureFunction>()
        // 冷敷通道号取列表中的下标
        beans.levelList.forEachIndexed { index, it ->
            wayIds.add(TemperatureFunction(index, it.level))
        }
        // All channels go out together in a single ColdPulseLevelMessage.
        val message = ColdPulseLevelMessage(wayIds)
        return message.build()
    }

    fun setHotCompressLevels(data: String): ByteArray {
        val hotCompressLevelsBean: HotCompressLevelsBean = GsonUtils.fromJson(data, HotCompressLevelsBean::class.java)
        // Unlike the cold-compress variant, each entry carries its own wayId string, so list order
        // does not decide the channel.
        val wayIds = mutableListOf<TemperatureFunction>()
        hotCompressLevelsBean.levelList.forEach {
            // Defaults to channel 0 whenever wayId cannot be used as a number.
            var wayId = 0
            // TextUtils.isEmpty is true for null as well as for "", so both fall back to 0. The
            // regex accepts only digit strings: "3" becomes 3, while "a1" or "-2" stay 0. This
            // means several unparseable ids all map to channel 0.
            if (!TextUtils.isEmpty(it.wayId) && Pattern.matches("^\\d+\$", it.wayId)) {
                wayId = it.wayId.toInt()
            }
            // An entry is added even when its wayId fell back to 0, so the list keeps one
            // TemperatureFunction per input entry.
            wayIds.add(TemperatureFunction(wayId, it.level))
        }
        val message = ChangeTemperatureGears(wayIds)
        return message.build()
    }

    fun setVibrateRunState(data: String): ByteArray {
        val versionInfoBean: SetLevelCommonBean = GsonUtils.fromJson(data, SetLevelCommonBean::class.java)
        // The run state is read from the level field, not from a state field, and narrowed to a
        // byte to pick the MassageStatusType.
        val message = ChangeMassageStatus(MassageStatusType.getEnum(versionInfoBean.level.toByte()))
        return message.build()
    }

    fun setVibrateLevel(data: String): ByteArray {
        val vibrateLevelBean: SetLevelCommonBean = GsonUtils.fromJson(data, SetLevelCommonBean::class.java)
        // The level is forwarded unchanged as the vibration gear.
        val message = ChangeVibrationGears(vibrateLevelBean.level)
        return message.build()
    }

    fun setVoiceState(data: String): ByteArray {
        val voiceStateBean: SetStateCommonBean = GsonUtils.fromJson(data, SetStateCommonBean::class.java)
        // state selects the VoiceType via its low byte, and level is sent with it.
        val message = ChangeVoice(VoiceType.getEnum(voiceStateBean.state.toByte()), voiceStateBean.level)
        return message.build()
    }

    fun setVibrateState(data: String): ByteArray {
        val vibrateStateBean: SetStateCommonBean = GsonUtils.fromJson(data, SetStateCommonBean::class.java)
        // Only a state of exactly 1 turns feedback on; 0, 2 or any other value sends false, and
        // level is passed either way.
        val message = ChangeVibrationFeedback(vibrateStateBean.state == 1, vibrateStateBean.level)
        return message.build()
    }

    fun setMaintainPulseLevel(data: String): ByteArray {
        val maintainPulseLevelBean: MaintainPulseLevelBean? = GsonUtils.fromJson(data, MaintainPulseLevelBean::class.java)
        // As in setDeviceSmartStrength, a null bean or a null state returns an empty array instead
        // of a frame.
        if (maintainPulseLevelBean?.state == null) {
            return byteArrayOf()
        }
        // No !! is needed here, because state is smart-cast after the null check above.
        val message = MaintainPulseLevelMessage(maintainPulseLevelBean.state)
        return message.build()
    }

    fun getDeviceAlarmClockData(data: String): ByteArray {
        // 读取设备闹钟
        val message = SleepAlarmClockInfoMessage()
        // Query frame with no parameters; data is not read.
        return message.build()
    }

    fun setDeviceAlarmClock(data: String): ByteArray {
        // 设置设备闹钟
        val info = GsonUtils.fromJson(data, SleepAlarmClockInfo::class.java)
        // The whole parsed SleepAlarmClockInfo is handed to the message, not individual fields.
        val message = SetSleepAlarmClockInfoMessage(info)
        return message.build()
    }


    fun getDeviceSn(data: String): ByteArray {
        // data is ignored; the serial-number read needs no parameters.
        val message = ReadSNInfo()
        return message.build()
    }

    fun getRemoteControl(data: String): ByteArray? {
        val message = QueryRemoteControlMessage()
        // Returns the nullable build() result as is.
        return message.build()
    }

    fun getVersionInfo(data: String): ByteArray {
        // data is ignored; the version read needs no parameters.
        val message = ReadVersionInfo()
        return message.build()
    }

    fun setUIStyleMode(data: String): ByteArray {
        //设置UI配色
        val uiStyleModeIdBean = GsonUtils.fromJson(data, SetLevelCommonBean::class.java)
        // The colour scheme comes from the level field, narrowed to a byte to select the
        // ToneColourType.
        val message = ChangeToneColour(ToneColourType.getEnum(uiStyleModeIdBean.level.toByte()))
        return message.build()
    }

    fun unbindRemoteControl(data: String): ByteArray? {
        val message = UnbindRemoteControlMessage()
        // data is used raw, not parsed as JSON. The whole string becomes remoteMac, and it is
        // assigned before build() is called.
        message.remoteMac = data
        return message.build()
    }

    fun setShutdownVoiceMode(data: String): ByteArray {
        val shutDownVoiceBean: SetModeIdCommonBean = GsonUtils.fromJson(data, SetModeIdCommonBean::class.java)
        // modeId goes through toInt() and then toByte() before the ShutDownVoiceType lookup, so
        // only its low 8 bits matter.
        val message = ChangeShutDownVoice(ShutDownVoiceType.getEnum(shutDownVoiceBean.modeId.toInt().toByte()))
        return message.build()
    }

    fun setVibrateMode(data: String): ByteArray {
        val vibrateModeIdBean: SetModeIdCommonBean = GsonUtils.fromJson(data, SetModeIdCommonBean::class.java)
        // Same modeId conversion as the other mode setters, here feeding ChangeVibrationMode.
        val message = ChangeVibrationMode(vibrateModeIdBean.modeId.toInt())
        return message.build()
    }

    fun deleteTechniques(data: String): ByteArray {
        val beans = GsonUtils.fromJson(data, TechniqueIdListBean::class.java)
        // The modeList is passed whole, so all listed techniques go into a single TechniqueDelete
        // message.
        val message = TechniqueDelete(beans.modeList)
        return message.build()
    }

    fun getBluetoothName(data: String): ByteArray {
        val versionInfoBean: SetTypeCommonBean = GsonUtils.fromJson(data, SetTypeCommonBean::class.java)
        // Reads the type field. getBluetoothNameV2 parses the same bean and differs only in the
        // message class it builds.
        val message = QueryBluetoothNameMessage(versionInfoBean.type)
        return message.build()

    }

    fun getBluetoothNameV2(data: String): ByteArray {
        val versionInfoBean: SetTypeCommonBean = GsonUtils.fromJson(data, SetTypeCommonBean::class.java)
        // Same input as getBluetoothName, but built as QueryBluetoothNameMessageV2.
        val message = QueryBluetoothNameMessageV2(versionInfoBean.type)
        return message.build()

    }

    fun getBtMacAddress(data: String): ByteArray {
        // Query frame with no parameters; data is not read.
        val message = QueryBTMacAddressMessage()
        return message.build()

    }

    fun getBtStatus(data: String): ByteArray {
        // Query frame with no parameters; data is not read.
        val message = QueryBTStatusMessage()
        return message.build()
    }

    fun setImpedanceDetectionVoiceSwitch(data: String): ByteArray {
        val impedanceDetectionVoiceSwitchBean = GsonUtils.fromJson(data, SetLevelCommonBean::class.java)
        // The switch value is taken from the level field and passed on unchanged.
        val message = ChangeImpedanceDetectionVoiceSwitch(impedanceDetectionVoiceSwitchBean.level)
        return message.build()
    }

    fun getTechniqueInfo(data: String): ByteArray {
        val bean = GsonUtils.fromJson(data, GetTechniqueInfoBean::class.java)
        // type is narrowed to a byte to select the TechniqueType whose info is requested.
        val message = TechniqueReadInfo(TechniqueType.getEnum(bean.type.toByte()))
        return message.build()
    }

}
