/*
 * Turns raw bytes received from a BLE device into a CommonDataParse, which pairs an
 * "OperationCode_..." string with a JSON payload. read hands the bytes to
 * SkgVersionTwoBleProtocolUtils, which splits them into frames. For each frame, read picks a
 * private parse method by the frame's command code and function byte. Each parse method builds a
 * message object, lets it parse the frame's params buffer, copies chosen fields into a bean and
 * serialises that bean with GsonUtils. The first frame that matches a known pair decides the
 * result. The sync-offline-data path also writes the parsed data to a file in app storage.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.send.skg

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.king.bluetooth.fastble.enums.CmdSourceType
import com.landanex.common.utils.GsonUtils
import com.landanex.device.module.conversiondata.dataConversion.bean.BtMacInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.BtStatusInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.DeviceRunLogInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.OfflineDataBean
import com.landanex.device.module.conversiondata.dataConversion.bean.ResultOfflineDataParameter
import com.landanex.device.module.conversiondata.dataConversion.bean.VersionInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.BaseBusinessHeartBeat
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.ColdCompressLevelsItemBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.DeviceNameBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.HotCompressLevelsItemBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SNInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetStateCommonBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetTimeCommonBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.ShutDownCommonBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.DeleteFileBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.DeviceAvailableFileSizeBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.DeviceFileBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.DeviceFileListBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.MusicPlayIndexBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.MusicPlayLimitStateBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.MusicPlayStateBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.SetSleepAlarmClockResponseBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.SleepAlarmClockResponseBean
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.SyncOfflineResultData
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.ResponseMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.ChangePowerSwitch
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.ChangeVoice
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.ChangeWorkTime
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.HeartBeat
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.MusicPlayLimitStateBeanMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.QueryBluetoothNameMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.QueryBluetoothNameMessageV2
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.QueryDeviceRunLogMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.QueryOfflineData
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.ReadSNInfo
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.ReadVersionInfo
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.ReportChargeStatus
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.SyncOfflineData
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.UnSupportedFunction
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.CmdCodeType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.ControlFunctionType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.FrameType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.ModuleCommunicationFunctionType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.OTAFunctionType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.OfflineDataFunctionType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.OfflineDataType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.PowerStatusType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.ReportFunctionType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.SystemCommunicationFunctionType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.bean.DeviceFileMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.bean.QueryBTMacAddressMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.bean.QueryBTStatusMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.bean.QueryDeviceAllFileMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.bean.QueryDeviceAvailableFileSizeMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.bean.SetMusicPlayIndexMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.bean.SetMusicPlayStateMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.bean.SetSleepAlarmClockInfoMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.bean.SleepAlarmClockInfoMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.send.base.BaseBleSendDataTransform
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.send.bean.CommonDataParse
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.send.skg.utils.SkgVersionTwoBleProtocolUtils

import java.io.File
import java.nio.ByteBuffer

/**
 * Open so subclasses can reuse it. read is its only override, and every other member is a private
 * helper that is reached only through read.
 */
open class BaseSkgSleepVersionOneBleSendTransform : BaseBleSendDataTransform() {

    /**
     * Used only in read, to cut the incoming bytes into frames. One instance lives as long as this
     * transform and serves every read call.
     */
    private val skgVersionTwoBleProtocolUtils = SkgVersionTwoBleProtocolUtils()

