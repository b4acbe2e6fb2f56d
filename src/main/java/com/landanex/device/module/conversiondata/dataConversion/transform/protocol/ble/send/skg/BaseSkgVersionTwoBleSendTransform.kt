/*
 * Turns raw bytes received over BLE from a version-two SKG device into CommonDataParse results,
 * each pairing an operation-code string with a JSON payload. read passes the bytes to
 * SkgVersionTwoBleProtocolUtils, which splits them into ResponseMessage frames. It then picks a
 * private parser from two values: the frame's first-level cmdCode and its function byte. Each
 * parser builds a fresh message object, lets it fill itself from a ByteBuffer over the frame's
 * paramsData, and copies selected fields into a bean that GsonUtils serialises. The only state
 * kept between calls is the protocol-utils instance, though the offline-data sync parser also
 * overwrites a text file in the app's internal files directory.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.send.skg

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.king.bluetooth.fastble.enums.CmdSourceType
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.GsonUtils
import com.landanex.device.module.conversiondata.dataConversion.bean.BatteryInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.BtMacInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.BtStatusInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.DeviceRunLogInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.OfflineDataBean
import com.landanex.device.module.conversiondata.dataConversion.bean.ResultOfflineDataParameter
import com.landanex.device.module.conversiondata.dataConversion.bean.VersionInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.BaseBusinessHeartBeat
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.ColdCompressLevelsBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.ColdCompressLevelsItemBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.DeleteTechniqueBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.DeviceNameBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.HotCompressLevelsBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.HotCompressLevelsItemBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SNInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetLevelCommonBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetModeIdCommonBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetStateCommonBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetTimeCommonBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.ShutDownCommonBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SmartStrengthParam
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.TechniqueIdListBean
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.SyncOfflineResultData
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.ResponseMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.ChangeAmbientLightGears
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.ChangeFunctionRunTime
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.ChangeImpedanceDetectionVoiceSwitch
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.ChangeKeyLockStatus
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
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.DeviceFunctionOnlineStatusMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.HeartBeat
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.MaintainPulseLevelMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.QueryBluetoothNameMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.QueryBluetoothNameMessageV2
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.QueryDeviceRunLogMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.QueryOfflineData
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.QueryRemoteControlMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.ReadSNInfo
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.ReadVersionInfo
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.ReportChargeStatus
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.ReportMassageTimeOutReminderStatus
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.SetMediaPlayStateMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.SetMediaVolumeLevelMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.SmartStateMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.StartUse
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.SyncOfflineData
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.TechniqueDelete
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.TechniqueReadInfo
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.UnSupportedFunction
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.UnbindRemoteControlMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.CmdCodeType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.ControlFunctionType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.FrameType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.ModuleCommunicationFunctionType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.OfflineDataFunctionType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.OfflineDataType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.PowerStatusType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.ReportFunctionType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.SystemCommunicationFunctionType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.TechniqueFunctionType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.bean.QueryBTMacAddressMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.bean.QueryBTStatusMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.send.base.BaseBleSendDataTransform
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.send.bean.CommonDataParse
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.send.skg.utils.SkgVersionTwoBleProtocolUtils

import java.io.File
import java.nio.ByteBuffer
import java.util.ArrayList

/**
 * 当前版本第二版
 *
 */
open class BaseSkgVersionTwoBleSendTransform : BaseBleSendDataTransform() {

    /**
     * Created once per transform and reused by every read call to split incoming bytes into
     * frames. Nothing in this class resets or replaces it between calls.
     */
    private val skgVersionTwoBleProtocolUtils = SkgVersionTwoBleProtocolUtils()

    /**
     * 根据subCmdCode获取functionCode
     */
    private fun getFunctionCodeBySubCmdCode(subCmdCode: Byte): String {
        // Maps the function byte named in an "unsupported" reply back to an operation-code string.
        // The strings match the ones the success parsers set for the same codes, so a refusal and
        // a success of one command share a functionCode. For example, a refused
        // FUNCTION_CHANGE_PULSE_GEARS yields OperationCode_SetPulseLevel, as
        // parseChangePulseGearsResponse does. Codes with no entry, such as
        // FUNCTION_CHANGE_SMART_STATUS or FUNCTION_GET_BLUETOOTH_NAME, fall to else and give an
        // empty string.
        return when (subCmdCode) {
            // A refused power-switch command is always reported as OperationCode_Shutdown, even
            // though parseChangePowerSwitchResponse can also report OperationCode_PowerOn for a
            // successful reply. The trailing semicolons on these branches are optional in Kotlin
            // and change nothing.
            ControlFunctionType.FUNCTION_CHANGE_POWER_SWITCH.code -> "OperationCode_Shutdown"; //关机
            ControlFunctionType.FUNCTION_HEART_BEAT.code -> "OperationCode_SendSingleHeartBeat"; //按摩心跳包
            ControlFunctionType.FUNCTION_START_USE.code -> "OperationCode_GetWearingMethod"; //佩戴方式
            ControlFunctionType.FUNCTION_CHANGE_PULSE_MODE.code -> "OperationCode_SetPulseMode"; //脉冲模式切换
            ControlFunctionType.FUNCTION_CHANGE_PULSE_GEARS.code -> "OperationCode_SetPulseLevel"; //脉冲档位切换
            ControlFunctionType.FUNCTION_CHANGE_TEMPERATURE_GEARS.code -> "OperationCode_SetHotCompressLevels"; //切换加热顶档位
            ControlFunctionType.FUNCTION_CHANGE_VOICE.code -> "OperationCode_SetVoiceState"; //切换音量档位
            ControlFunctionType.FUNCTION_CHANGE_VIBRATION_FEEDBACK.code -> "OperationCode_SetVibrateState"; //切换振动反馈档位
            ControlFunctionType.FUNCTION_CHANGE_VIBRATION_MODE.code -> "OperationCode_SetVibrateMode"; //切换振动模式
            ControlFunctionType.FUNCTION_CHANGE_VIBRATION_GEARS.code -> "OperationCode_SetVibrateLevel"; //切换振动档位
            ControlFunctionType.FUNCTION_CHANGE_WORK_TIME.code -> "OperationCode_SetChiropracticTime"; //切换按摩时间
            ControlFunctionType.FUNCTION_CHANGE_AMBIENT_LIGHT_GEARS.code -> "OperationCode_SetLampLevel"; //切换灯的档位
            // FUNCTION_CHANGE_MASSAGE_STATUS maps to OperationCode_SetVibrateRunState, the same
            // string parseChangeMassageStatusResponse starts with. A new control function added to
            // read needs a matching entry here, or its refusals carry an empty code.
            ControlFunctionType.FUNCTION_CHANGE_MASSAGE_STATUS.code -> "OperationCode_SetVibrateRunState"; //切换按摩状态
            ControlFunctionType.FUNCTION_CHANGE_TONE_COLOUR.code -> "OperationCode_SetUIStyleMode"; //切换音色
            ControlFunctionType.FUNCTION_CHANGE_COLD_COMPRESS_GEARS.code -> "OperationCode_SetColdCompressLevels"; //切换冷敷顶档位
            ControlFunctionType.FUNCTION_CHANGE_KEY_LOCK_STATUS.code -> "OperationCode_SetKeyLockStatus"; //切换按键锁状态
            ControlFunctionType.FUNCTION_CHANGE_FUNCTION_RUN_TIME.code -> "OperationCode_SetFunctionTime"; //切换功能运行时间
            ControlFunctionType.FUNCTION_CHANGE_SHUT_DOWN_VOICE.code -> "OperationCode_SetShutdownVoiceMode"; //切换关机是否播放提示语音
            else -> ""
        }
    }

