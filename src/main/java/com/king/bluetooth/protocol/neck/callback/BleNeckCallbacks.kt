package com.king.bluetooth.protocol.neck.callback

import android.bluetooth.BluetoothGatt
import com.king.bluetooth.fastble.data.BleDevice
import com.king.bluetooth.fastble.enums.CmdSourceType
import com.king.bluetooth.fastble.exception.BleException
import com.king.bluetooth.protocol.neck.bean.AngleData
import com.king.bluetooth.protocol.neck.bean.VoiceVibrateInfo
import com.king.bluetooth.protocol.neck.message.bean.HeartbeatRespInfo2
import com.king.bluetooth.protocol.neck.message.bean.HeartbeatRspInfo
import com.king.bluetooth.protocol.neck.util.CmdUtils

/*
 * Callbacks of BleNeckService, one per command family. A command the device refuses, that cannot
 * be written or that gets no answer in time ends in onChangeFailure of the family's callback.
 * cmdSourceType tells a change made on the device (its keys) from one the app asked for.
 */

abstract class BleNeckCallback {
    open fun onChangeFailure(code: CmdUtils.FailCode?, message: String, mac: String) {}
}

abstract class BleNeckConnectCallback {
    open fun onStartConnect(mac: String) {}
    open fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {}
    open fun onConnectSuccess(bleDevice: BleDevice?, gatt: BluetoothGatt?, status: Int) {}
    open fun onDisConnected(isActiveDisConnected: Boolean, bleDevice: BleDevice?, gatt: BluetoothGatt?, status: Int) {}
}

/** Result of enabling the notify characteristic after a connection; notifyType 0 = the data channel. */
abstract class BleNeckNotifyCallback {
    open fun onNotifySuccess(mac: String, notifyType: Int) {}
    open fun onNotifyFailure(exception: BleException?, mac: String, notifyType: Int) {}
}

/** Raw traffic: callbackType 1 = notified by the device, 2 = written by the app. */
abstract class BleNeckCommunicationCallback {
    open fun onCommunication(callbackType: Int, data: ByteArray, mac: String) {}
}

abstract class BleNeckHeartBeatCallback : BleNeckCallback() {
    abstract fun onHeartBeatResponse(info: HeartbeatRspInfo, mac: String)
}

abstract class BleNeckHeartBeat2Callback : BleNeckCallback() {
    abstract fun onHeartBeat2Response(info: HeartbeatRespInfo2, mac: String)
}

/** A gear change (pulse, vibration, infrared): up to three zones. */
abstract class BleNeckChangeGearsCallback : BleNeckCallback() {
    abstract fun onChangeGearsResponse(gear: Int, secondGear: Int, thirdGear: Int, mac: String, cmdSourceType: CmdSourceType)
}

/** A one-value change (pulse mode, UI, work time, auxiliary heat, cold compress). */
abstract class BleNeckChangeValueCallback : BleNeckCallback() {
    abstract fun onChangeValueResponse(value: Int, mac: String, cmdSourceType: CmdSourceType)
}

/** A switch (key lock, smart massage, pause, reset, shutdown, charging, activation record). */
abstract class BleNeckSwitchCallback : BleNeckCallback() {
    abstract fun onSwitchResponse(on: Boolean, mac: String)
}

abstract class BleNeckChangeVibrationModeCallback : BleNeckCallback() {
    abstract fun onChangeVibrationModeResponse(mode: Int, mac: String, cmdSourceType: CmdSourceType)
}

abstract class BleNeckChangeTemperatureCallback : BleNeckCallback() {
    abstract fun onChangeTemperatureResponse(pattern: Int, partition01: Int, partition02: Int, value3: Int, value4: Int, mac: String, cmdSourceType: CmdSourceType)
}

abstract class BleNeckChangePainToleranceCallback : BleNeckCallback() {
    abstract fun onChangePainToleranceResponse(first: Int, second: Int, third: Int, fourth: Int, mac: String, cmdSourceType: CmdSourceType)
}