    /**
     * Maps a control function byte back to the operation-code string of the request it belongs to,
     * so an "unsupported function" reply is reported under the name of the operation that was
     * rejected. Codes not listed give an empty string, including the alarm, music and
     * Bluetooth-name codes that read itself dispatches. For example, a rejected
     * FUNCTION_CHANGE_VOICE gives "OperationCode_SetVoiceState", while a rejected
     * FUNCTION_SET_ALARM_CLOCK gives "".
     */
    private fun getFunctionCodeBySubCmdCode(cmdCode: Byte): String {
        // The power, heartbeat, voice and work-time entries return the same strings that the
        // matching success parsers below use, so an error reply and a normal reply for those
        // functions share one operation code.
        return when (cmdCode) {
            //开关机
            ControlFunctionType.FUNCTION_CHANGE_POWER_SWITCH.code -> "OperationCode_Shutdown"
            //心跳
            ControlFunctionType.FUNCTION_HEART_BEAT.code -> "OperationCode_SendSingleHeartBeat"
            //切换模式
            ControlFunctionType.FUNCTION_START_USE.code -> "OperationCode_GetWearingMethod"
            //脉冲模式
            ControlFunctionType.FUNCTION_CHANGE_PULSE_MODE.code -> "OperationCode_SetPulseMode"
            // 脉冲档位
            ControlFunctionType.FUNCTION_CHANGE_PULSE_GEARS.code -> "OperationCode_SetPulseLevel"
            // 温敷档位
            ControlFunctionType.FUNCTION_CHANGE_TEMPERATURE_GEARS.code -> "OperationCode_SetHotCompressLevels"
            // 语音切换
            ControlFunctionType.FUNCTION_CHANGE_VOICE.code -> "OperationCode_SetVoiceState"
            // 震动反馈
            ControlFunctionType.FUNCTION_CHANGE_VIBRATION_FEEDBACK.code -> "OperationCode_SetVibrateState"
            // 震动模式
            ControlFunctionType.FUNCTION_CHANGE_VIBRATION_MODE.code -> "OperationCode_SetVibrateMode"
            // 震动档位
            ControlFunctionType.FUNCTION_CHANGE_VIBRATION_GEARS.code -> "OperationCode_SetVibrateLevel"
            //工作时长设置
            ControlFunctionType.FUNCTION_CHANGE_WORK_TIME.code -> "OperationCode_SetChiropracticTime"
            //氛围灯
            ControlFunctionType.FUNCTION_CHANGE_AMBIENT_LIGHT_GEARS.code -> "OperationCode_SetLampLevel"
            //按摩启停
            ControlFunctionType.FUNCTION_CHANGE_MASSAGE_STATUS.code -> "OperationCode_SetVibrateRunState"
            //音色切换
            ControlFunctionType.FUNCTION_CHANGE_TONE_COLOUR.code -> "OperationCode_SetUIStyleMode"
            //冷敷档位
            ControlFunctionType.FUNCTION_CHANGE_COLD_COMPRESS_GEARS.code -> "OperationCode_SetColdCompressLevels"
            // 锁机设置
            ControlFunctionType.FUNCTION_CHANGE_KEY_LOCK_STATUS.code -> "OperationCode_SetKeyLockStatus"
            //功能运行支持 （运行时长设置）
            ControlFunctionType.FUNCTION_CHANGE_FUNCTION_RUN_TIME.code -> "OperationCode_SetFunctionTime"
            //关机提示音
            ControlFunctionType.FUNCTION_CHANGE_SHUT_DOWN_VOICE.code -> "OperationCode_SetShutdownVoiceMode"
            else -> ""
        }
    }

    /**
     * Reports power changes under two names. A power-on status becomes "OperationCode_PowerOn"
     * with an empty payload. Every other status becomes "OperationCode_Shutdown" with a
     * ShutDownCommonBean that holds the status type and the side that started the change.
     * cmdSourceType comes from read: a SEND_PACKAGE frame counts as started by the device, and any
     * other frame type counts as started by the app.
     */
    private fun parseChangePowerSwitchResponse(buffer: ByteBuffer, cmdSourceType: CmdSourceType): CommonDataParse {
        // These starting values match the shutdown branches; every branch of the when below sets
        // both fields again.
        val commonDataParse = CommonDataParse("OperationCode_Shutdown", "")
        val changePowerSwitch = ChangePowerSwitch()
        changePowerSwitch.parseParamsData(buffer)
        // The else branch builds the same payload as the four named off states. Any status outside
        // the five named ones is therefore still reported as a shutdown carrying its raw type
        // value.
        when (changePowerSwitch.status) {
            PowerStatusType.STATUS_POWER_ON -> {
                commonDataParse.functionCode = "OperationCode_PowerOn"
                commonDataParse.data = ""
            }
            PowerStatusType.STATUS_POWER_OFF,
            PowerStatusType.STATUS_LOW_POWER_OFF,
            PowerStatusType.STATUS_NOT_WORN_POWER_OFF,
            PowerStatusType.STATUS_NO_OUTPUT_POWER_OFF -> {
                commonDataParse.functionCode = "OperationCode_Shutdown"
                // apply sets cmdSourceType on the bean before serialisation, so the JSON carries
                // the source next to the status type.
                commonDataParse.data = GsonUtils.toJson(ShutDownCommonBean(changePowerSwitch.status.type).apply {
                    this.cmdSourceType = cmdSourceType
                })
            }
            else -> {
                commonDataParse.functionCode = "OperationCode_Shutdown"
                commonDataParse.data = GsonUtils.toJson(ShutDownCommonBean(changePowerSwitch.status.type).apply {
                    this.cmdSourceType = cmdSourceType
                })
            }
        }
        return commonDataParse
    }

    /**
     * Serialises the voice mode and volume level from the reply into a SetStateCommonBean. The
     * bean is tagged with the command source that read chose from the frame type.
     */
    private fun parseChangeVoiceResponse(buffer: ByteBuffer, cmdSourceType: CmdSourceType): CommonDataParse {
        val commonDataParse = CommonDataParse("OperationCode_SetVoiceState", "")
        val changeVoice = ChangeVoice()
        changeVoice.parseParamsData(buffer)
        commonDataParse.data = GsonUtils.toJson(SetStateCommonBean(changeVoice.voiceModem, changeVoice.volumeLevel).apply {
            this.cmdSourceType = cmdSourceType
        })
        return commonDataParse
    }

