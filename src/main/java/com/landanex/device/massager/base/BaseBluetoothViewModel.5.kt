package com.landanex.device.massager.base

import androidx.lifecycle.LifecycleOwner
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.device.massager.bean.RspHeartBeatInfo
import com.landanex.device.massager.bean.RspHeartBeatInfo2
import com.landanex.device.massager.devices.DeviceHelper
import com.landanex.device.massager.devices.cooperation.event.BleNotifyEvent
import com.landanex.device.massager.devices.cooperation.event.ChangeActivityAmountInfoEvent
import com.landanex.device.massager.devices.cooperation.event.ChangeAuxiliaryHeatingGearsEvent
import com.landanex.device.massager.devices.cooperation.event.ChangeBowHeadRemindStatusEvent
import com.landanex.device.massager.devices.cooperation.event.ChangeColdCompressEvent
import com.landanex.device.massager.devices.cooperation.event.ChangeInfraredGearsEvent
import com.landanex.device.massager.devices.cooperation.event.ChangeKeyLockEvent
import com.landanex.device.massager.devices.cooperation.event.ChangePainToleranceEvent
import com.landanex.device.massager.devices.cooperation.event.ChangePulseGearsEvent
import com.landanex.device.massager.devices.cooperation.event.ChangePulseModeEvent
import com.landanex.device.massager.devices.cooperation.event.ChangeSmartMassageEvent
import com.landanex.device.massager.devices.cooperation.event.ChangeStarModeEvent
import com.landanex.device.massager.devices.cooperation.event.ChangeTemperatureGearsEvent
import com.landanex.device.massager.devices.cooperation.event.ChangeVibrationGearsEvent
import com.landanex.device.massager.devices.cooperation.event.ChangeVibrationModeEvent
import com.landanex.device.massager.devices.cooperation.event.ChangeVoiceEvent
import com.landanex.device.massager.devices.cooperation.event.ChangeWorkTimeEvent
import com.landanex.device.massager.devices.cooperation.event.ChargeEvent
import com.landanex.device.massager.devices.cooperation.event.CommunicationEvent
import com.landanex.device.massager.devices.cooperation.event.ConnectStateEvent
import com.landanex.device.massager.devices.cooperation.event.FirmwareUpdateEvent
import com.landanex.device.massager.devices.cooperation.event.HeartBeat1Event
import com.landanex.device.massager.devices.cooperation.event.HeartBeat2Event
import com.landanex.device.massager.devices.cooperation.event.OffLineAngleDataEvent
import com.landanex.device.massager.devices.cooperation.event.PauseUsingEvent
import com.landanex.device.massager.devices.cooperation.event.QueryActivityAmountInfoEvent
import com.landanex.device.massager.devices.cooperation.event.QueryBowHeadRemindInfoEvent
import com.landanex.device.massager.devices.cooperation.event.QueryOfflineInfoEvent
import com.landanex.device.massager.devices.cooperation.event.QueryRemoteControlEvent
import com.landanex.device.massager.devices.cooperation.event.ReadDeviceActivationStatusEvent
import com.landanex.device.massager.devices.cooperation.event.ReadDeviceSnEvent
import com.landanex.device.massager.devices.cooperation.event.ReadRecipeInfoEvent
import com.landanex.device.massager.devices.cooperation.event.ReadVersionInfoEvent
import com.landanex.device.massager.devices.cooperation.event.RecordDeviceActivationStatusEvent
import com.landanex.device.massager.devices.cooperation.event.ReportOffLineDataSyncResultEvent
import com.landanex.device.massager.devices.cooperation.event.ResetEvent
import com.landanex.device.massager.devices.cooperation.event.SensorCollectControlEvent
import com.landanex.device.massager.devices.cooperation.event.SensorCollectReportEvent
import com.landanex.device.massager.devices.cooperation.event.ShutDownEvent
import com.landanex.device.massager.devices.cooperation.event.StartUseEvent
import com.landanex.device.massager.devices.cooperation.event.SyncOfflineDataEvent
import com.landanex.device.massager.devices.cooperation.event.UnbindRemoteControlEvent
import com.landanex.device.massager.devices.cooperation.util.DeviceEventUtil
import com.landanex.device.module.conversiondata.business.device.constants.WearConstants