    /**
     * Returns the result of the first frame in the batch whose cmdCode and function byte have a
     * parser, and returns at once from inside the loop. Frames with unmatched codes are skipped.
     * For example, a batch holding an unknown report followed by a heart beat returns the
     * heart-beat result. Any frames after the first matched one in the same batch are not parsed
     * by this call. If nothing matches, the method ends with null.
     */
    override fun read(data: ByteArray): CommonDataParse? {
        // A null list skips the loop entirely, and read then returns null without logging
        // anything.
        val messages = skgVersionTwoBleProtocolUtils.buildFrameData(data)
        if (messages != null) {
            // Frames are visited in the order buildFrameData returns them, which decides which one
            // wins when a batch holds several parsable frames.
            for (basicTransferMessageBean in messages) {
                // Each element must be a ResponseMessage. The as cast throws ClassCastException
                // for any other type, and that exception leaves read. functionData, cmdCode,
                // frameType and paramsData below are all read from this object.
                val responseMessage = (basicTransferMessageBean as ResponseMessage)//基础实体类，包含蓝牙透传数据数据的基本信息
                val functionData = responseMessage.functionData//功能码
                val cmdCode = responseMessage.cmdCode//协议一级指令
                // This is the default source for results that carry one. The branches below
                // replace it with SOURCE_TYPE_DEVICE only for frames whose frameType is
                // SEND_PACKAGE.
                val cmdSourceType = CmdSourceType.SOURCE_TYPE_APP

                // functionData.toInt() sign-extends the byte. A function byte of 0xA1 therefore
                // shows in the log as -95, not 161, so read logged codes above 0x7F as negative
                // numbers.
                CommonLogUtil.d(
                    "BaseSkgVersionTwoBleSendTransform",
                    "read functionCode:${functionData.toInt()} , cmdCode:${cmdCode} ,cmdSourceType:${cmdSourceType}"
                )

                // Two-level dispatch: cmdCode selects a function family and functionData selects
                // the parser within it. The inner when blocks have no else. An unknown function
                // byte inside a known family, like an unknown cmdCode, therefore falls through,
                // and the loop moves to the next frame.
                when (cmdCode) {
                    CmdCodeType.DEVICE_FUNCTION_CONTROL -> when (functionData) {
                        // A refusal reply. Its params name the function that was refused, and
                        // parseControlFunctionExceptionResponse turns that back into the operation
                        // code for that command.
                        ControlFunctionType.FUNCTION_UNSUPPORTED.code -> { //不支持功能码
                            // ByteBuffer.wrap shares paramsData without copying and starts at
                            // position 0 in big-endian order. Each parser therefore reads the
                            // params from their first byte, and a fresh buffer per branch keeps
                            // one parser's reads from moving another's position.
                            val byteBuffer = ByteBuffer.wrap(responseMessage.paramsData)
                            return parseControlFunctionExceptionResponse(byteBuffer)
                        }
                        ControlFunctionType.FUNCTION_CHANGE_POWER_SWITCH.code -> { //切换电源开关
                            // Frames of type SEND_PACKAGE are tagged SOURCE_TYPE_DEVICE, and every
                            // other frame type keeps SOURCE_TYPE_APP. The same choice is repeated
                            // in each branch that forwards a source type, and the chosen value
                            // ends up in the bean's cmdSourceType.
                            val mCmdSourceType = if (responseMessage.frameType == FrameType.SEND_PACKAGE) {
                                CmdSourceType.SOURCE_TYPE_DEVICE
                            } else {
                                cmdSourceType
                            }
                            val byteBuffer = ByteBuffer.wrap(responseMessage.paramsData)
                            return parseChangePowerSwitchResponse(byteBuffer, mCmdSourceType)
                        }
                        // The heart beat, like the wearing notification below, is parsed without a
                        // source type, so its JSON carries none set by this code.
                        ControlFunctionType.FUNCTION_HEART_BEAT.code -> { //按摩心跳包
                            val byteBuffer = ByteBuffer.wrap(responseMessage.paramsData)
                            return parseHeartBeatResponse(byteBuffer)
                        }
                        ControlFunctionType.FUNCTION_START_USE.code -> { //佩戴
                            val byteBuffer = ByteBuffer.wrap(responseMessage.paramsData)
                            return parseStartUseResponse(byteBuffer)
                        }
                        ControlFunctionType.FUNCTION_CHANGE_PULSE_MODE.code -> { //切换脉冲模式
                            val mCmdSourceType = if (responseMessage.frameType == FrameType.SEND_PACKAGE) {
                                CmdSourceType.SOURCE_TYPE_DEVICE
                            } else {
                                cmdSourceType
                            }
                            val byteBuffer = ByteBuffer.wrap(responseMessage.paramsData)
                            return parseChangePulseModeResponse(byteBuffer, mCmdSourceType)
                        }
                        ControlFunctionType.FUNCTION_CHANGE_PULSE_GEARS.code -> { //切换脉冲档位
                            val mCmdSourceType = if (responseMessage.frameType == FrameType.SEND_PACKAGE) {
                                CmdSourceType.SOURCE_TYPE_DEVICE
                            } else {
                                cmdSourceType
                            }
                            val byteBuffer = ByteBuffer.wrap(responseMessage.paramsData)
                            return parseChangePulseGearsResponse(byteBuffer, mCmdSourceType)
                        }
                        ControlFunctionType.FUNCTION_CHANGE_TEMPERATURE_GEARS.code -> { //切换加热顶档位
                            val mCmdSourceType = if (responseMessage.frameType == FrameType.SEND_PACKAGE) {
                                CmdSourceType.SOURCE_TYPE_DEVICE
                            } else {
                                cmdSourceType
                            }
                            val byteBuffer = ByteBuffer.wrap(responseMessage.paramsData)
                            return parseChangeTemperatureGearsResponse(byteBuffer, mCmdSourceType)
                        }
                        ControlFunctionType.FUNCTION_CHANGE_VOICE.code -> { //切换音量档位
                            val mCmdSourceType = if (responseMessage.frameType == FrameType.SEND_PACKAGE) {
                                CmdSourceType.SOURCE_TYPE_DEVICE
                            } else {
                                cmdSourceType
                            }
                            val byteBuffer = ByteBuffer.wrap(responseMessage.paramsData)
                            return parseChangeVoiceResponse(byteBuffer, mCmdSourceType)
                        }
                        ControlFunctionType.FUNCTION_CHANGE_VIBRATION_FEEDBACK.code -> { //切换振动反馈档位
                            val mCmdSourceType = if (responseMessage.frameType == FrameType.SEND_PACKAGE) {
                                CmdSourceType.SOURCE_TYPE_DEVICE
                            } else {
                                cmdSourceType
                            }
                            val byteBuffer = ByteBuffer.wrap(responseMessage.paramsData)
                            return parseChangeVibrationFeedbackResponse(byteBuffer, mCmdSourceType)
                        }
                        ControlFunctionType.FUNCTION_CHANGE_VIBRATION_MODE.code -> { // 切换振动模式
                            val mCmdSourceType = if (responseMessage.frameType == FrameType.SEND_PACKAGE) {
                                CmdSourceType.SOURCE_TYPE_DEVICE
                            } else {
                                cmdSourceType
                            }
                            val byteBuffer = ByteBuffer.wrap(responseMessage.paramsData)
                            return parseChangeVibrationModeResponse(byteBuffer, mCmdSourceType)
                        }
                        ControlFunctionType.FUNCTION_CHANGE_VIBRATION_GEARS.code -> { // 切换振动档位
                            val mCmdSourceType = if (responseMessage.frameType == FrameType.SEND_PACKAGE) {
                                CmdSourceType.SOURCE_TYPE_DEVICE
                            } else {
                                cmdSourceType
                            }
                            val byteBuffer = ByteBuffer.wrap(responseMessage.paramsData)
                            return parseChangeVibrationGearsResponse(byteBuffer, mCmdSourceType)
                        }
                        ControlFunctionType.FUNCTION_CHANGE_WORK_TIME.code -> { //切换按摩时间
                            val mCmdSourceType = if (responseMessage.frameType == FrameType.SEND_PACKAGE) {
                                CmdSourceType.SOURCE_TYPE_DEVICE
                            } else {
                                cmdSourceType
                            }
                            val byteBuffer = ByteBuffer.wrap(responseMessage.paramsData)
                            return parseChangeWorkTimeResponse(byteBuffer, mCmdSourceType)
                        }
                        ControlFunctionType.FUNCTION_CHANGE_AMBIENT_LIGHT_GEARS.code -> { //切换灯的档位
                            val mCmdSourceType = if (responseMessage.frameType == FrameType.SEND_PACKAGE) {
                                CmdSourceType.SOURCE_TYPE_DEVICE
                            } else {
                                cmdSourceType
                            }
                            val byteBuffer = ByteBuffer.wrap(responseMessage.paramsData)
                            return parseChangeAmbientLightGearsResponse(byteBuffer, mCmdSourceType)
                        }
                        ControlFunctionType.FUNCTION_CHANGE_MASSAGE_STATUS.code -> { //切换按摩状态
                            val mCmdSourceType = if (responseMessage.frameType == FrameType.SEND_PACKAGE) {
                                CmdSourceType.SOURCE_TYPE_DEVICE
                            } else {
                                cmdSourceType
                            }
                            val byteBuffer = ByteBuffer.wrap(responseMessage.paramsData)
                            return parseChangeMassageStatusResponse(byteBuffer, mCmdSourceType)
                        }
                        ControlFunctionType.FUNCTION_CHANGE_TONE_COLOUR.code -> { //切换音色
                            val mCmdSourceType = if (responseMessage.frameType == FrameType.SEND_PACKAGE) {
                                CmdSourceType.SOURCE_TYPE_DEVICE
                            } else {
                                cmdSourceType
                            }
                            val byteBuffer = ByteBuffer.wrap(responseMessage.paramsData)
                            return parseChangeToneColourResponse(byteBuffer, mCmdSourceType)
                        }
                        ControlFunctionType.FUNCTION_CHANGE_COLD_COMPRESS_GEARS.code -> { //切换冷敷顶档位
                            val mCmdSourceType = if (responseMessage.frameType == FrameType.SEND_PACKAGE) {
                                CmdSourceType.SOURCE_TYPE_DEVICE
                            } else {
                                cmdSourceType
                            }
                            val byteBuffer = ByteBuffer.wrap(responseMessage.paramsData)
                            return parseChangeColdCompressGearsResponse(byteBuffer, mCmdSourceType)
                        }
                        // Unlike the neighbouring setting branches, key lock, smart status and
                        // impedance detection pass no CmdSourceType to their parsers. Their frames
                        // are reported the same way whatever their frameType.
                        ControlFunctionType.FUNCTION_CHANGE_KEY_LOCK_STATUS.code -> { //切换按键锁状态
                            val byteBuffer = ByteBuffer.wrap(responseMessage.paramsData)
                            return parseChangeKeyLockStatusResponse(byteBuffer)
                        }
                        ControlFunctionType.FUNCTION_CHANGE_SMART_STATUS.code -> { //切换智能状态
                            val byteBuffer = ByteBuffer.wrap(responseMessage.paramsData)
                            return parseSmartStatusResponse(byteBuffer)
                        }
                        ControlFunctionType.FUNCTION_CHANGE_FUNCTION_RUN_TIME.code -> { //切换功能运行时间
                            val mCmdSourceType = if (responseMessage.frameType == FrameType.SEND_PACKAGE) {
                                CmdSourceType.SOURCE_TYPE_DEVICE
                            } else {
                                cmdSourceType
                            }
                            val byteBuffer = ByteBuffer.wrap(responseMessage.paramsData)
                            return parseChangeFunctionRunTimeResponse(byteBuffer, mCmdSourceType)
                        }
                        ControlFunctionType.FUNCTION_CHANGE_SHUT_DOWN_VOICE.code -> { //切换关机是否播放提示语音
                            val mCmdSourceType = if (responseMessage.frameType == FrameType.SEND_PACKAGE) {
                                CmdSourceType.SOURCE_TYPE_DEVICE
                            } else {
                                cmdSourceType
                            }
                            val byteBuffer = ByteBuffer.wrap(responseMessage.paramsData)
                            return parseChangeShutDownVoiceResponse(byteBuffer, mCmdSourceType)
                        }
                        ControlFunctionType.FUNCTION_CHANGE_IMPEDANCE_DETECTION_VOICE_SWITCH.code -> { //切换阻抗检测的激励声
                            val byteBuffer = ByteBuffer.wrap(responseMessage.paramsData)
                            return parseChangeImpedanceDetectionVoiceSwitchResponse(byteBuffer)
                        }
                        // This control-family name query and the module-family QUERY_BT_NAME below
                        // both produce a DeviceNameBean. They report different operation codes,
                        // OperationCode_GetBluetoothName and OperationCode_GetBluetoothNameV2, so
                        // a listener for one does not receive the other.
                        ControlFunctionType.FUNCTION_GET_BLUETOOTH_NAME.code -> { //获取蓝牙名称
                            val byteBuffer = ByteBuffer.wrap(responseMessage.paramsData)
                            return parseGetBluetoothNameResponse(byteBuffer)
                        }
                        ControlFunctionType.FUNCTION_SET_MEDIA_VOLUME_LEVEL.code -> { //设置媒体音量
                            val byteBuffer = ByteBuffer.wrap(responseMessage.paramsData)
                            return parseSetMediaVolumeLevelResponse(byteBuffer)
                        }
                        ControlFunctionType.FUNCTION_SET_MEDIA_PLAY_STATE.code -> { //设置媒体播放状态
                            val byteBuffer = ByteBuffer.wrap(responseMessage.paramsData)
                            return parseSetMediaPlayStateResponse(byteBuffer)
                        }

                        // The remote-control query and unbind, and the maintain-pulse-level report
                        // below, serialise their whole parsed message object rather than copying
                        // fields into a separate bean.
                        ControlFunctionType.FUNCTION_QUERY_REMOTE_CONTROL.code -> {
                            val byteBuffer = ByteBuffer.wrap(responseMessage.paramsData)
                            return parseGetRemoteControl(byteBuffer)
                        }
                        ControlFunctionType.FUNCTION_UNBIND_REMOTE_CONTROL.code -> {
                            val byteBuffer = ByteBuffer.wrap(responseMessage.paramsData)
                            return parseUnbindRemoteControl(byteBuffer)
                        }
                        ControlFunctionType.FUNCTION_MAINTAIN_PULSE_LEVEL.code -> {
                            val byteBuffer = ByteBuffer.wrap(responseMessage.paramsData)
                            return parseMaintainPulseLevelResponse(byteBuffer)
                        }

                    }
                    // Status reports from the device. Each of the three parsers puts a status in a
                    // SetStateCommonBean whose second value is fixed at 0 (the charge and timeout
                    // parsers pass status.code, the online-status parser passes status directly),
                    // and none of them sets cmdSourceType.
                    CmdCodeType.DEVICE_STATUS_REPORT -> when (functionData) {
                        ReportFunctionType.CHARGE_REPORT.code -> { //充电状态上报
                            val byteBuffer = ByteBuffer.wrap(responseMessage.paramsData)
                            return parseChargeReportResponse(byteBuffer)
                        }
                        ReportFunctionType.MASSAGE_TIMEOUT_REMINDER_REPORT.code -> { //按摩时间到停止提醒
                            val byteBuffer = ByteBuffer.wrap(responseMessage.paramsData)
                            return parseMassageTimeOutReminderReportResponse(byteBuffer)
                        }
                        ReportFunctionType.DEVICE_FUNCTION_ONLINE_STATUS.code -> { //设备某功能在线状态
                            val byteBuffer = ByteBuffer.wrap(responseMessage.paramsData)
                            return parseDeviceFunctionOnlineStatus(byteBuffer)
                        }
                    }
                    // Technique family: read-info is reduced to a list of mode ids, and delete to
                    // a single result type.
                    CmdCodeType.DEVICE_TECHNIQUE_CODE -> when (functionData) {
                        TechniqueFunctionType.READ_INFO.code -> { //获取获取设备的手法信息
                            val byteBuffer = ByteBuffer.wrap(responseMessage.paramsData)
                            return parseGetTechniqueInfoResponse(byteBuffer)
                        }
                        TechniqueFunctionType.DELETE_TECHNIQUE.code -> { //删除手法
                            val byteBuffer = ByteBuffer.wrap(responseMessage.paramsData)
                            return parseDeleteTechniqueResponse(byteBuffer)
                        }

                    }
                    // System family: the version and SN replies are copied into beans whose date
                    // and version fields are strings.
                    CmdCodeType.DEVICE_SYSTEM_CODE -> when (functionData) {
                        SystemCommunicationFunctionType.READ_VERSION.code -> {
                            val byteBuffer = ByteBuffer.wrap(responseMessage.paramsData)
                            return parseReadVersionInfoResponse(byteBuffer)
                        }
                        SystemCommunicationFunctionType.READ_SN.code -> {
                            val byteBuffer = ByteBuffer.wrap(responseMessage.paramsData)
                            return parseReadSNInfoResponse(byteBuffer)
                        }
                    }
                    // Module-communication replies for the Bluetooth MAC address, connection and
                    // media status, and name. These use message classes from the sleep package,
                    // the only imports here from outside the pain package.
                    CmdCodeType.MODULE_COMMUNICATION_CODE -> when (functionData) {
                        ModuleCommunicationFunctionType.QUERY_BT_MAC_ADDRESS.code -> {
                            val byteBuffer = ByteBuffer.wrap(responseMessage.paramsData)
                            return parseQueryBTMacAddressInfoResponse(byteBuffer)
                        }
                        ModuleCommunicationFunctionType.QUERY_BT_STATUS.code -> {
                            val byteBuffer = ByteBuffer.wrap(responseMessage.paramsData)
                            return parseQueryBTStatusInfoResponse(byteBuffer)
                        }
                        ModuleCommunicationFunctionType.QUERY_BT_NAME.code -> {
                            val byteBuffer = ByteBuffer.wrap(responseMessage.paramsData)
                            return parseGetBluetoothNameV2Response(byteBuffer)
                        }

                    }
                    // Offline-data family. The query, sync and sync-result parsers pass true as
                    // the third CommonDataParse argument, while the run-log parser uses the
                    // two-argument constructor.
                    CmdCodeType.DEVICE_OFFLINE_DATA -> when (functionData) {
                        OfflineDataFunctionType.QUERY_OFFLINE_DATA.code -> {
                            val byteBuffer = ByteBuffer.wrap(responseMessage.paramsData)
                            return parseOfflineDataFunctionQueryOfflineData(byteBuffer)
                        }
                        OfflineDataFunctionType.SYNC_OFFLINE_DATA.code -> {
                            val byteBuffer = ByteBuffer.wrap(responseMessage.paramsData)
                            return parseOfflineDataFunctionSyncOfflineData(byteBuffer)
                        }
                        OfflineDataFunctionType.SYNC_RESULT_OFFLINE_DATA.code -> {
                            val byteBuffer = ByteBuffer.wrap(responseMessage.paramsData)
                            return parseOfflineDataFunctionSyncResult(byteBuffer)
                        }
                        OfflineDataFunctionType.QUERY_DEVICE_RUN_LOG.code -> {
                            val byteBuffer = ByteBuffer.wrap(responseMessage.paramsData)
                            return parseOfflineDataFunctionQueryDeviceRunLog(byteBuffer)
                        }
                    }
                    else -> {}
                }
            }
        }

        // Reached when messages is null or empty, or when no frame has a known cmdCode and
        // function byte. Callers must treat null as "nothing to report", not as an error.
        return null
    }