    /**
     * Wraps the work time in minutes from the reply in a SetTimeCommonBean. Like the voice and
     * power replies, it records whether the device or the app started the change.
     */
    private fun parseChangeWorkTimeResponse(buffer: ByteBuffer, cmdSourceType: CmdSourceType): CommonDataParse {
        val commonDataParse = CommonDataParse("OperationCode_SetChiropracticTime", "")
        val changeWorkTime = ChangeWorkTime()
        changeWorkTime.parseParamsData(buffer)
        commonDataParse.data = GsonUtils.toJson(SetTimeCommonBean(changeWorkTime.workTimeMinute).apply {
            this.cmdSourceType = cmdSourceType
        })
        return commonDataParse
    }

    /**
     * Charge reports carry no source tag. The status code becomes the state, and the second field
     * of SetStateCommonBean is fixed at 0. For example, a status whose code is 1 gives the JSON of
     * SetStateCommonBean(1, 0).
     */
    private fun parseChargeReportResponse(buffer: ByteBuffer): CommonDataParse {
        val commonDataParse = CommonDataParse("OperationCode_ChargingState", "")
        val reportChargeStatus = ReportChargeStatus()
        reportChargeStatus.parseParamsData(buffer)
        commonDataParse.data = GsonUtils.toJson(SetStateCommonBean(reportChargeStatus.status.code.toInt(), 0))
        return commonDataParse
    }

    /**
     * Handles the device's unsupported-function reply. It starts with an empty function code and
     * false as the third constructor argument, then fills the function code from
     * getFunctionCodeBySubCmdCode. The whole UnSupportedFunction object is serialised as the
     * payload. If the rejected code is missing from that map, the result keeps an empty function
     * code.
     */
    private fun parseControlFunctionExceptionResponse(buffer: ByteBuffer): CommonDataParse {
        val commonDataParse = CommonDataParse("", "",false)
        val unSupportedFunction = UnSupportedFunction()
        unSupportedFunction.parseParamsData(buffer)
        commonDataParse.functionCode =getFunctionCodeBySubCmdCode(unSupportedFunction.functionCode.code)
        commonDataParse.data = GsonUtils.toJson(unSupportedFunction)
        return commonDataParse
    }

    /**
     * 删除设备文件返回
     */
    private fun parseDeleteDeviceFileResponse(buffer: ByteBuffer): CommonDataParse {
        // Only deleteType from the parsed message goes into the payload; no other field of
        // DeviceFileMessage is reported.
        val commonDataParse = CommonDataParse("OperationCode_DeleteDeviceFile", "")
        val deviceFileMessage = DeviceFileMessage()
        deviceFileMessage.parseParamsData(buffer)
        commonDataParse.data = GsonUtils.toJson(DeleteFileBean(deviceFileMessage.deleteType))
        return commonDataParse
    }

    /**
     * Passes the alarm count and the alarm list through exactly as parsed, with no conversion or
     * filtering.
     */
    private fun parseGetAlarmClockInfo(buffer: ByteBuffer): CommonDataParse {
        val commonDataParse = CommonDataParse("OperationCode_GetDeviceAlarmClockData", "")
        val sleepAlarmClockInfoMessage = SleepAlarmClockInfoMessage()
        sleepAlarmClockInfoMessage.parseParamsData(buffer)
        commonDataParse.data = GsonUtils.toJson(
            SleepAlarmClockResponseBean(sleepAlarmClockInfoMessage.num, sleepAlarmClockInfoMessage.list)
        )
        return commonDataParse
    }

    /**
     * read reaches this method from the device-control command code. The V2 method below builds
     * the same DeviceNameBean from QueryBluetoothNameMessageV2 instead. It is reached from the
     * module-communication command code and reports under a different operation code.
     */
    private fun parseGetBluetoothNameResponse(buffer: ByteBuffer): CommonDataParse {
        val commonDataParse = CommonDataParse("OperationCode_GetBluetoothName", "")
        val queryBluetoothNameMessage = QueryBluetoothNameMessage()
        queryBluetoothNameMessage.parseParamsData(buffer)
        commonDataParse.data = GsonUtils.toJson(DeviceNameBean(queryBluetoothNameMessage.type, queryBluetoothNameMessage.nameStr))
        return commonDataParse
    }

    /**
     * Same payload shape as the first name parser; only the message class and the operation code
     * differ.
     */
    private fun parseGetBluetoothNameV2Response(buffer: ByteBuffer): CommonDataParse {
        val commonDataParse = CommonDataParse("OperationCode_GetBluetoothNameV2", "")
        val queryBluetoothNameMessage = QueryBluetoothNameMessageV2()
        queryBluetoothNameMessage.parseParamsData(buffer)
        commonDataParse.data = GsonUtils.toJson(DeviceNameBean(queryBluetoothNameMessage.type, queryBluetoothNameMessage.nameStr))
        return commonDataParse
    }