abstract class BleNeckVoiceVibrateCallback : BleNeckCallback() {
    abstract fun onChangeVoiceVibrateResponse(info: VoiceVibrateInfo, mac: String, cmdSourceType: CmdSourceType)
}

abstract class BleNeckStartUseCallback : BleNeckCallback() {
    abstract fun onStartUseResponse(startValue: Int, pulseMode: Int, pulseGear: Int, temperaturePattern: Int, info: VoiceVibrateInfo, mac: String)
}

abstract class BleNeckReadSNCallback : BleNeckCallback() {
    abstract fun onReadSNResponse(sn: String, mac: String)
}

abstract class BleNeckReadActiveStateCallback : BleNeckCallback() {
    abstract fun onReadActiveStateResponse(isActivated: Boolean, activeDate: String, mac: String)
}

abstract class BleNeckReadVersionCallback : BleNeckCallback() {
    abstract fun onReadVersionResponse(protocolVer: String, deviceModel: String, hardwareVer: String, softwareVer: String, mac: String)
}

abstract class BleNeckReadRecipeInfoCallback : BleNeckCallback() {
    abstract fun onReadRecipeInfoResponse(recipeCount: Int, recipeIdList: MutableList<Int>, recipeVersionList: MutableList<Long>, mac: String)
}

/** A file upgrade: state 0 = failed, 1 = started, 2 = finished, 3 = progress (value1/value2). */
abstract class BleNeckUpgradeCallback : BleNeckCallback() {
    abstract fun onUpgradeState(state: Int, success: Boolean, value1: Int, value2: Int, mac: String)
}

abstract class BleNeckSensorCollectControlCallback : BleNeckCallback() {
    abstract fun onSensorCollectControlResponse(state: Int, interval: Int, mac: String)
}

abstract class BleNeckSensorCollectReportCallback : BleNeckCallback() {
    abstract fun onSensorCollectReport(x: Int, y: Int, z: Int, mac: String)
}

abstract class BleNeckQueryOfflineInfoCallback : BleNeckCallback() {
    abstract fun onQueryOfflineInfoResponse(flag: Int, formatCode: Int, amount: Int, frameCount: Int, crc16: Int, mac: String)
}

abstract class BleNeckSyncOfflineDataCallback : BleNeckCallback() {
    abstract fun onSyncOfflineDataResponse(frameIndex: Int, data: ByteArray, mac: String)
}

abstract class BleNeckOffLineAngleDataCallback : BleNeckCallback() {
    abstract fun onOffLineAngleData(list: ArrayList<AngleData>, mac: String)
}

/** Bow-head reminder (change, and query with total). */
abstract class BleNeckBowHeadRemindCallback : BleNeckCallback() {
    abstract fun onBowHeadRemindResponse(switchState: Boolean, smart: Boolean, time: Int, angle: Int, total: Int, mac: String)
}

/** Activity amount (change, and query with total). */
abstract class BleNeckActivityAmountInfoCallback : BleNeckCallback() {
    abstract fun onActivityAmountInfoResponse(switchState: Boolean, time: Int, activityValue: Int, total: Int, mac: String)
}

abstract class BleNeckQueryRemoteControlCallback : BleNeckCallback() {
    abstract fun onQueryRemoteControlSuccess(address: ArrayList<String>, mac: String)
    abstract fun onQueryRemoteControlFailure(code: CmdUtils.FailCode?, message: String, mac: String)
    override fun onChangeFailure(code: CmdUtils.FailCode?, message: String, mac: String) =
        onQueryRemoteControlFailure(code, message, mac)
}

abstract class BleNeckUnbindRemoteControlCallback : BleNeckCallback() {
    abstract fun onUnbindRemoteControlSuccess(flag: Boolean, address: String, mac: String)
    abstract fun onUnbindRemoteControlFailure(code: CmdUtils.FailCode?, message: String, mac: String)
    override fun onChangeFailure(code: CmdUtils.FailCode?, message: String, mac: String) =
        onUnbindRemoteControlFailure(code, message, mac)
}