    /**
     * 切换灯的档位
     */
    private fun parseChangeAmbientLightGearsResponse(byteBuffer: ByteBuffer, cmdSourceType: CmdSourceType): CommonDataParse {
        // Shared pattern for the parsers below: start with the operation code and an empty data
        // string, let a fresh message parse the buffer, then replace data with the JSON of a bean.
        // If parseParamsData throws, the exception leaves read and no result is returned.
        val commonDataParse: CommonDataParse = CommonDataParse("OperationCode_SetLampLevel", "")
        val responseMessage = ChangeAmbientLightGears()
        responseMessage.parseParamsData(byteBuffer)
        // The apply block sets cmdSourceType on the bean before toJson runs, so the JSON holds the
        // source chosen in read. ambientLightGears goes into the level field as is, with no
        // conversion.
        val data = GsonUtils.toJson(SetLevelCommonBean(responseMessage.ambientLightGears).apply {
            this.cmdSourceType = cmdSourceType
        })
        commonDataParse.data = data
        return commonDataParse
    }

    /**
     * 切换冷敷顶档位
     */
    private fun parseChangeColdCompressGearsResponse(byteBuffer: ByteBuffer, cmdSourceType: CmdSourceType): CommonDataParse {
        val commonDataParse: CommonDataParse = CommonDataParse("OperationCode_SetColdCompressLevels", "")
        val responseMessage = ColdPulseLevelMessage()
        responseMessage.parseParamsData(byteBuffer)
        // Each cold-compress entry keeps only its gear, in the order temperatureList holds them.
        // An empty list produces an empty levels array, not a null one.
        val bluetoothColdCompressList = ArrayList<ColdCompressLevelsItemBean>()
        for (bean in responseMessage.temperatureList) {
            bluetoothColdCompressList.add(ColdCompressLevelsItemBean(bean.temperatureGears))
        }
        val data = GsonUtils.toJson(ColdCompressLevelsBean(bluetoothColdCompressList).apply {
            this.cmdSourceType = cmdSourceType
        })
        commonDataParse.data = data
        return commonDataParse
    }