    /**
     * Flattens the heartbeat message into a BaseBusinessHeartBeat. Hot-compress entries keep their
     * gear, plus their line number as a string. Cold-compress entries keep only the gear. The
     * pause and key-disable flags are sent as 2 when true and 1 otherwise, so a paused device
     * gives 2.
     */
    private fun parseHeartBeatResponse(buffer: ByteBuffer): CommonDataParse {
        val commonDataParse = CommonDataParse("OperationCode_SendSingleHeartBeat", "")
        val heartBeat = HeartBeat()
        heartBeat.parseParamsData(buffer)
        // Filled in the order of heartBeat.temperatureList, so the JSON list keeps the device's
        // order. An empty list stays empty rather than null.
        val hotCompressLevelsItemBeans = arrayListOf<HotCompressLevelsItemBean>()
        heartBeat.temperatureList.forEach { temperatureBean ->
            val temperatureGears = temperatureBean.temperatureGears
            val temperatureLineNum = temperatureBean.temperatureLineNum.toString()
            hotCompressLevelsItemBeans.add(HotCompressLevelsItemBean(temperatureGears, temperatureLineNum))
        }
        val coldCompressLevels = arrayListOf<ColdCompressLevelsItemBean>()
        heartBeat.coldTemperaList.forEach { temperatureBean ->
            val temperatureGears = temperatureBean.temperatureGears
            coldCompressLevels.add(ColdCompressLevelsItemBean(temperatureGears))
        }
        // The first eleven arguments are positional; the named ones after them map protocol field
        // names onto the bean's names, for example vibrateFeedbackLevel to pulseComfortValue and
        // gelState to homeButtonStatus. Values read with ?. stay null when the heartbeat field is
        // null. volumeLevel is the one nullable value that falls back to 0 instead.
        val baseDeviceHeartBeat = BaseBusinessHeartBeat(
            heartBeat.runStatus.type,
            heartBeat.runSecond,
            heartBeat.workTimeMinute,
            heartBeat.bootTimeMinute.toInt(),
            heartBeat.electricity,
            if (heartBeat.isPauseStatus) 2 else 1,
            if (heartBeat.isKeyDisable) 2 else 1,
            heartBeat.toneColour.code,
            heartBeat.shutDownVoice.code,
            heartBeat.voiceModem.code,
            heartBeat.volumeLevel ?: 0,
            pulseComfortValue = heartBeat.vibrateFeedbackLevel,
            pulseComfortSwitch = heartBeat.vibrateFeedbackState,
            wearingMethod = heartBeat.wearState?.toInt(),
            homeButtonStatus = heartBeat.gelState?.toInt(),
            pulseMethod = heartBeat.pulseModeId,
            pulseLevel = heartBeat.pulseGears.toInt(),
            vibrateComfortValue = heartBeat.vibrationGears?.toInt(),
            vibrateMethod = heartBeat.vibrationModeId,
            temperatureCompressGear_List = hotCompressLevelsItemBeans,
            coldCompressGear_List = coldCompressLevels,
            lightEffect = heartBeat.ambientLightGears?.toInt(),
            heartBeat = heartBeat.heartRate?.toInt(),
            respiratoryRate = heartBeat.breatheRate?.toInt(),
            motionStatus = heartBeat.sleepState?.toInt(),
            recoveryState = heartBeat.moveEventState?.toInt(),
            sleepPosture = heartBeat.sleepPosture?.toInt(),
            musicListIndex = heartBeat.localMusicIndex?.toInt(),
            playModel = heartBeat.musicPlayMode?.toInt(),
            musicTimeRemaining = heartBeat.musicPlayLastMin?.toUByte()?.toInt(),
            bluetoothStatus = heartBeat.btConnectStatus,
            bluetoothPlayStatus = heartBeat.streamMediaStatus,
            localPlayStatus = heartBeat.localMediaStatus,
            musicPlayLimitStatus = heartBeat.musicLimitStatus,
            musicPlayVolume = heartBeat.mediaVolume,
            effectModeSwitch = heartBeat.impedanceDetectionVoiceSwitch?.toInt(),
        )
        // musicTimeRemaining above passes musicPlayLastMin through toUByte, which keeps only the
        // low 8 bits as an unsigned value. A raw -1 is therefore reported as 255, and a raw 10
        // stays 10.
        commonDataParse.data = GsonUtils.toJson(baseDeviceHeartBeat)
        return commonDataParse
    }

    /**
     * Reports the limit type and the limit state as parsed from the reply.
     */
    private fun parseMusicPlayLimitStateResponse(buffer: ByteBuffer): CommonDataParse {
        val commonDataParse = CommonDataParse("OperationCode_SetMusicPlayLimitState", "")
        val musicPlayLimitStateBeanMessage = MusicPlayLimitStateBeanMessage()
        musicPlayLimitStateBeanMessage.parseParamsData(buffer)
        commonDataParse.data = GsonUtils.toJson(MusicPlayLimitStateBean(musicPlayLimitStateBeanMessage.type, musicPlayLimitStateBeanMessage.limitState))
        return commonDataParse
    }

