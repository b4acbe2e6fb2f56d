/*
 * Adapts each BleNeck callback base class from the bluetooth protocol library to one
 * DeviceEventUtil post call, tagged with the device mac. Every onChangeFailure passes success
 * false with the FailCode and message, naming only those arguments plus mac, so the payload slots
 * take the helper's defaults or an explicit null or 0. Several base classes (switch, change-value,
 * change-gears, bow-head and activity-amount) serve more than one command. In those cases only the
 * subclass decides which event is posted, so each instance must be registered for its own command.
 * Callbacks without an onChangeFailure override post nothing on failure from here.
 */
package com.landanex.device.massager.devices.cooperation

import com.king.bluetooth.fastble.enums.CmdSourceType
import com.king.bluetooth.fastble.exception.BleException
import com.king.bluetooth.protocol.neck.bean.AngleData
import com.king.bluetooth.protocol.neck.bean.VoiceVibrateInfo
import com.king.bluetooth.protocol.neck.callback.*
import com.king.bluetooth.protocol.neck.message.bean.HeartbeatRespInfo2
import com.king.bluetooth.protocol.neck.message.bean.HeartbeatRspInfo
import com.king.bluetooth.protocol.neck.util.CmdUtils
import com.landanex.device.massager.devices.cooperation.util.DeviceEventUtil

/*
 * The BleNeckService callbacks that DeviceOperateStateMonitor registers: each turns the service's
 * answer (or failure) into the DeviceEventUtil event of its command.
 */

class ReadSNCallback : BleNeckReadSNCallback() {
    /**
     * Success posts the serial exactly as read. The failure call below names only mac, code and
     * message, so the sn slot is left to the helper's default.
     */
    override fun onReadSNResponse(sn: String, mac: String) = DeviceEventUtil.postGetDeviceSnEvent(true, sn, mac)
    override fun onChangeFailure(code: CmdUtils.FailCode?, message: String, mac: String) =
        DeviceEventUtil.postGetDeviceSnEvent(false, mac = mac, code = code, message = message)
}

/**
 * Argument order changes here: the library hands over isActivated before activeDate, but the event
 * takes activeDate first, after the success flag.
 */
class ReadActiveStateCallback : BleNeckReadActiveStateCallback() {
    override fun onReadActiveStateResponse(isActivated: Boolean, activeDate: String, mac: String) =
        DeviceEventUtil.postReadDeviceActivationStatusEvent(true, activeDate, isActivated, mac)
    override fun onChangeFailure(code: CmdUtils.FailCode?, message: String, mac: String) =
        DeviceEventUtil.postReadDeviceActivationStatusEvent(false, mac = mac, code = code, message = message)
}

/**
 * The whole HeartbeatRspInfo is posted with no success flag; this class has no failure override.
 */
class HeartBeatCallback : BleNeckHeartBeatCallback() {
    override fun onHeartBeatResponse(info: HeartbeatRspInfo, mac: String) = DeviceEventUtil.postHeartBeat1EventEvent(info, mac)
}

/**
 * The second heartbeat shape goes to its own event rather than the first heartbeat's event, again
 * with no failure path.
 */
class HeartBeat2Callback : BleNeckHeartBeat2Callback() {
    override fun onHeartBeat2Response(info: HeartbeatRespInfo2, mac: String) = DeviceEventUtil.postHeartBeat2Event(info, mac)
}

class VoiceVibrateCallback : BleNeckVoiceVibrateCallback() {
    /**
     * cmdSourceType is forwarded by name, so the event receives the source the library reports for
     * this change.
     */
    override fun onChangeVoiceVibrateResponse(info: VoiceVibrateInfo, mac: String, cmdSourceType: CmdSourceType) =
        DeviceEventUtil.postChangeVoiceEvent(info, true, mac, cmdSourceType = cmdSourceType)
    /**
     * Failure fills the info slot with an explicit null and then passes mac, code and message by
     * position.
     */
    override fun onChangeFailure(code: CmdUtils.FailCode?, message: String, mac: String) =
        DeviceEventUtil.postChangeVoiceEvent(null, false, mac, code, message)
}

class UiCallback : BleNeckChangeValueCallback() {
    /**
     * A single changed value, posted as the star-mode event with the value first and success true
     * after it.
     */
    override fun onChangeValueResponse(value: Int, mac: String, cmdSourceType: CmdSourceType) =
        DeviceEventUtil.postChangeStarModeEvent(value, true, mac, cmdSourceType = cmdSourceType)
    override fun onChangeFailure(code: CmdUtils.FailCode?, message: String, mac: String) =
        DeviceEventUtil.postChangeStarModeEvent(success = false, mac = mac, code = code, message = message)
}