    /**
     * 切换功能运行时间
     */
    private fun parseChangeFunctionRunTimeResponse(byteBuffer: ByteBuffer, cmdSourceType: CmdSourceType): CommonDataParse {
        val commonDataParse: CommonDataParse = CommonDataParse("OperationCode_SetFunctionTime", "")
        val responseMessage = ChangeFunctionRunTime()
        responseMessage.parseParamsData(byteBuffer)
        // Only functionType's code reaches the JSON. It is widened to Int and placed in
        // SetLevelCommonBean's level, so a code of 0x02 becomes level 2. Any other value the
        // message parses is not carried over.
        val data = GsonUtils.toJson(SetLevelCommonBean(responseMessage.functionType.code.toInt()).apply { this.cmdSourceType = cmdSourceType })
        commonDataParse.data = data
        return commonDataParse
    }

    /**
     * 切换阻抗检测激励声
     */
    private fun parseChangeImpedanceDetectionVoiceSwitchResponse(byteBuffer: ByteBuffer): CommonDataParse {
        val commonDataParse: CommonDataParse = CommonDataParse("OperationCode_SetImpedanceDetectionVoiceSwitch", "")
        val responseMessage = ChangeImpedanceDetectionVoiceSwitch()
        responseMessage.parseParamsData(byteBuffer)
        // switch is widened to Int and sent as the level. No cmdSourceType is set, because read
        // passes none for this function.
        val data = GsonUtils.toJson(SetLevelCommonBean(responseMessage.switch.toInt()))
        commonDataParse.data = data
        return commonDataParse
    }

    /**
     * 切换按键锁状态
     */
    private fun parseChangeKeyLockStatusResponse(byteBuffer: ByteBuffer): CommonDataParse {
        val commonDataParse: CommonDataParse = CommonDataParse("OperationCode_SetKeyLockStatus", "")
        val responseMessage = ChangeKeyLockStatus()
        responseMessage.parseParamsData(byteBuffer)
        // The whole ChangeKeyLockStatus object is serialised, so the JSON keys follow that class's
        // field names. Renaming one of its fields changes the payload the consumer sees.
        val data = GsonUtils.toJson(responseMessage)
        commonDataParse.data = data
        return commonDataParse
    }

    /**
     * 切换按摩状态
     */
    private fun parseChangeMassageStatusResponse(byteBuffer: ByteBuffer, cmdSourceType: CmdSourceType): CommonDataParse {
        val commonDataParse: CommonDataParse = CommonDataParse("OperationCode_SetVibrateRunState", "")
        val responseMessage = ChangeMassageStatus()
        responseMessage.parseParamsData(byteBuffer)
        // massageStatus goes into the level field unconverted, together with the source type read
        // picked for this frame.
        val data = GsonUtils.toJson(SetLevelCommonBean(responseMessage.massageStatus).apply {
            this.cmdSourceType = cmdSourceType
        })
        commonDataParse.data = data
        return commonDataParse
    }