    /**
     * Reduces the run-log reply to two numbers, the total system run time and the power-on count.
     */
    private fun parseOfflineDataFunctionQueryDeviceRunLog(buffer: ByteBuffer): CommonDataParse {
        val commonDataParse = CommonDataParse("OperationCode_QueryDeviceRunLog", "")
        val queryDeviceRunLogMessage = QueryDeviceRunLogMessage()
        queryDeviceRunLogMessage.parseParamsData(buffer)
        commonDataParse.data = GsonUtils.toJson(
            DeviceRunLogInfoBean(
                queryDeviceRunLogMessage.sysRunTotalTime,
                queryDeviceRunLogMessage.powerOnCount
            )
        )
        return commonDataParse
    }

    /**
     * The offline-data parsers pass true as the third CommonDataParse argument. The
     * control-function error reply passes false, and the other parsers use the two-argument form.
     * QueryOfflineData is built with SLEEP_DATA and 0 before parsing, and only its
     * offlineDataSummary is serialised.
     */
    private fun parseOfflineDataFunctionQueryOfflineData(buffer: ByteBuffer): CommonDataParse {
        val commonDataParse = CommonDataParse("OperationCode_QueryOffLineRecords", "",true)
        val queryOfflineData = QueryOfflineData(OfflineDataType.SLEEP_DATA, 0)
        queryOfflineData.parseParamsData(buffer)
        commonDataParse.data = GsonUtils.toJson(queryOfflineData.offlineDataSummary)
        return commonDataParse
    }

    /**
     * Chooses the payload by the data type found in the frame. Sleep data goes into
     * OfflineDataBean's third positional slot, and on/off UTC data goes into the named
     * deviceOnOffUTCBeanList. Any other type leaves data as an empty string but still returns the
     * operation code. In every case the message's toString output is then written to a file.
     */
    private fun parseOfflineDataFunctionSyncOfflineData(buffer: ByteBuffer): CommonDataParse {
        val commonDataParse = CommonDataParse("OperationCode_GetOffLineRecords", "",true)
        val syncOfflineData = SyncOfflineData(OfflineDataType.SLEEP_DATA, 0)
        syncOfflineData.parseParamsData(buffer)
        when (syncOfflineData.dataType) {
            OfflineDataType.SLEEP_DATA -> {
                commonDataParse.data =
                    GsonUtils.toJson(
                        OfflineDataBean(
                            syncOfflineData.dataType.code,
                            syncOfflineData.packageIndex,
                            syncOfflineData.sleepDataList
                        )
                    )
            }
            OfflineDataType.DEVICE_ON_OFF_UTC_DATA -> {
                commonDataParse.data =
                    GsonUtils.toJson(
                        OfflineDataBean(
                            syncOfflineData.dataType.code,
                            syncOfflineData.packageIndex,
                            deviceOnOffUTCBeanList = syncOfflineData.deviceOnOffUTCList
                        )
                    )
            }
            else -> {}
        }
        // The path is built with File.separator, so it joins PathUtils.getInternalAppFilesPath() with SKG and SleepData.txt
        // the same way on any platform.
        val sleepDataFile = PathUtils.getInternalAppFilesPath() + File.separator + "SKG" + File.separator + "SleepData.txt"

        // createOrExistsFile creates the SKG folder and the file when they are missing.
        // writeFileFromString with append false then replaces the content, so the file holds only
        // the latest package: after packages 0 and 1 arrive, only package 1 remains.
        FileUtils.createOrExistsFile(sleepDataFile)
        FileIOUtils.writeFileFromString(sleepDataFile, syncOfflineData.toString(), false)
        return commonDataParse
    }

    /**
     * The payload uses dataType and syncResult as they stand after parseParamsData. ANGLE_DATA and
     * 1 are only the values the message is built with before parsing.
     */
    private fun parseOfflineDataFunctionSyncResult(buffer: ByteBuffer): CommonDataParse {
        val commonDataParse = CommonDataParse("OperationCode_SyncOffLineResult", "",true)
        val syncOfflineResultData = SyncOfflineResultData(OfflineDataType.ANGLE_DATA, 1)
        syncOfflineResultData.parseParamsData(buffer)
        commonDataParse.data = GsonUtils.toJson(ResultOfflineDataParameter(syncOfflineResultData.dataType.code, syncOfflineResultData.syncResult))
        return commonDataParse
    }

    /**
     * Wraps the parsed MAC address as-is in a BtMacInfoBean.
     */
    private fun parseQueryBTMacAddressInfoResponse(buffer: ByteBuffer): CommonDataParse {
        val commonDataParse = CommonDataParse("OperationCode_GetBtMacAddress", "")
        val queryBTMacAddressMessage = QueryBTMacAddressMessage()
        queryBTMacAddressMessage.parseParamsData(buffer)
        commonDataParse.data = GsonUtils.toJson(BtMacInfoBean(queryBTMacAddressMessage.macAddress))
        return commonDataParse
    }

    /**
     * Copies the connection, stream-media and local-media status fields into BtStatusInfoBean in
     * that order.
     */
    private fun parseQueryBTStatusInfoResponse(buffer: ByteBuffer): CommonDataParse {
        val commonDataParse = CommonDataParse("OperationCode_GetBtStatus", "")
        val queryBTStatusMessage = QueryBTStatusMessage()
        queryBTStatusMessage.parseParamsData(buffer)
        commonDataParse.data = GsonUtils.toJson(
            BtStatusInfoBean(
                queryBTStatusMessage.btConnectStatus,
                queryBTStatusMessage.streamMediaStatus,
                queryBTStatusMessage.localMediaStatus
            )
        )
        return commonDataParse
    }