class StartUseCallback : BleNeckStartUseCallback() {
    /**
     * Six reply values are forwarded in the library's order, with success true placed after the
     * VoiceVibrateInfo.
     */
    override fun onStartUseResponse(startValue: Int, pulseMode: Int, pulseGear: Int, temperaturePattern: Int, info: VoiceVibrateInfo, mac: String) =
        DeviceEventUtil.postStartUseEvent(startValue, pulseMode, pulseGear, temperaturePattern, info, true, mac)
    override fun onChangeFailure(code: CmdUtils.FailCode?, message: String, mac: String) =
        DeviceEventUtil.postStartUseEvent(success = false, mac = mac, code = code, message = message)
}

class ResetParamCallback : BleNeckSwitchCallback() {
    /**
     * The same switch-shaped reply becomes a reset event here and a pause event in PauseCallback
     * below; only the subclass tells them apart.
     */
    override fun onSwitchResponse(on: Boolean, mac: String) = DeviceEventUtil.postResetEvent(true, on, mac)
    override fun onChangeFailure(code: CmdUtils.FailCode?, message: String, mac: String) =
        DeviceEventUtil.postResetEvent(false, mac = mac, code = code, message = message)
}

class PauseCallback : BleNeckSwitchCallback() {
    override fun onSwitchResponse(on: Boolean, mac: String) = DeviceEventUtil.postPauseUsingEvent(true, on, mac)
    override fun onChangeFailure(code: CmdUtils.FailCode?, message: String, mac: String) =
        DeviceEventUtil.postPauseUsingEvent(false, mac = mac, code = code, message = message)
}

class VibrationGearsCallback : BleNeckChangeGearsCallback() {
    /**
     * gear, secondGear and thirdGear pass through in order after the success flag; the pulse and
     * infrared callbacks below differ only in the event they post.
     */
    override fun onChangeGearsResponse(gear: Int, secondGear: Int, thirdGear: Int, mac: String, cmdSourceType: CmdSourceType) =
        DeviceEventUtil.postChangeVibrationGearsEvent(true, gear, secondGear, thirdGear, mac, cmdSourceType = cmdSourceType)
    override fun onChangeFailure(code: CmdUtils.FailCode?, message: String, mac: String) =
        DeviceEventUtil.postChangeVibrationGearsEvent(false, mac = mac, code = code, message = message)
}

class PulseGearsCallback : BleNeckChangeGearsCallback() {
    override fun onChangeGearsResponse(gear: Int, secondGear: Int, thirdGear: Int, mac: String, cmdSourceType: CmdSourceType) =
        DeviceEventUtil.postChangePulseGearsEvent(true, gear, secondGear, thirdGear, mac, cmdSourceType = cmdSourceType)
    override fun onChangeFailure(code: CmdUtils.FailCode?, message: String, mac: String) =
        DeviceEventUtil.postChangePulseGearsEvent(false, mac = mac, code = code, message = message)
}

class InfraredCallback : BleNeckChangeGearsCallback() {
    override fun onChangeGearsResponse(gear: Int, secondGear: Int, thirdGear: Int, mac: String, cmdSourceType: CmdSourceType) =
        DeviceEventUtil.postChangeInfraredGearsEvent(true, gear, secondGear, thirdGear, mac, cmdSourceType = cmdSourceType)
    override fun onChangeFailure(code: CmdUtils.FailCode?, message: String, mac: String) =
        DeviceEventUtil.postChangeInfraredGearsEvent(false, mac = mac, code = code, message = message)
}

class TemperatureCallback : BleNeckChangeTemperatureCallback() {
    /**
     * All five temperature values are forwarded untouched: pattern, the two partitions, then
     * value3 and value4.
     */
    override fun onChangeTemperatureResponse(pattern: Int, partition01: Int, partition02: Int, value3: Int, value4: Int, mac: String, cmdSourceType: CmdSourceType) =
        DeviceEventUtil.postChangeTemperatureGearsEvent(true, pattern, partition01, partition02, value3, value4, mac, cmdSourceType = cmdSourceType)
    override fun onChangeFailure(code: CmdUtils.FailCode?, message: String, mac: String) =
        DeviceEventUtil.postChangeTemperatureGearsEvent(false, mac = mac, code = code, message = message)
}