/**
 * Subclasses get device events through the on... callbacks that onObserve wires up. Each
 * subscription is bound to the owner passed in, so events reach a subclass only after onObserve
 * has run for that owner.
 */
open class BaseBluetoothViewModel : BaseViewModel() {

    /**
     * 订阅设备事件，并把每个事件转发给对应的回调方法
     */
    override fun onObserve(owner: LifecycleOwner) {
        // The base view model's own observation runs before the device subscriptions are added.
        super.onObserve(owner)
        //ble连接状态的回调监听
        DeviceEventUtil.observeEvent(owner, "connect_state") {
            // Every observer checks the event type, so an object of another type published under
            // the same key is ignored rather than cast.
            if (it is ConnectStateEvent) {
                // callbackType values are 0 start, 1 success, 2 fail and 3 disconnected. Any other
                // value matches no branch and is ignored.
                when (it.callbackType) {
                    0 ->
                        onBtStartConnect(it.mac)

                    // A connect-success event is passed on only when bleDevice is non-null;
                    // without a device it is dropped with no callback. The fail and disconnect
                    // branches pass the nullable device through unchanged.
                    1 ->
                        it.bleDevice?.let { it1 ->
                            onBtConnectSuccess(it1, it.gatt, it.status)
                        }

                    2 ->
                        onBtConnectFail(it.bleDevice, it.exception)

                    3 ->
                        onBtDisConnected(it.isActiveDisConnected, it.bleDevice, it.gatt, it.status)
                }
            }
        }

        DeviceEventUtil.observeEvent(owner, "device_auxiliary_heating_gears") {
            if (it is ChangeAuxiliaryHeatingGearsEvent) {
                if (it.isSuccess) {
                    onChangeAuxiliaryHeatingGearsSuccess(it.level, it.mac)
                } else {
                    // This failure callback gets only code and mac. Unlike the other failure
                    // paths, it gets no message.
                    onChangeAuxiliaryHeatingGearsFail(it.code, it.mac)
                }
            }
        }
        DeviceEventUtil.observeEvent(owner, "device_infrared_gears") {
            if (it is ChangeInfraredGearsEvent) {
                if (it.isSuccess) {
                    // Gear callbacks for infrared, pulse and vibration all report currValue with
                    // its min and max, so the UI can bound the value without a second query.
                    onChangeInfraredGearsSuccess(it.currValue, it.min, it.max, it.mac)
                } else {
                    onChangeInfraredGearsFail(it.code, it.message, it.mac)
                }
            }
        }
        DeviceEventUtil.observeEvent(owner, "device_pulse_gears") {
            if (it is ChangePulseGearsEvent) {
                if (it.isSuccess) {
                    onChangePulseGearsSuccess(it.currValue, it.min, it.max, it.mac)
                } else {
                    onChangePulseGearsFail(it.code, it.message, it.mac)
                }
            }
        }
        DeviceEventUtil.observeEvent(owner, "device_change_pulse_mode") {
            if (it is ChangePulseModeEvent) {
                if (it.isSuccess) {
                    onChangePulseModeSuccess(it.currValue, it.mac)
                } else {
                    onChangePulseModeFail(it.code, it.message, it.mac)
                }
            }
        }
        DeviceEventUtil.observeEvent(owner, "device_temperature_gears") {
            if (it is ChangeTemperatureGearsEvent) {
                if (it.isSuccess) {
                    // Temperature success reports the overall value and both partitions together
                    // with the allowed min and max.
                    onChangeTemperatureSuccess(it.all, it.partition01, it.partition02, it.min, it.max, it.mac)
                } else {
                    onChangeTemperatureFail(it.code, it.message, it.mac)
                }
            }
        }
        DeviceEventUtil.observeEvent(owner, "device_change_star_mode") {
            if (it is ChangeStarModeEvent) {
                if (it.isSuccess) {
                    onChangeStarModeSuccess(it.currValue, it.mac)
                } else {
                    // The failure callback name here is onChangeStartModeFail, while the success
                    // callback is onChangeStarModeSuccess. An override must use the exact name.
                    onChangeStartModeFail(it.code, it.message, it.mac)
                }
            }
        }
        DeviceEventUtil.observeEvent(owner, "device_vibration_gears") {
            if (it is ChangeVibrationGearsEvent) {
                if (it.isSuccess) {
                    onChangeVibrationGearsSuccess(it.currValue, it.min, it.max, it.mac)
                } else {
                    onChangeVibrationGearsFail(it.code, it.message, it.mac)
                }
            }
        }
        DeviceEventUtil.observeEvent(owner, "device_change_vibration_mode") {
            if (it is ChangeVibrationModeEvent) {
                if (it.isSuccess) {
                    onChangeVibrationModeSuccess(it.currValue, it.mac)
                } else {
                    onChangeVibrationModeFail(it.code, it.message, it.mac)
                }
            }
        }
        DeviceEventUtil.observeEvent(owner, "device_change_voice") {
            if (it is ChangeVoiceEvent) {
                if (it.isSuccess) {
                    // The raw voice info is converted with DeviceHelper.getVolumeInfo before it
                    // reaches the subclass, just as for heartbeat 1 and start-use.
                    onChangeVoiceVibrateSuccess(DeviceHelper.getVolumeInfo(it.info),it.mac)
                } else {
                    onChangeVoiceVibrateFail(it.code, it.message, it.mac)
                }
            }
        }
        DeviceEventUtil.observeEvent(owner, "device_charge") {
            if (it is ChargeEvent) {
                // Charge events have no success or failure split. Any ChargeEvent is reported as
                // success, with only the mac.
                onChargeSuccess(it.mac)
            }
        }
        DeviceEventUtil.observeEvent(owner, "device_communication") {
            if (it is CommunicationEvent) {
                // Only callbackType 1, notified data, and 2, written data, are forwarded. Other
                // values are ignored.
                when (it.callbackType) {
                    1 -> {
                        onCommunicationNotifyData(it.data, it.mac)
                    }

                    2 -> {
                        onCommunicationWriteData(it.data, it.mac)
                    }
                }
            }
        }
        // Event keys are matched as exact strings and mix upper and lower case, so a key must be
        // spelled exactly as it is published.
        DeviceEventUtil.observeEvent(owner, "DEVICE_FIRMWARE_UPDATE") {
            if (it is FirmwareUpdateEvent) {
                when (it.callbackType) {
                    // type：0=升级失败，1=开始升级，2=升级完成，3=升级进度
                    0 -> {
                        onFirmwareUpgradeFail(it.code, it.message, it.mac)
                    }

                    // Unlike the other firmware states, the start callback carries isSuccess, so a
                    // start that fails reaches onFirmwareUpgradeStarted rather than
                    // onFirmwareUpgradeFail.
                    1 -> {
                        onFirmwareUpgradeStarted(it.isSuccess, it.mac)
                    }

                    2 -> {
                        onFirmwareUpgradeFinish(it.mac)
                    }

                    3 -> {
                        onFirmwareUpgrading(it.progress, it.max, it.mac)
                    }
                }
            }
        }
        DeviceEventUtil.observeEvent(owner, "device_heart_beat2") {
            if (it is HeartBeat2Event) {
                val it2 = it.heartbeatRspInfo
                // A heartbeat event without response info is dropped silently, so
                // onHeartBeat2Success never sees a null payload.
                if (it2 != null) {
                    // RspHeartBeatInfo2 is built positionally, so the order of these sixteen
                    // fields must match its constructor. A swap between fields of the same type
                    // still compiles but hands subclasses the wrong values.
                    onHeartBeat2Success(
                        RspHeartBeatInfo2(
                            it2.vibrationMode,
                            it2.vibrationGears,
                            it2.ledBrightness,
                            it2.suspendedState,
                            it2.uiInterface,
                            it2.auxiliaryHeating,
                            it2.bowHeadRemindSwitch,
                            it2.bowHeadRemindState,
                            it2.smartMassageSwitch,
                            it2.keyLockSwitch,
                            it2.coldCompressLevel,
                            it2.bootTime,
                            it2.painToleranceState,
                            it2.painToleranceCurrValue,
                            it2.painToleranceMax,
                            it2.painToleranceMin
                        ), it.mac
                    )
                }
            }
        }
        DeviceEventUtil.observeEvent(owner, "device_heart_beat1") {
            if (it is HeartBeat1Event) {
                val it1 = it.heartbeatRspInfo
                // Heartbeat 1 follows the same rule: with no response info there is no callback.
                if (it1 != null) {
                    // The device run status is mapped to WearConstants.RunState by ordinal, so
                    // both enums must declare their constants in the same order. An ordinal past
                    // the end of RunState throws ArrayIndexOutOfBoundsException inside this
                    // observer.
                    val runState = WearConstants.RunState.values()[it1.runStatus.ordinal]
                    // RspHeartBeatInfo is also built positionally. Voice and vibration info goes
                    // through DeviceHelper.getVolumeInfo, while rawVoiceVibrateDataHex passes
                    // through untouched, so both forms reach the callback.
                    onHeartBeatSuccess(
                        RspHeartBeatInfo(
                            runState,
                            it1.runSecond,
                            it1.workTimeMinute,
                            it1.mode,
                            it1.pulseGears,
                            it1.temperature,
                            it1.temperaturePartition01,
                            it1.temperaturePartition02,
                            DeviceHelper.getVolumeInfo(it1.voiceVibrateInfo),
                            it1.electricity,
                            it1.deviceWearStatus,
                            it1.productModel,
                            it1.rawVoiceVibrateDataHex
                        ), it.mac
                    )
                }
            }
        }
        DeviceEventUtil.observeEvent(owner, "device_ble_notify") {
            if (it is BleNotifyEvent) {
                if (it.isSuccess){
                    // Notify success and failure both carry count; failure also carries the
                    // exception.
                    onBleNotifySuccess(it.mac, it.count)
                } else{
                    onBleNotifyFail(it.exception, it.mac, it.count)
                }

            }
        }


        DeviceEventUtil.observeEvent(owner, "read_device_activation_status") {
            if (it is ReadDeviceActivationStatusEvent) {
                if (it.isSuccess) {
                    // Activation success passes the state together with the activation date.
                    onReadDeviceActivationStatusSuccess(it.state, it.activeDate, it.mac)
                } else {
                    onReadDeviceActivationStatusFail(it.code, it.message, it.mac)
                }
            }
        }
        DeviceEventUtil.observeEvent(owner, "DEVICE_READ_RECIPE_INFO") {
            if (it is ReadRecipeInfoEvent) {
                if (it.isSuccess) {
                    onReadRecipeInfoSuccess(it.recipeSize, it.recipeIdList, it.recipeVersionList, it.mac)
                } else {
                    onReadRecipeInfoFail(it.code, it.message, it.mac)
                }
            }
        }

        DeviceEventUtil.observeEvent(
            owner,
            "get_device_sn"
        ,) {
            if (it is ReadDeviceSnEvent) {
                if (it.isSuccess) {
                    onReadSnSuccess(it.sn, it.mac)
                } else {
                    onReadSnFail(it.code, it.message, it.mac)
                }
            }
        }
        DeviceEventUtil.observeEvent(owner, "DEVICE_VERSION_INFO") {
            if (it is ReadVersionInfoEvent) {
                if (it.isSuccess) {
                    // Version success passes protocol, model, hardware and software versions in
                    // that order.
                    onReadVersionSuccess(it.protocolVer, it.deviceModel, it.hardwareVer, it.softwareVer, it.mac)
                } else {
                    onReadVersionFail(it.code, it.message, it.mac)
                }
            }
        }
        // Recipe updates go to a RecipeUpdateObserver that holds both the owner and this view
        // model, instead of an inline lambda.
        DeviceEventUtil.observeEvent(owner, "DEVICE_RECIPE_UPDATE", RecipeUpdateObserver(owner, this))
        DeviceEventUtil.observeEvent(owner, "record_device_activation_status") {
            if (it is RecordDeviceActivationStatusEvent) {
                if (it.isSuccess) {
                    onRecordActivationStatusSuccess(it.state, it.mac)
                } else {
                    onRecordActivationStatusFail(it.code, it.message, it.mac)
                }
            }
        }
        DeviceEventUtil.observeEvent(owner, "device_reset") {
            if (it is ResetEvent) {
                if (it.isSuccess) {
                    onResetParamSuccess(it.response, it.mac)
                } else {
                    onResetParamFail(it.code, it.message, it.mac)
                }
            }
        }
        DeviceEventUtil.observeEvent(owner, "device_pause_using") {
            if (it is PauseUsingEvent) {
                if (it.isSuccess) {
                    onPauseUsingSuccess(it.response, it.mac)
                } else {
                    onPauseUsingFail(it.code, it.message, it.mac)
                }
            }
        }
        DeviceEventUtil.observeEvent(owner, "device_shut_down") {
            if (it is ShutDownEvent) {
                if (it.isSuccess) {
                    onShutDownSuccess(it.response, it.mac)
                } else {
                    onShutDownFail(it.code, it.message, it.mac)
                }
            }
        }
        DeviceEventUtil.observeEvent(owner, "device_start_use") {
            if (it is StartUseEvent) {
                if (it.isSuccess) {
                    onStartUseSuccess(
                        it.workMinute,
                        it.mode,
                        it.gears,
                        it.temperature,
                        DeviceHelper.getVolumeInfo(it.info),
                        it.mac
                    )
                } else {
                    onStartUseFail(it.code, it.message, it.mac)
                }
            }
        }
        DeviceEventUtil.observeEvent(owner, "device_work_time") {
            if (it is ChangeWorkTimeEvent) {
                if (it.isSuccess) {
                    onChangeWorkTimeSuccess(it.currValue, it.mac)
                } else {
                    onChangeWorkTimeFail(it.code, it.message, it.mac)
                }
            }
        }
        DeviceEventUtil.observeEvent(
            owner,
            "device_sensor_collect_control"
        ) { it ->
            if (it is SensorCollectControlEvent) {
                if (it.isSuccess) {
                    onSensorCollectControlSuccess(it.mode, it.frequency, it.mac)
                } else {
                    // Sensor collect failures also pass the requested mode, so the subclass can
                    // tell which collect request failed.
                    onSensorCollectControlFail(it.mode, it.code, it.message, it.mac)
                }
            }
        }
        DeviceEventUtil.observeEvent(
            owner,
            "device_sensor_collect_report"
        ) { it ->
            if (it is SensorCollectReportEvent) {
                // Sensor angle reports carry no success flag, so every SensorCollectReportEvent is
                // forwarded.
                onSensorCollectReport(it.xAngle, it.yAngle, it.zAngle, it.mac)
            }
        }
        DeviceEventUtil.observeEvent(
            owner,
            "query_offline_info"
        ) { it ->
            if (it is QueryOfflineInfoEvent) {
                if (it.isSuccess) {
                    // The offline summary (flag, format code, amount, frame count and crc16) is
                    // passed through as received. No check against the synced frames happens here.
                    onQueryOfflineInfoSuccess(it.flag, it.formatCode, it.amount, it.frameCount, it.crc16, it.mac)
                } else {
                    onQueryOfflineInfoFail(it.code, it.message, it.mac)
                }
            }
        }
        DeviceEventUtil.observeEvent(
            owner,
            "sync_offline_data"
        ) { it ->
            if (it is SyncOfflineDataEvent) {
                if (it.isSuccess) {
                    // Each sync event delivers one frame with its frameIndex, so a subclass sees
                    // one callback per frame.
                    onSyncOfflineDataSuccess(it.frameIndex, it.data, it.mac)
                } else {
                    onSyncOfflineDataFail(it.code, it.message, it.mac)
                }
            }
        }
        DeviceEventUtil.observeEvent(
            owner,
            "report_offline_data_sync_result"
        ) { it ->
            if (it is ReportOffLineDataSyncResultEvent) {
                if (it.isSuccess) {
                    onReportOffLineDataSyncResultSuccess(it.result, it.mac)
                } else {
                    onReportOffLineDataSyncResultFail(it.code, it.message, it.mac)
                }
            }
        }
        DeviceEventUtil.observeEvent(
            owner,
            "change_bow_head_remind_status"
        ) { it ->
            if (it is ChangeBowHeadRemindStatusEvent) {
                if (it.isSuccess) {
                    onChangeBowHeadRemindStatusSuccess(it.switchState, it.isSmart, it.time, it.angle, it.mac)
                } else {
                    onChangeBowHeadRemindStatusFail(it.code, it.message, it.mac)
                }
            }
        }
        DeviceEventUtil.observeEvent(
            owner,
            "query_bow_head_remind_info"
        ) { it ->
            if (it is QueryBowHeadRemindInfoEvent) {
                if (it.isSuccess) {
                    // The query result adds total to the fields that the change event reports.
                    onQueryBowHeadRemindInfoSuccess(it.switchState, it.isSmart, it.time, it.angle, it.total, it.mac)
                } else {
                    onQueryBowHeadRemindInfoFail(it.code, it.message, it.mac)
                }
            }
        }
        DeviceEventUtil.observeEvent(
            owner,
            "change_smart_massage_switch"
        ) { it ->
            if (it is ChangeSmartMassageEvent) {
                if (it.isSuccess) {
                    onChangeSmartMassageSwitchSuccess(it.switchState, it.mac)
                } else {
                    onChangeSmartMassageSwitchFail(it.code, it.message, it.mac)
                }
            }
        }
        DeviceEventUtil.observeEvent(
            owner,
            "change_activity_amount_info"
        ) { it ->
            if (it is ChangeActivityAmountInfoEvent) {
                if (it.isSuccess) {
                    onChangeActivityAmountInfoSuccess(it.switchState, it.time, it.activityValue, it.mac)
                } else {
                    onChangeActivityAmountInfoFail(it.code, it.message, it.mac)
                }
            }
        }
        DeviceEventUtil.observeEvent(
            owner,
            "change_key_lock_switch"
        ) { it ->
            if (it is ChangeKeyLockEvent) {
                if (it.isSuccess) {
                    onChangeKeyLockSwitchSuccess(it.switchState, it.mac)
                } else {
                    onChangeKeyLockSwitchFail(it.code, it.message, it.mac)
                }
            }
        }
        DeviceEventUtil.observeEvent(
            owner,
            "query_activity_amount_info"
        ) { it ->
            if (it is QueryActivityAmountInfoEvent) {
                if (it.isSuccess) {
                    // The activity query likewise adds total to what the change event reports.
                    onQueryActivityAmountInfoSuccess(it.switchState, it.time, it.activityValue, it.total, it.mac)
                } else {
                    onQueryActivityAmountInfoFail(it.code, it.message, it.mac)
                }
            }
        }

        DeviceEventUtil.observeEvent(
            owner,
            "offline_angle_data"
        ) { it ->
            if (it is OffLineAngleDataEvent) {
                if (it.isSuccess) {
                    onOffLineAngleDataListSuccess(it.angles, it.mac)
                } else {
                    onOffLineAngleDataListFail(it.code, it.message, it.mac)
                }
            }
        }
        DeviceEventUtil.observeEvent(
            owner,
            "change_cold_compress"
        ) {
            if (it is ChangeColdCompressEvent) {
                if (it.isSuccess) {
                    onChangeColdCompressSuccess(it.level,it.mac)
                } else {
                    onChangeColdCompressFail(it.code, it.message, it.mac)
                }
            }
        }
        // 采集数据计算完成的通知
        liveDataCalcCollectDataFinished.observe(owner) { isFinished ->
            onCalcCollectDataFinished(this, isFinished)
        }

        DeviceEventUtil.observeEvent(
            owner,
            "change_pain_tolerance"
        ) { it ->
            if (it is ChangePainToleranceEvent) {
                if (it.isSuccess) {
                    // Pain tolerance success passes the control flag, the current value and its
                    // min and max bounds.
                    onChangePainToleranceSuccess(it.painToleranceControl,it.painToleranceCurrValue, it.painToleranceMin, it.painToleranceMax,it.mac)
                } else {
                    onChangePainToleranceFail(it.code, it.message, it.mac)
                }
            }
        }
        DeviceEventUtil.observeEvent(
            owner,
            "query_remote_control"
        ) { it ->
            if (it is QueryRemoteControlEvent) {
                if (it.isSuccess) {
                    // The remote control query passes the list of bound macs for the device in
                    // mac.
                    onQueryRemoteControlSuccess(it.macList,it.mac)
                } else {
                    onQueryRemoteControlFail(it.code, it.message, it.mac)
                }
            }
        }
        DeviceEventUtil.observeEvent(
            owner,
            "unbind_remote_control"
        ) { it ->
            if (it is UnbindRemoteControlEvent) {
                if (it.isSuccess) {
                    // Unbind success reports both the remote control's mac and the device's own
                    // mac.
                    onUnbindRemoteControlSuccess(it.result,it.remoteControlMac,it.mac)
                } else {
                    onUnbindRemoteControlFail(it.code, it.message, it.mac)
                }
            }
        }

    }
}