    /**
     * Turns each parsed file entry into a DeviceFileBean, converting number and size to Int, and
     * keeps the device's order. The list bean's first argument is an empty string. If the device
     * reports no files, the result is a bean with an empty list rather than null.
     */
    private fun parseQueryDeviceAllFileListResponse(buffer: ByteBuffer): CommonDataParse {
        val commonDataParse = CommonDataParse("OperationCode_GetDeviceFileList", "")
        val queryDeviceAllFileMessage = QueryDeviceAllFileMessage()
        queryDeviceAllFileMessage.parseParamsData(buffer)
        val listData = mutableListOf<DeviceFileBean>()
        queryDeviceAllFileMessage.mDataList.forEach { deviceAllFileBean ->
            val deviceFileBean = DeviceFileBean()
            deviceFileBean.fileType = deviceAllFileBean.fileType
            deviceFileBean.fileNumber = deviceAllFileBean.fileNumber.toInt()
            deviceFileBean.fileSize = deviceAllFileBean.fileSize.toInt()
            // Adds exactly one bean per parsed entry, so the output count equals mDataList's size.
            listData.addAll(mutableListOf(deviceFileBean))
        }
        commonDataParse.data = GsonUtils.toJson(DeviceFileListBean("", listData))
        return commonDataParse
    }

    /**
     * File count and limit go through toUInt().toInt(), and the three size fields go through
     * toInt() before being placed in DeviceAvailableFileSizeBean.
     */
    private fun parseQueryDeviceAvailableFileSizeResponse(buffer: ByteBuffer): CommonDataParse {
        val commonDataParse = CommonDataParse("OperationCode_GetDeviceAvailableFileSize", "")
        val queryDeviceAvailableFileSizeMessage = QueryDeviceAvailableFileSizeMessage()
        queryDeviceAvailableFileSizeMessage.parseParamsData(buffer)
        commonDataParse.data = GsonUtils.toJson(
            DeviceAvailableFileSizeBean(
                queryDeviceAvailableFileSizeMessage.fileType,
                queryDeviceAvailableFileSizeMessage.fileNum.toUInt().toInt(),
                queryDeviceAvailableFileSizeMessage.fileNumLimit.toUInt().toInt(),
                queryDeviceAvailableFileSizeMessage.freeSize.toInt(),
                queryDeviceAvailableFileSizeMessage.totalSize.toInt(),
                queryDeviceAvailableFileSizeMessage.reserveSize.toInt()
            )
        )
        return commonDataParse
    }

    /**
     * Each factory time part is turned into a string on its own, so a month of 3 is sent as "3"
     * and is not padded to "03". SN length and text are passed through unchanged.
     */
    private fun parseReadSNInfoResponse(buffer: ByteBuffer): CommonDataParse {
        val commonDataParse = CommonDataParse("OperationCode_GetDeviceSn", "")
        val readSNInfo = ReadSNInfo()
        readSNInfo.parseParamsData(buffer)
        commonDataParse.data = GsonUtils.toJson(
            SNInfoBean(
                readSNInfo.snLength,
                readSNInfo.snStr,
                readSNInfo.factoryYear.toString(),
                readSNInfo.factoryMonth.toString(),
                readSNInfo.factoryDay.toString(),
                readSNInfo.factoryHour.toString(),
                readSNInfo.factoryMinute.toString(),
                readSNInfo.factorySecond.toString()
            )
        )
        return commonDataParse
    }

    /**
     * Maps the firmware, model, hardware and protocol version strings onto VersionInfoBean by
     * parameter name.
     */
    private fun parseReadVersionInfoResponse(buffer: ByteBuffer): CommonDataParse {
        val commonDataParse = CommonDataParse("OperationCode_GetVersionInfo", "")
        val readVersionInfo = ReadVersionInfo()
        readVersionInfo.parseParamsData(buffer)
        commonDataParse.data =
            GsonUtils.toJson(
                VersionInfoBean(
                    firmwareVersion = readVersionInfo.firmwareVersionStr,
                    hwXh = readVersionInfo.deviceModel,
                    hardwareVersion = readVersionInfo.hardwareVersionStr,
                    protocolVersion = readVersionInfo.protocolVersionStr
                )
            )
        return commonDataParse
    }

    /**
     * The message is constructed with null, and only its result field is read after parsing.
     */
    private fun parseSetAlarmClockInfo(buffer: ByteBuffer): CommonDataParse {
        val commonDataParse = CommonDataParse("OperationCode_SetDeviceAlarmClock", "")
        val alarmClockInfoMessage = SetSleepAlarmClockInfoMessage(null)
        alarmClockInfoMessage.parseParamsData(buffer)
        commonDataParse.data = GsonUtils.toJson(SetSleepAlarmClockResponseBean(alarmClockInfoMessage.result))
        return commonDataParse
    }