class AuxiliaryHeatCallback : BleNeckChangeValueCallback() {
    /**
     * The change-value reply is posted as the auxiliary-heating event; the work-time and
     * pulse-mode callbacks below follow the same shape with their own events.
     */
    override fun onChangeValueResponse(value: Int, mac: String, cmdSourceType: CmdSourceType) =
        DeviceEventUtil.postChangeAuxiliaryHeatingGearsEvent(true, value, mac, cmdSourceType = cmdSourceType)
    override fun onChangeFailure(code: CmdUtils.FailCode?, message: String, mac: String) =
        DeviceEventUtil.postChangeAuxiliaryHeatingGearsEvent(false, mac = mac, code = code, message = message)
}

class WorkTimeCallback : BleNeckChangeValueCallback() {
    override fun onChangeValueResponse(value: Int, mac: String, cmdSourceType: CmdSourceType) =
        DeviceEventUtil.postChangeWorkTimeEvent(true, value, mac, cmdSourceType = cmdSourceType)
    override fun onChangeFailure(code: CmdUtils.FailCode?, message: String, mac: String) =
        DeviceEventUtil.postChangeWorkTimeEvent(false, mac = mac, code = code, message = message)
}

class PulseModeCallback : BleNeckChangeValueCallback() {
    override fun onChangeValueResponse(value: Int, mac: String, cmdSourceType: CmdSourceType) =
        DeviceEventUtil.postChangePulseModeEvent(true, value, mac, cmdSourceType = cmdSourceType)
    override fun onChangeFailure(code: CmdUtils.FailCode?, message: String, mac: String) =
        DeviceEventUtil.postChangePulseModeEvent(false, mac = mac, code = code, message = message)
}

class ChangeColdCompressGearsCallback : BleNeckChangeValueCallback() {
    /**
     * Unlike the other change-value callbacks, this one does not forward cmdSourceType, so the
     * cold-compress event gets no source from here.
     */
    override fun onChangeValueResponse(value: Int, mac: String, cmdSourceType: CmdSourceType) =
        DeviceEventUtil.postChangeColdCompressEvent(true, value, mac)
    override fun onChangeFailure(code: CmdUtils.FailCode?, message: String, mac: String) =
        DeviceEventUtil.postChangeColdCompressEvent(false, mac = mac, code = code, message = message)
}

class CommunicationCallback : BleNeckCommunicationCallback() {
    /**
     * The raw bytes and callbackType are passed on undecoded, and there is no failure path.
     */
    override fun onCommunication(callbackType: Int, data: ByteArray, mac: String) =
        DeviceEventUtil.postCommunicationEvent(callbackType, data, mac)
}

class SensorCollectControlCallback : BleNeckSensorCollectControlCallback() {
    /**
     * state and interval of the sensor collection command go to the event as received.
     */
    override fun onSensorCollectControlResponse(state: Int, interval: Int, mac: String) =
        DeviceEventUtil.postSensorCollectControlEvent(true, state, interval, mac)
    override fun onChangeFailure(code: CmdUtils.FailCode?, message: String, mac: String) =
        DeviceEventUtil.postSensorCollectControlEvent(false, mac = mac, code = code, message = message)
}

class SensorCollectReportCallback : BleNeckSensorCollectReportCallback() {
    /**
     * Each report carries one x, y, z reading and is posted with no success flag.
     */
    override fun onSensorCollectReport(x: Int, y: Int, z: Int, mac: String) = DeviceEventUtil.postSensorCollectReportEvent(x, y, z, mac)
}

class QueryOfflineInfoCallback : BleNeckQueryOfflineInfoCallback() {
    /**
     * The five header values, crc16 included, are passed through as received; this class does no
     * CRC check.
     */
    override fun onQueryOfflineInfoResponse(flag: Int, formatCode: Int, amount: Int, frameCount: Int, crc16: Int, mac: String) =
        DeviceEventUtil.postQueryOfflineInfoEvent(true, flag, formatCode, amount, frameCount, crc16, mac)
    override fun onChangeFailure(code: CmdUtils.FailCode?, message: String, mac: String) =
        DeviceEventUtil.postQueryOfflineInfoEvent(false, mac = mac, code = code, message = message)
}

class SyncOfflineDataCallback : BleNeckSyncOfflineDataCallback() {
    /**
     * Each offline frame is posted with its frameIndex and bytes, one event per frame.
     */
    override fun onSyncOfflineDataResponse(frameIndex: Int, data: ByteArray, mac: String) =
        DeviceEventUtil.postSyncOfflineDataEvent(true, frameIndex, data, mac)
    override fun onChangeFailure(code: CmdUtils.FailCode?, message: String, mac: String) =
        DeviceEventUtil.postSyncOfflineDataEvent(false, mac = mac, code = code, message = message)
}