    /**
     * 切换电源开关
     */
    private fun parseChangePowerSwitchResponse(byteBuffer: ByteBuffer, cmdSourceType: CmdSourceType): CommonDataParse {
        val commonDataParse: CommonDataParse = CommonDataParse("OperationCode_Shutdown", "")
        val responseMessage = ChangePowerSwitch()
        responseMessage.parseParamsData(byteBuffer)
        // The functionCode given to the constructor is overwritten in every branch.
        // STATUS_POWER_ON reports OperationCode_PowerOn with empty data, while every other status,
        // listed or not, reports OperationCode_Shutdown with the status type in a
        // ShutDownCommonBean.
        when (responseMessage.status) {
            PowerStatusType.STATUS_POWER_ON -> {
                //开机
                commonDataParse.functionCode = "OperationCode_PowerOn"
                // Power-on carries no JSON, so a listener for OperationCode_PowerOn must not parse
                // data. The source type passed in by read is not used on this path.
                commonDataParse.data = ""
            }
            PowerStatusType.STATUS_POWER_OFF, PowerStatusType.STATUS_LOW_POWER_OFF, PowerStatusType.STATUS_NOT_WORN_POWER_OFF, PowerStatusType.STATUS_NO_OUTPUT_POWER_OFF -> {
                //关机
                commonDataParse.functionCode = "OperationCode_Shutdown"
                // The four listed power-off statuses share this branch and differ only in the type
                // value written to ShutDownCommonBean, which tells the consumer why the device
                // switched off.
                val data = GsonUtils.toJson(ShutDownCommonBean(responseMessage.status.type).apply {
                    this.cmdSourceType = cmdSourceType
                })
                commonDataParse.data = data
            }
            else -> {
                // This branch builds exactly the same result as the listed power-off statuses. Any
                // status not named above is therefore still reported as a shutdown, carrying its
                // own type value.
                commonDataParse.functionCode = "OperationCode_Shutdown"
                val data = GsonUtils.toJson(ShutDownCommonBean(responseMessage.status.type).apply {
                    this.cmdSourceType = cmdSourceType
                })
                commonDataParse.data = data
            }
        }
        return commonDataParse
    }

    /**
     * 切换脉冲档位
     */
    private fun parseChangePulseGearsResponse(byteBuffer: ByteBuffer, cmdSourceType: CmdSourceType): CommonDataParse {
        val commonDataParse: CommonDataParse = CommonDataParse("OperationCode_SetPulseLevel", "")
        val responseMessage = ChangePulseGears()
        responseMessage.parseParamsData(byteBuffer)
        // pulseGears is widened with toInt() into the level field. The operation code matches the
        // one getFunctionCodeBySubCmdCode gives when the same command is refused.
        val data = GsonUtils.toJson(SetLevelCommonBean(responseMessage.pulseGears.toInt()).apply {
            this.cmdSourceType = cmdSourceType
        })
        commonDataParse.data = data
        return commonDataParse
    }

    /**
     * 切换脉冲模式
     */
    private fun parseChangePulseModeResponse(byteBuffer: ByteBuffer, cmdSourceType: CmdSourceType): CommonDataParse {
        val commonDataParse: CommonDataParse = CommonDataParse("OperationCode_SetPulseMode", "")
        val responseMessage = ChangePulseMode()
        responseMessage.parseParamsData(byteBuffer)
        // The pulse mode id is sent as a string: a mode id of 5 appears as "5" in
        // SetModeIdCommonBean, unlike the gear values, which go out as numbers.
        val data = GsonUtils.toJson(SetModeIdCommonBean(responseMessage.pulseModeId.toString()).apply {
            this.cmdSourceType = cmdSourceType
        })
        commonDataParse.data = data
        return commonDataParse
    }

    /**
     * 切换关机是否播放提示语音
     */
    private fun parseChangeShutDownVoiceResponse(byteBuffer: ByteBuffer, cmdSourceType: CmdSourceType): CommonDataParse {
        val commonDataParse: CommonDataParse = CommonDataParse("OperationCode_SetShutdownVoiceMode", "")
        val responseMessage = ChangeShutDownVoice()
        responseMessage.parseParamsData(byteBuffer)
        // The enum's code, not its name, is converted to a string. A shutdown-voice code of 1 is
        // therefore sent as "1".
        val data = GsonUtils.toJson(SetModeIdCommonBean(responseMessage.shutDownVoiceType.code.toString()).apply {
            this.cmdSourceType = cmdSourceType
        })
        commonDataParse.data = data
        return commonDataParse
    }

    /**
     * 切换加热顶档位
     */
    private fun parseChangeTemperatureGearsResponse(byteBuffer: ByteBuffer, cmdSourceType: CmdSourceType): CommonDataParse {
        val commonDataParse: CommonDataParse = CommonDataParse("OperationCode_SetHotCompressLevels", "")
        val responseMessage = ChangeTemperatureGears()
        responseMessage.parseParamsData(byteBuffer)
        val bluetoothHotCompressList = ArrayList<HotCompressLevelsItemBean>()
        for (bean in responseMessage.temperatureList) {
            bluetoothHotCompressList.add(HotCompressLevelsItemBean(bean.temperatureGears, bean.temperatureLineNum.toString()))
        }
        val data = GsonUtils.toJson(HotCompressLevelsBean(bluetoothHotCompressList).apply {
            this.cmdSourceType = cmdSourceType
        })
        commonDataParse.data = data
        return commonDataParse
    }

    /**
     * 切换音色
     */
    private fun parseChangeToneColourResponse(byteBuffer: ByteBuffer, cmdSourceType: CmdSourceType): CommonDataParse {
        val commonDataParse: CommonDataParse = CommonDataParse("OperationCode_SetUIStyleMode", "")
        val responseMessage = ChangeToneColour()
        responseMessage.parseParamsData(byteBuffer)
        // The tone colour's code is widened to Int and sent as the level, so the JSON holds a
        // number rather than the enum's name.
        val data = GsonUtils.toJson(SetLevelCommonBean(responseMessage.toneColour.code.toInt()).apply {
            this.cmdSourceType = cmdSourceType
        })
        commonDataParse.data = data
        return commonDataParse
    }

    /**
     * 切换振动反馈档位
     */
    private fun parseChangeVibrationFeedbackResponse(byteBuffer: ByteBuffer, cmdSourceType: CmdSourceType): CommonDataParse {
        val commonDataParse: CommonDataParse = CommonDataParse("OperationCode_SetVibrateState", "")
        val responseMessage = ChangeVibrationFeedback()
        responseMessage.parseParamsData(byteBuffer)
        // The boolean status becomes 1 for on and 0 for off, and the gears become the second
        // value. Status true with gears 3 yields SetStateCommonBean(1, 3). The toInt() applied to
        // the if expression acts on a value that is already an Int.
        val data = GsonUtils.toJson(SetStateCommonBean((if (responseMessage.vibrationFeedbackStatus) 0x01 else 0x00).toInt(), responseMessage.vibrationFeedbackGears.toInt()).apply {
            this.cmdSourceType = cmdSourceType
        })
        commonDataParse.data = data
        return commonDataParse
    }

    /**
     * 切换振动档位
     */
    private fun parseChangeVibrationGearsResponse(byteBuffer: ByteBuffer, cmdSourceType: CmdSourceType): CommonDataParse {
        val commonDataParse: CommonDataParse = CommonDataParse("OperationCode_SetVibrateLevel", "")
        val responseMessage = ChangeVibrationGears()
        responseMessage.parseParamsData(byteBuffer)
        // vibrationGears is widened to Int into the level field. This is the same bean shape the
        // pulse-gear and lamp parsers use, so the consumer tells them apart only by functionCode.
        val data = GsonUtils.toJson(SetLevelCommonBean(responseMessage.vibrationGears.toInt()).apply {
            this.cmdSourceType = cmdSourceType
        })
        commonDataParse.data = data
        return commonDataParse
    }

    /**
     * 切换振动模式
     */
    private fun parseChangeVibrationModeResponse(byteBuffer: ByteBuffer, cmdSourceType: CmdSourceType): CommonDataParse {
        val commonDataParse: CommonDataParse = CommonDataParse("OperationCode_SetVibrateMode", "")
        val responseMessage = ChangeVibrationMode()
        responseMessage.parseParamsData(byteBuffer)
        // The vibration mode id is sent as a string, like the pulse mode id, so a mode id of 2 is
        // sent as "2".
        val data = GsonUtils.toJson(SetModeIdCommonBean(responseMessage.vibrationModeId.toString()).apply {
            this.cmdSourceType = cmdSourceType
        })
        commonDataParse.data = data
        return commonDataParse
    }