    /**
     * Reports the music index that the device returns for a set-index request.
     */
    private fun parseSetMusicIndexResponse(buffer: ByteBuffer): CommonDataParse {
        val commonDataParse = CommonDataParse("OperationCode_SetMusicPlayIndex", "")
        val setMusicPlayIndexMessage = SetMusicPlayIndexMessage()
        setMusicPlayIndexMessage.parseParamsData(buffer)
        commonDataParse.data = GsonUtils.toJson(MusicPlayIndexBean(setMusicPlayIndexMessage.musicIndex))
        return commonDataParse
    }

    /**
     * Reports the play mode and play control that the device returns for a set-state request.
     */
    private fun parseSetMusicStateResponse(buffer: ByteBuffer): CommonDataParse {
        val commonDataParse = CommonDataParse("OperationCode_SetMusicPlayState", "")
        val setMusicPlayStateMessage = SetMusicPlayStateMessage()
        setMusicPlayStateMessage.parseParamsData(buffer)
        commonDataParse.data = GsonUtils.toJson(MusicPlayStateBean(setMusicPlayStateMessage.playMode, setMusicPlayStateMessage.playControl))
        return commonDataParse
    }

    /**
     * Splits the bytes into frames and returns the result for the first frame that matches a known
     * command/function pair. Frames that match nothing are skipped. Null is returned when
     * buildFrameData returns null or no frames, or when no frame matches. Each parse method gets a
     * fresh ByteBuffer wrapping the frame's params, so reading starts at position 0.
     */
    override fun read(data: ByteArray): CommonDataParse? {
        val frames = skgVersionTwoBleProtocolUtils.buildFrameData(data)
        frames?.forEach { basicMessage ->
            basicMessage as ResponseMessage
            val functionCode = basicMessage.functionData
            // These four locals hold fixed enum constants and serve as aliases for codes compared
            // below: FUNCTION_UNSUPPORTED, CHARGE_REPORT, READ_VERSION and QUERY_BT_NAME.
            val controlFunctionType = ControlFunctionType.FUNCTION_UNSUPPORTED
            val reportFunctionType = ReportFunctionType.CHARGE_REPORT
            val systemCommunicationFunctionType = SystemCommunicationFunctionType.READ_VERSION
            val moduleCommunicationFunctionType =
                ModuleCommunicationFunctionType.QUERY_BT_NAME
            // Within each branch the checks run in order and return on the first hit. A function
            // byte that matches none of them moves on to the next frame instead of returning.
            when (basicMessage.cmdCode) {
                CmdCodeType.DEVICE_FUNCTION_CONTROL -> {
                    // The device's unsupported-function reply arrives under the control command
                    // code with this function byte. It is routed to the error parser, which looks
                    // up the operation name from the rejected code.
                    if (functionCode == controlFunctionType.code) {
                        return parseControlFunctionExceptionResponse(ByteBuffer.wrap(basicMessage.paramsData))
                    }
                    if (functionCode == ControlFunctionType.FUNCTION_CHANGE_POWER_SWITCH.code) {
                        return parseChangePowerSwitchResponse(ByteBuffer.wrap(basicMessage.paramsData),
                            if (basicMessage.frameType == FrameType.SEND_PACKAGE) {
                            CmdSourceType.SOURCE_TYPE_DEVICE
                        } else {
                            CmdSourceType.SOURCE_TYPE_APP
                        })
                    }
                    if (functionCode == ControlFunctionType.FUNCTION_HEART_BEAT.code) {
                        return parseHeartBeatResponse(ByteBuffer.wrap(basicMessage.paramsData))
                    }
                    if (functionCode == ControlFunctionType.FUNCTION_CHANGE_VOICE.code) {
                        return parseChangeVoiceResponse(ByteBuffer.wrap(basicMessage.paramsData),
                            if (basicMessage.frameType == FrameType.SEND_PACKAGE) {
                            CmdSourceType.SOURCE_TYPE_DEVICE
                        } else {
                            CmdSourceType.SOURCE_TYPE_APP
                        })
                    }
                    if (functionCode == ControlFunctionType.FUNCTION_CHANGE_WORK_TIME.code) {
                        return parseChangeWorkTimeResponse(ByteBuffer.wrap(basicMessage.paramsData),
                            if (basicMessage.frameType == FrameType.SEND_PACKAGE) {
                            CmdSourceType.SOURCE_TYPE_DEVICE
                        } else {
                            CmdSourceType.SOURCE_TYPE_APP
                        })
                    }
                    // From here to the end of this branch, the parsed results carry no command
                    // source. Unsupported replies for these functions get an empty operation code
                    // from getFunctionCodeBySubCmdCode.
                    if (functionCode == ControlFunctionType.FUNCTION_GET_ALARM_CLOCK_INFO.code) {
                        return parseGetAlarmClockInfo(ByteBuffer.wrap(basicMessage.paramsData))
                    }
                    if (functionCode == ControlFunctionType.FUNCTION_SET_ALARM_CLOCK.code) {
                        return parseSetAlarmClockInfo(ByteBuffer.wrap(basicMessage.paramsData))
                    }
                    if (functionCode == ControlFunctionType.FUNCTION_CHANGE_MUSIC_INDEX.code) {
                        return parseSetMusicIndexResponse(ByteBuffer.wrap(basicMessage.paramsData))
                    }
                    if (functionCode == ControlFunctionType.FUNCTION_CHANGE_CONTROL_MUSIC_STATE.code) {
                        return parseSetMusicStateResponse(ByteBuffer.wrap(basicMessage.paramsData))
                    }
                    if (functionCode == ControlFunctionType.FUNCTION_MUSIC_PLAY_LIMIT_STATE.code) {
                        return parseMusicPlayLimitStateResponse(ByteBuffer.wrap(basicMessage.paramsData))
                    }
                    if (functionCode == ControlFunctionType.FUNCTION_GET_BLUETOOTH_NAME.code) {
                        return parseGetBluetoothNameResponse(ByteBuffer.wrap(basicMessage.paramsData))
                    }
                }
                // Only the charge report is recognised under this command code; any other report
                // function falls through to the next frame.
                CmdCodeType.DEVICE_STATUS_REPORT -> {
                    if (functionCode == reportFunctionType.code) {
                        return parseChargeReportResponse(ByteBuffer.wrap(basicMessage.paramsData))
                    }
                }

                // Version info is matched through the READ_VERSION alias, and the SN reply
                // directly through READ_SN.
                CmdCodeType.DEVICE_SYSTEM_CODE -> {
                    if (functionCode == systemCommunicationFunctionType.code) {
                        return parseReadVersionInfoResponse(ByteBuffer.wrap(basicMessage.paramsData))
                    }
                    if (functionCode == SystemCommunicationFunctionType.READ_SN.code) {
                        return parseReadSNInfoResponse(ByteBuffer.wrap(basicMessage.paramsData))
                    }
                }
                // All four offline-data replies return a result with true as the third
                // CommonDataParse argument. Only SYNC_OFFLINE_DATA also writes a file.
                CmdCodeType.DEVICE_OFFLINE_DATA -> {
                    if (functionCode == OfflineDataFunctionType.QUERY_OFFLINE_DATA.code) {
                        return parseOfflineDataFunctionQueryOfflineData(ByteBuffer.wrap(basicMessage.paramsData))
                    }
                    if (functionCode == OfflineDataFunctionType.SYNC_OFFLINE_DATA.code) {
                        return parseOfflineDataFunctionSyncOfflineData(ByteBuffer.wrap(basicMessage.paramsData))
                    }
                    if (functionCode == OfflineDataFunctionType.SYNC_RESULT_OFFLINE_DATA.code) {
                        return parseOfflineDataFunctionSyncResult(ByteBuffer.wrap(basicMessage.paramsData))
                    }
                    if (functionCode == OfflineDataFunctionType.QUERY_DEVICE_RUN_LOG.code) {
                        return parseOfflineDataFunctionQueryDeviceRunLog(ByteBuffer.wrap(basicMessage.paramsData))
                    }
                }
                // This is the second Bluetooth-name path: QUERY_BT_NAME under this command code
                // goes to the V2 parser, while the control-code path above uses the first parser.
                CmdCodeType.MODULE_COMMUNICATION_CODE -> {
                    if (functionCode == ModuleCommunicationFunctionType.QUERY_BT_MAC_ADDRESS.code) {
                        return parseQueryBTMacAddressInfoResponse(ByteBuffer.wrap(basicMessage.paramsData))
                    }
                    if (functionCode == ModuleCommunicationFunctionType.QUERY_BT_STATUS.code) {
                        return parseQueryBTStatusInfoResponse(ByteBuffer.wrap(basicMessage.paramsData))
                    }
                    if (functionCode == moduleCommunicationFunctionType.code) {
                        return parseGetBluetoothNameV2Response(ByteBuffer.wrap(basicMessage.paramsData))
                    }
                }
                // File-management replies arrive under the OTA command code: available space, the
                // full file list and delete results.
                CmdCodeType.DEVICE_OTA_CODE -> {
                    if (functionCode == OTAFunctionType.DEVICE_AVAILABLE_FILE_SIZE.code) {
                        return parseQueryDeviceAvailableFileSizeResponse(ByteBuffer.wrap(basicMessage.paramsData))
                    }
                    if (functionCode == OTAFunctionType.DEVICE_ALL_FILE.code) {
                        return parseQueryDeviceAllFileListResponse(ByteBuffer.wrap(basicMessage.paramsData))
                    }
                    if (functionCode == OTAFunctionType.DELETE_FILE.code) {
                        return parseDeleteDeviceFileResponse(ByteBuffer.wrap(basicMessage.paramsData))
                    }
                }
                else -> {}
            }
        }
        // Reached when no frame returned earlier, which includes a null or empty frame list from
        // buildFrameData.
        return null
    }
}