class ReportOffLineDataSyncResultCallback : BleNeckSwitchCallback() {
    /**
     * The device's answer to the reported sync result is posted as a plain on/off flag.
     */
    override fun onSwitchResponse(on: Boolean, mac: String) = DeviceEventUtil.postReportOffLineDataSyncResultEvent(true, on, mac)
    override fun onChangeFailure(code: CmdUtils.FailCode?, message: String, mac: String) =
        DeviceEventUtil.postReportOffLineDataSyncResultEvent(false, mac = mac, code = code, message = message)
}

class OffLineAngleDataCallback : BleNeckOffLineAngleDataCallback() {
    /**
     * The decoded angle list goes on as one event with success true.
     */
    override fun onOffLineAngleData(list: ArrayList<AngleData>, mac: String) = DeviceEventUtil.postOffLineAngleDataEvent(true, list, mac)
    override fun onChangeFailure(code: CmdUtils.FailCode?, message: String, mac: String) =
        DeviceEventUtil.postOffLineAngleDataEvent(false, mac = mac, code = code, message = message)
}

class ChangeBowHeadRemindCallback : BleNeckBowHeadRemindCallback() {
    /**
     * This change reply drops total, while BowHeadRemindInfoCallback below forwards it; otherwise
     * both post switchState, smart, time and angle.
     */
    override fun onBowHeadRemindResponse(switchState: Boolean, smart: Boolean, time: Int, angle: Int, total: Int, mac: String) =
        DeviceEventUtil.postChangeBowHeadRemindStatusEvent(true, switchState, smart, time, angle, mac)
    override fun onChangeFailure(code: CmdUtils.FailCode?, message: String, mac: String) =
        DeviceEventUtil.postChangeBowHeadRemindStatusEvent(false, mac = mac, code = code, message = message)
}

class BowHeadRemindInfoCallback : BleNeckBowHeadRemindCallback() {
    /**
     * The query reply forwards total as well, after time and angle.
     */
    override fun onBowHeadRemindResponse(switchState: Boolean, smart: Boolean, time: Int, angle: Int, total: Int, mac: String) =
        DeviceEventUtil.postQueryBowHeadRemindInfoEvent(true, switchState, smart, time, angle, total, mac)
    override fun onChangeFailure(code: CmdUtils.FailCode?, message: String, mac: String) =
        DeviceEventUtil.postQueryBowHeadRemindInfoEvent(false, mac = mac, code = code, message = message)
}

class SmartMassageSwitchCallback : BleNeckSwitchCallback() {
    /**
     * The switch reply is posted as the smart-massage switch event; the key-lock, shutdown and
     * record-activation callbacks below reuse the same switch shape with their own events.
     */
    override fun onSwitchResponse(on: Boolean, mac: String) = DeviceEventUtil.postChangeSmartMassageSwitchEvent(true, on, mac)
    override fun onChangeFailure(code: CmdUtils.FailCode?, message: String, mac: String) =
        DeviceEventUtil.postChangeSmartMassageSwitchEvent(false, mac = mac, code = code, message = message)
}

class ChangeActivityAmountInfoCallback : BleNeckActivityAmountInfoCallback() {
    /**
     * The change reply drops total, while QueryActivityAmountInfoCallback below forwards it after
     * activityValue.
     */
    override fun onActivityAmountInfoResponse(switchState: Boolean, time: Int, activityValue: Int, total: Int, mac: String) =
        DeviceEventUtil.postChangeActivityAmountInfoEvent(true, switchState, time, activityValue, mac)
    override fun onChangeFailure(code: CmdUtils.FailCode?, message: String, mac: String) =
        DeviceEventUtil.postChangeActivityAmountInfoEvent(false, mac = mac, code = code, message = message)
}

class QueryActivityAmountInfoCallback : BleNeckActivityAmountInfoCallback() {
    override fun onActivityAmountInfoResponse(switchState: Boolean, time: Int, activityValue: Int, total: Int, mac: String) =
        DeviceEventUtil.postQueryActivityAmountInfoEvent(true, switchState, time, activityValue, total, mac)
    override fun onChangeFailure(code: CmdUtils.FailCode?, message: String, mac: String) =
        DeviceEventUtil.postQueryActivityAmountInfoEvent(false, mac = mac, code = code, message = message)
}

class ChangeKeyLockCallback : BleNeckSwitchCallback() {
    override fun onSwitchResponse(on: Boolean, mac: String) = DeviceEventUtil.postChangeKeyLockSwitchEvent(true, on, mac)
    override fun onChangeFailure(code: CmdUtils.FailCode?, message: String, mac: String) =
        DeviceEventUtil.postChangeKeyLockSwitchEvent(false, mac = mac, code = code, message = message)
}