    /**
     * 切换音量档位
     */
    private fun parseChangeVoiceResponse(byteBuffer: ByteBuffer, cmdSourceType: CmdSourceType): CommonDataParse {
        val commonDataParse: CommonDataParse = CommonDataParse("OperationCode_SetVoiceState", "")
        val responseMessage = ChangeVoice()
        responseMessage.parseParamsData(byteBuffer)
        // voiceModem is the first value and volumeLevel the second. This is the same slot order
        // the vibration-feedback parser uses for its status and gears.
        val data = GsonUtils.toJson(SetStateCommonBean(responseMessage.voiceModem.toInt(), responseMessage.volumeLevel.toInt()).apply {
            this.cmdSourceType = cmdSourceType
        })
        commonDataParse.data = data
        return commonDataParse
    }

    /**
     * 切换按摩时间
     */
    private fun parseChangeWorkTimeResponse(byteBuffer: ByteBuffer, cmdSourceType: CmdSourceType): CommonDataParse {
        val commonDataParse: CommonDataParse = CommonDataParse("OperationCode_SetChiropracticTime", "")
        val responseMessage = ChangeWorkTime()
        responseMessage.parseParamsData(byteBuffer)
        // workTimeMinute is widened to Int and sent through SetTimeCommonBean. The value is in
        // minutes as read from the frame, with no unit conversion here.
        val data = GsonUtils.toJson(SetTimeCommonBean(responseMessage.workTimeMinute.toInt()).apply {
            this.cmdSourceType = cmdSourceType
        })
        commonDataParse.data = data
        return commonDataParse
    }

    /**
     * 充电状态
     */
    private fun parseChargeReportResponse(byteBuffer: ByteBuffer): CommonDataParse {
        val commonDataParse: CommonDataParse = CommonDataParse("OperationCode_ChargingState", "")
        val responseMessage = ReportChargeStatus()
        responseMessage.parseParamsData(byteBuffer)
        // The charge status code is the first value, and the second is fixed at 0 because this
        // report has no level.
        val data = GsonUtils.toJson(SetStateCommonBean(responseMessage.status.code.toInt(), 0))
        commonDataParse.data = data
        return commonDataParse
    }

    /**
     * 控制功能异常
     */
    private fun parseControlFunctionExceptionResponse(byteBuffer: ByteBuffer): CommonDataParse {
        // The result starts with an empty functionCode and false as its third argument. The code
        // of the refused command is filled in below, and it stays empty for commands
        // getFunctionCodeBySubCmdCode does not map.
        val commonDataParse: CommonDataParse = CommonDataParse("", "", false)
        val responseMessage = UnSupportedFunction()
        responseMessage.parseParamsData(byteBuffer)
        commonDataParse.functionCode = getFunctionCodeBySubCmdCode(responseMessage.functionCode.code)
        // The whole UnSupportedFunction object is serialised, so the JSON key names follow that
        // class's fields.
        val data = GsonUtils.toJson(responseMessage)
        commonDataParse.data = data
        return commonDataParse
    }

    /**
     * 删除手法
     */
    private fun parseDeleteTechniqueResponse(byteBuffer: ByteBuffer): CommonDataParse {
        val commonDataParse: CommonDataParse = CommonDataParse("OperationCode_DeleteTechniques", "")
        val responseMessage = TechniqueDelete()
        responseMessage.parseParamsData(byteBuffer)
        // result.type is widened to Int for DeleteTechniqueBean. No technique ids are carried
        // back, only the outcome.
        val data = GsonUtils.toJson(DeleteTechniqueBean(responseMessage.result.type.toInt()))
        commonDataParse.data = data
        return commonDataParse
    }

    /**
     * 设备功能在线状态
     */
    private fun parseDeviceFunctionOnlineStatus(byteBuffer: ByteBuffer): CommonDataParse {
        val commonDataParse: CommonDataParse = CommonDataParse("OperationCode_DeviceFunctionOnlineStatus", "")
        val responseMessage = DeviceFunctionOnlineStatusMessage()
        responseMessage.parseParamsData(byteBuffer)
        // status passes into the first value unconverted, and the second is always 0 for this
        // report.
        val data = GsonUtils.toJson(SetStateCommonBean(responseMessage.status, 0))
        commonDataParse.data = data
        return commonDataParse
    }

    /**
     * 电池信息
     */
    private fun parseGetBatteryInfoFromWatch(bytes: ByteArray):CommonDataParse{
        // Unlike the parsers fed by read, this one takes a raw byte array instead of a ByteBuffer.
        // It lets BatteryInfoBean build itself from those bytes and serialises that bean directly.
        val commonDataParse: CommonDataParse = CommonDataParse("OperationCode_GetBatteryInfo", "")
        val responseMessage=BatteryInfoBean();
        responseMessage.build(bytes)
        val data = GsonUtils.toJson(responseMessage)
        commonDataParse.data = data
        return commonDataParse
    }

    /**
     * 获取蓝牙名称
     */
    private fun parseGetBluetoothNameResponse(byteBuffer: ByteBuffer): CommonDataParse {
        val commonDataParse: CommonDataParse = CommonDataParse("OperationCode_GetBluetoothName", "")
        val responseMessage = QueryBluetoothNameMessage()
        responseMessage.parseParamsData(byteBuffer)
        // type and nameStr are copied into DeviceNameBean. The name text is whatever
        // QueryBluetoothNameMessage decoded from the params.
        val data = GsonUtils.toJson(DeviceNameBean(responseMessage.type, responseMessage.nameStr))
        commonDataParse.data = data
        return commonDataParse
    }

    /**
     * 获取蓝牙名称（模块通信）
     */
    private fun parseGetBluetoothNameV2Response(byteBuffer: ByteBuffer): CommonDataParse {
        // This builds the same bean as parseGetBluetoothNameResponse, but with its own operation
        // code and false as the third CommonDataParse argument.
        val commonDataParse: CommonDataParse = CommonDataParse("OperationCode_GetBluetoothNameV2", "", false)
        val responseMessage = QueryBluetoothNameMessageV2()
        responseMessage.parseParamsData(byteBuffer)
        val data = GsonUtils.toJson(DeviceNameBean(responseMessage.type, responseMessage.nameStr))
        commonDataParse.data = data
        return commonDataParse
    }

    /**
     * 获取遥控状态
     */
    private fun parseGetRemoteControl(byteBuffer: ByteBuffer): CommonDataParse {
        val commonDataParse: CommonDataParse = CommonDataParse("OperationCode_GetRemoteControl", "")
        val responseMessage = QueryRemoteControlMessage()
        responseMessage.parseParamsData(byteBuffer)
        // The whole QueryRemoteControlMessage is serialised, so its field names become the JSON
        // keys.
        val data = GsonUtils.toJson(responseMessage)
        commonDataParse.data = data

        return commonDataParse
    }

    /**
     * 获取设备的手法信息
     */
    private fun parseGetTechniqueInfoResponse(byteBuffer: ByteBuffer): CommonDataParse {
        val commonDataParse: CommonDataParse = CommonDataParse("OperationCode_getTechniqueInfo", "")
        val responseMessage = TechniqueReadInfo()
        responseMessage.parseParamsData(byteBuffer)
        // Only the mode ids are kept, in list order, each widened to Int. An empty technique list
        // yields an empty id list, not null.
        val techniqueIdList = ArrayList<Int>()
        for (bean in responseMessage.techniqueInfoList) {
            techniqueIdList.add(bean.modeId.toInt())
        }
        val data = GsonUtils.toJson(TechniqueIdListBean(techniqueIdList))
        commonDataParse.data = data
        return commonDataParse
    }