class ShutDownCallback : BleNeckSwitchCallback() {
    override fun onSwitchResponse(on: Boolean, mac: String) = DeviceEventUtil.postShutDownEvent(true, on, mac)
    override fun onChangeFailure(code: CmdUtils.FailCode?, message: String, mac: String) =
        DeviceEventUtil.postShutDownEvent(false, mac = mac, code = code, message = message)
}

class ChargeCallback : BleNeckSwitchCallback() {
    /**
     * Charge replies have only a success path, posted with true and the on flag.
     */
    override fun onSwitchResponse(on: Boolean, mac: String) = DeviceEventUtil.postChargeEvent(true, on, mac)
}

class NotifyCallback : BleNeckNotifyCallback() {
    /**
     * Success passes a null exception; both paths forward notifyType, so a listener can tell which
     * notification was set up.
     */
    override fun onNotifySuccess(mac: String, notifyType: Int) = DeviceEventUtil.postNotifyEvent(true, null, mac, notifyType)
    override fun onNotifyFailure(exception: BleException?, mac: String, notifyType: Int) =
        DeviceEventUtil.postNotifyEvent(false, exception, mac, notifyType)
}

class ReadRecipeInfoCallback : BleNeckReadRecipeInfoCallback() {
    /**
     * The recipe count and both lists are forwarded as received, with success true placed after
     * them.
     */
    override fun onReadRecipeInfoResponse(recipeCount: Int, recipeIdList: MutableList<Int>, recipeVersionList: MutableList<Long>, mac: String) =
        DeviceEventUtil.postReadRecipeInfoEvent(recipeCount, recipeIdList, recipeVersionList, true, mac)
    override fun onChangeFailure(code: CmdUtils.FailCode?, message: String, mac: String) =
        DeviceEventUtil.postReadRecipeInfoEvent(success = false, mac = mac, code = code, message = message)
}

class RecipeUpgradeCallback : BleNeckUpgradeCallback() {
    /**
     * state and success both come from the device, so an upgrade event can carry success false
     * without any onChangeFailure call.
     */
    override fun onUpgradeState(state: Int, success: Boolean, value1: Int, value2: Int, mac: String) =
        DeviceEventUtil.postRecipeUpdateEvent(state, success, value1, value2, mac)
    /**
     * Failure reports state 0 with success false, the same shape that firmware failures use below.
     */
    override fun onChangeFailure(code: CmdUtils.FailCode?, message: String, mac: String) =
        DeviceEventUtil.postRecipeUpdateEvent(0, false, mac = mac, code = code, message = message)
}

class ReadVersionCallback : BleNeckReadVersionCallback() {
    /**
     * The four version strings pass through in order: protocol, device model, hardware, then
     * software.
     */
    override fun onReadVersionResponse(protocolVer: String, deviceModel: String, hardwareVer: String, softwareVer: String, mac: String) =
        DeviceEventUtil.postVersionInfoEvent(true, protocolVer, deviceModel, hardwareVer, softwareVer, mac)
    override fun onChangeFailure(code: CmdUtils.FailCode?, message: String, mac: String) =
        DeviceEventUtil.postVersionInfoEvent(false, mac = mac, code = code, message = message)
}

class RecordActiveStateCallback : BleNeckSwitchCallback() {
    /**
     * The device's answer to recording the activation state is posted as a switch flag.
     */
    override fun onSwitchResponse(on: Boolean, mac: String) = DeviceEventUtil.postRecordDeviceActivationStatusEvent(true, on, mac)
    override fun onChangeFailure(code: CmdUtils.FailCode?, message: String, mac: String) =
        DeviceEventUtil.postRecordDeviceActivationStatusEvent(false, mac = mac, code = code, message = message)
}

/** Firmware states 0 failed, 1 started, 2 finished, 3 progress (value1 of value2). */
class FirmwareUpgradeCallback : BleNeckUpgradeCallback() {
    override fun onUpgradeState(state: Int, success: Boolean, value1: Int, value2: Int, mac: String) =
        DeviceEventUtil.postFirmwareUpdateEvent(state, success, value1, value2, mac)
    /**
     * Failure reuses state 0, the failed state listed above, with success false and the library's
     * code and message.
     */
    override fun onChangeFailure(code: CmdUtils.FailCode?, message: String, mac: String) =
        DeviceEventUtil.postFirmwareUpdateEvent(0, false, mac = mac, code = code, message = message)
}