    /**
     * 按摩心跳包
     */
    private fun parseHeartBeatResponse(byteBuffer: ByteBuffer): CommonDataParse {
        // The heart beat flattens every reported status into one BaseBusinessHeartBeat, with no
        // source type. The hot and cold lists are converted first so they can be passed as
        // constructor arguments.
        val commonDataParse: CommonDataParse = CommonDataParse("OperationCode_SendSingleHeartBeat", "")
        val responseMessage = HeartBeat()
        responseMessage.parseParamsData(byteBuffer)
        // The hot list is built the same way as in parseChangeTemperatureGearsResponse, keeping
        // both the gear and the line number as a string.
        val bluetoothHotCompressList = ArrayList<HotCompressLevelsItemBean>()
        for (bean in responseMessage.temperatureList) {
            bluetoothHotCompressList.add(HotCompressLevelsItemBean(bean.temperatureGears, bean.temperatureLineNum.toString()))
        }
        // The cold list keeps only gears, matching parseChangeColdCompressGearsResponse.
        val bluetoothColdCompressList = ArrayList<ColdCompressLevelsItemBean>()
        for (bean in responseMessage.coldTemperaList) {
            bluetoothColdCompressList.add(ColdCompressLevelsItemBean(bean.temperatureGears))
        }
        // The first 24 arguments are positional and must keep BaseBusinessHeartBeat's parameter
        // order, while from heartRate on, names fix the mapping. The encodings differ: paused
        // gives 0x02 and running 0x01, but a disabled key gives 0x01 and an enabled one 0x02. A
        // null volumeLevel becomes 0, while the other fields read through ?. stay null.
        // musicPlayLastMin is masked to its low 8 bits, so a byte read as -56 goes out as 200.
        // impedanceDetectionVoiceSwitch is sent under the key muscleTestStatus.
        val data = GsonUtils.toJson(BaseBusinessHeartBeat(
            responseMessage.runStatus.type,
            responseMessage.runSecond,
            responseMessage.workTimeMinute,
            responseMessage.bootTimeMinute.toInt(),
            responseMessage.electricity,
            if (responseMessage.isPauseStatus) 0x02 else 0x01,
            if (responseMessage.isKeyDisable) 0x01 else 0x02,
            responseMessage.toneColour.code.toInt(),
            responseMessage.shutDownVoice.code.toInt(),
            responseMessage.voiceModem.code.toInt(),
            responseMessage.volumeLevel ?: 0,
            responseMessage.vibrateFeedbackLevel,
            responseMessage.vibrateFeedbackState,
            responseMessage.wearState?.toInt(),
            responseMessage.gelState?.toInt(),
            responseMessage.pulseModeId.toInt(),
            responseMessage.pulseGears.toInt(),
            responseMessage.vibrationGears?.toInt(),
            responseMessage.vibrationModeId?.toInt(),
            responseMessage.airBagModeId?.toInt(),
            responseMessage.airBagGears?.toInt(),
            bluetoothHotCompressList,
            bluetoothColdCompressList,
            responseMessage.ambientLightGears?.toInt(),
            heartRate = responseMessage.heartRate?.toInt(),
            breatheRate = responseMessage.breatheRate?.toInt(),
            sleepState = responseMessage.sleepState?.toInt(),
            moveEventState = responseMessage.moveEventState?.toInt(),
            sleepPosture = responseMessage.sleepPosture?.toInt(),
            localMusicIndex = responseMessage.localMusicIndex?.toInt(),
            musicPlayMode = responseMessage.musicPlayMode?.toInt(),
            musicPlayLastMin = responseMessage.musicPlayLastMin?.toInt()?.and(0xff),
            btConnectStatus = responseMessage.btConnectStatus,
            streamMediaStatus = responseMessage.streamMediaStatus,
            localMediaStatus = responseMessage.localMediaStatus,
            mediaVolume =  responseMessage.mediaVolume,
            mediaVolumeLevel = responseMessage.mediaVolumeLevel,
            muscleTestStatus = responseMessage.impedanceDetectionVoiceSwitch?.toInt(),
            musicLimitStatus = responseMessage.musicLimitStatus,
            strengthStatus = responseMessage.strengthStatus,
            maintainPulseLevel = responseMessage.maintainPulseLevel?.toInt(),
        ))
        commonDataParse.data = data
        return commonDataParse
    }

    /**
     * 维持期档位进度上报
     */
    private fun parseMaintainPulseLevelResponse(byteBuffer: ByteBuffer): CommonDataParse {
        val commonDataParse: CommonDataParse = CommonDataParse("OperationCode_SetMaintainPulseLevel", "")
        // The message is constructed with 0, and the JSON is the whole object as parseParamsData
        // leaves it.
        val responseMessage = MaintainPulseLevelMessage(0)
        responseMessage.parseParamsData(byteBuffer)

        val data = GsonUtils.toJson(responseMessage)
        commonDataParse.data = data
        return commonDataParse
    }

    /**
     * 按摩时间到停止提醒
     */
    private fun parseMassageTimeOutReminderReportResponse(byteBuffer: ByteBuffer): CommonDataParse {
        val commonDataParse: CommonDataParse = CommonDataParse("OperationCode_MassageTimeOutReminder", "")
        val responseMessage = ReportMassageTimeOutReminderStatus()
        responseMessage.parseParamsData(byteBuffer)
        // The reminder status code is the first value, and the second is fixed at 0, as in the
        // charge report.
        val data = GsonUtils.toJson(SetStateCommonBean(responseMessage.status.code.toInt(), 0))
        commonDataParse.data = data
        return commonDataParse
    }

    /**
     * 查询设备运行日志
     */
    private fun parseOfflineDataFunctionQueryDeviceRunLog(byteBuffer: ByteBuffer): CommonDataParse {
        val commonDataParse: CommonDataParse = CommonDataParse("OperationCode_QueryDeviceRunLog", "")
        val responseMessage = QueryDeviceRunLogMessage()
        responseMessage.parseParamsData(byteBuffer)
        // Only the total run time and the power-on count are copied into DeviceRunLogInfoBean.
        val data = GsonUtils.toJson(DeviceRunLogInfoBean(responseMessage.sysRunTotalTime, responseMessage.powerOnCount));
        commonDataParse.data = data
        return commonDataParse
    }

    /**
     * 查询离线数据
     */
    private fun parseOfflineDataFunctionQueryOfflineData(byteBuffer: ByteBuffer): CommonDataParse {
        val commonDataParse: CommonDataParse = CommonDataParse("OperationCode_QueryOffLineRecords", "", true)
        // The message is constructed with SLEEP_DATA and 0. Only offlineDataSummary is serialised,
        // not the message itself.
        val responseMessage = QueryOfflineData(OfflineDataType.SLEEP_DATA, 0)
        responseMessage.parseParamsData(byteBuffer)
        val data = GsonUtils.toJson(responseMessage.offlineDataSummary)
        commonDataParse.data = data
        return commonDataParse
    }

    /**
     * 同步离线数据
     */
    private fun parseOfflineDataFunctionSyncOfflineData(byteBuffer: ByteBuffer): CommonDataParse {
        val commonDataParse: CommonDataParse = CommonDataParse("OperationCode_GetOffLineRecords", "", true)
        var data: String
        // The message is constructed with SLEEP_DATA and 0, and the when below switches on
        // dataType as it stands after parseParamsData. Any type other than sleep data or on/off
        // UTC data leaves data as the empty string set in the constructor.
        val responseMessage = SyncOfflineData(OfflineDataType.SLEEP_DATA, 0)
        responseMessage.parseParamsData(byteBuffer)
        when (responseMessage.dataType) {
            //睡眠数据
            OfflineDataType.SLEEP_DATA -> {
                // A sleep packet carries its type code, its package index and sleepDataList. The
                // on/off branch fills deviceOnOffUTCBeanList instead, and the list argument each
                // branch skips takes the bean's default value.
                data = GsonUtils.toJson(OfflineDataBean(responseMessage.dataType.code.toInt(), packageIndex = responseMessage.packageIndex.toInt(), sleepDataBean = responseMessage.sleepDataList))
                commonDataParse.data = data
            }
            // 亮灭灯数据
            OfflineDataType.DEVICE_ON_OFF_UTC_DATA -> {
                // Packets of on/off UTC data are sent under the same operation code as sleep
                // packets, so the consumer must tell them apart by the type code in the JSON.
                data = GsonUtils.toJson(OfflineDataBean(responseMessage.dataType.code.toInt(), packageIndex = responseMessage.packageIndex.toInt(), deviceOnOffUTCBeanList = responseMessage.deviceOnOffUTCList))
                commonDataParse.data = data
            }
            else -> {}
        }
        // 写入数据到本地
        val tempPath = PathUtils.getInternalAppFilesPath() + File.separator + "SKG" + File.separator + "SleepData.txt"
        // Creates the file and its parent directories if missing, so the write below has a target
        // on the first sync.
        FileUtils.createOrExistsFile(tempPath)
        // Writes the latest message's toString(), not the JSON in data, so the file layout follows
        // that class's toString.
        FileIOUtils.writeFileFromString(tempPath, responseMessage.toString(), false)
        // The file step runs for every packet, whatever its type, before the result is returned.
        // Because append is false, only the latest packet's text remains. writeFileFromString's
        // boolean result is not checked, so a failed write still returns the parsed result.
        return commonDataParse
    }

    /**
     * 同步离线数据结果
     */
    private fun parseOfflineDataFunctionSyncResult(byteBuffer: ByteBuffer): CommonDataParse {
        val commonDataParse: CommonDataParse = CommonDataParse("OperationCode_SyncOffLineResult", "", true)
        // The message is constructed with ANGLE_DATA and 1. The JSON takes dataType's code and
        // syncResult as they stand after parsing.
        val responseMessage = SyncOfflineResultData(OfflineDataType.ANGLE_DATA, 1)
        responseMessage.parseParamsData(byteBuffer)
        val data = GsonUtils.toJson(ResultOfflineDataParameter(responseMessage.dataType.code.toInt(), responseMessage.syncResult))
        commonDataParse.data = data
        return commonDataParse
    }

    /**
     * 查询BT MAC地址
     */
    private fun parseQueryBTMacAddressInfoResponse(byteBuffer: ByteBuffer): CommonDataParse {
        val commonDataParse: CommonDataParse = CommonDataParse("OperationCode_GetBtMacAddress", "")
        val responseMessage = QueryBTMacAddressMessage()
        responseMessage.parseParamsData(byteBuffer)
        // Only macAddress is copied into BtMacInfoBean, in whatever text form
        // QueryBTMacAddressMessage produced.
        val data = GsonUtils.toJson(BtMacInfoBean(responseMessage.macAddress))
        commonDataParse.data = data
        return commonDataParse
    }

    /**
     * 查询BT状态
     */
    private fun parseQueryBTStatusInfoResponse(byteBuffer: ByteBuffer): CommonDataParse {
        val commonDataParse: CommonDataParse = CommonDataParse("OperationCode_GetBtStatus", "")
        val responseMessage = QueryBTStatusMessage()
        responseMessage.parseParamsData(byteBuffer)
        // The three statuses are passed in the order connection, stream media, local media, which
        // must match BtStatusInfoBean's parameter order.
        val data = GsonUtils.toJson(BtStatusInfoBean(responseMessage.btConnectStatus, responseMessage.streamMediaStatus, responseMessage.localMediaStatus))
        commonDataParse.data = data
        return commonDataParse
    }

    /**
     * 读取设备SN号及生产日期
     */
    private fun parseReadSNInfoResponse(byteBuffer: ByteBuffer): CommonDataParse {
        val commonDataParse: CommonDataParse = CommonDataParse("OperationCode_GetDeviceSn", "")
        val responseMessage = ReadSNInfo()
        responseMessage.parseParamsData(byteBuffer)
        // The factory date and time parts are converted with toString(), so a month of 3 is sent
        // as "3" with no leading zero. snLength is passed alongside snStr rather than being
        // derived from it.
        val data = GsonUtils.toJson(SNInfoBean(
            responseMessage.snLength,
            responseMessage.snStr,
            responseMessage.factoryYear.toString(),
            responseMessage.factoryMonth.toString(),
            responseMessage.factoryDay.toString(),
            responseMessage.factoryHour.toString(),
            responseMessage.factoryMinute.toString(),
            responseMessage.factorySecond.toString()
        ))
        commonDataParse.data = data
        return commonDataParse
    }

    /**
     * 读取设备版本信息
     */
    private fun parseReadVersionInfoResponse(byteBuffer: ByteBuffer): CommonDataParse {
        val commonDataParse: CommonDataParse = CommonDataParse("OperationCode_GetVersionInfo", "")
        val responseMessage = ReadVersionInfo()
        responseMessage.parseParamsData(byteBuffer)
        val communicationProtocolVersion = responseMessage.protocolVersionStr
        val deviceModel = responseMessage.deviceModel
        val hardwareVersionStr = responseMessage.hardwareVersionStr
        val softwareVersionStr = responseMessage.firmwareVersionStr
        // Only four slots come from the reply: the software version (second argument), the
        // hardware version (seventh), the protocol version (ninth) and the device model (tenth).
        // Every other slot is filled with 0 or null.
        val data = GsonUtils.toJson(VersionInfoBean(0, softwareVersionStr, 0, null, 0, null, hardwareVersionStr, 0, communicationProtocolVersion, deviceModel))

        commonDataParse.data = data
        return commonDataParse
    }

    /**
     * 设置媒体播放状态
     */
    private fun parseSetMediaPlayStateResponse(byteBuffer: ByteBuffer): CommonDataParse {
        val commonDataParse: CommonDataParse = CommonDataParse("OperationCode_SetMediaPlayState", "")
        val responseMessage = SetMediaPlayStateMessage(0)
        responseMessage.parseParamsData(byteBuffer)
        // The media play state is the first value, and the second is fixed at 0. No source type is
        // set.
        val data = GsonUtils.toJson(SetStateCommonBean(responseMessage.state, 0))
        commonDataParse.data = data
        return commonDataParse
    }

    /**
     * 设置媒体音量
     */
    private fun parseSetMediaVolumeLevelResponse(byteBuffer: ByteBuffer): CommonDataParse {
        val commonDataParse: CommonDataParse = CommonDataParse("OperationCode_SetMediaVolumeLevel", "")
        val responseMessage = SetMediaVolumeLevelMessage(0)
        responseMessage.parseParamsData(byteBuffer)
        // level goes into SetLevelCommonBean unconverted. Like the play-state reply, it carries no
        // source type.
        val data = GsonUtils.toJson(SetLevelCommonBean(responseMessage.level))
        commonDataParse.data = data
        return commonDataParse
    }

    /**
     * 智能控制
     */
    private fun parseSmartStatusResponse(byteBuffer: ByteBuffer): CommonDataParse {
        // This passes true as the third argument, like the offline parsers, and wraps state in
        // SmartStrengthParam.
        val commonDataParse: CommonDataParse = CommonDataParse("OperationCode_SetDeviceSmartStrength", "", true)
        val responseMessage = SmartStateMessage(0)
        responseMessage.parseParamsData(byteBuffer)
        val data = GsonUtils.toJson(SmartStrengthParam(responseMessage.state))
        commonDataParse.data = data
        return commonDataParse
    }

    /**
     * 佩戴状态通知
     */
    private fun parseStartUseResponse(byteBuffer: ByteBuffer): CommonDataParse {
        val commonDataParse: CommonDataParse = CommonDataParse("OperationCode_GetWearingMethod", "")
        val responseMessage = StartUse()
        responseMessage.parseParamsData(byteBuffer)
        // The whole StartUse object is serialised, so the wearing-method JSON keys follow that
        // class's fields.
        val data = GsonUtils.toJson(responseMessage)
        commonDataParse.data = data
        return commonDataParse
    }

    /**
     * 解绑遥控
     */
    private fun parseUnbindRemoteControl(byteBuffer: ByteBuffer): CommonDataParse {
        val commonDataParse: CommonDataParse = CommonDataParse("OperationCode_UnbindRemoteControl", "")
        val responseMessage = UnbindRemoteControlMessage()
        responseMessage.parseParamsData(byteBuffer)

        // The whole UnbindRemoteControlMessage is serialised, the same way as the remote-control
        // query.
        val data = GsonUtils.toJson(responseMessage)
        commonDataParse.data = data
        return commonDataParse
    }
}
