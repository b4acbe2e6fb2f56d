/*
 * Turns callbacks from the massager Bluetooth protocol layer into LiveEventBus events, and keeps
 * the cached state of each connected UserDeviceBean in step with the device. Most post methods
 * follow one pattern: on success they look the bean up by MAC, copy the new values into its
 * deviceRunParamsInDTO or helper beans, give an analytics map to its collector, and then always
 * post an event under a fixed key. The connect path creates the beans and timers that later
 * callbacks update, and the disconnect path clears them. Heartbeat1 must run for a MAC before
 * heartbeat2, because the two share one analytics map in heartbeatParams.
 */
package com.landanex.device.massager.devices.cooperation.util

import android.bluetooth.BluetoothGatt
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.jeremyliao.liveeventbus.LiveEventBus
import com.king.bluetooth.fastble.data.BleDevice
import com.king.bluetooth.fastble.enums.CmdSourceType
import com.king.bluetooth.fastble.exception.BleException
import com.king.bluetooth.protocol.neck.BleNeckService
import com.king.bluetooth.protocol.neck.bean.AngleData
import com.king.bluetooth.protocol.neck.bean.VoiceVibrateInfo
import com.king.bluetooth.protocol.neck.message.bean.HeartbeatRespInfo2
import com.king.bluetooth.protocol.neck.message.bean.HeartbeatRspInfo
import com.king.bluetooth.protocol.neck.util.CmdUtils
import com.landanex.business.utils.DataAcquisitionUtil
import com.landanex.business.utils.ExDeviceUtils
import com.landanex.common.base.appContext
import com.landanex.common.enums.DeviceJumpPageType
import com.landanex.common.utils.CollectionUtils
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.MmkvUtil
import com.landanex.common.utils.NewArchitectureUtil
import com.landanex.common.utils.ObjectUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.utils.SystemUtil
import com.landanex.common.utils.UserInfoUtils
import com.landanex.device.R
import com.landanex.device.gather.enums.BleDisconnectDeviceReasonType
import com.landanex.device.gather.enums.BuriedErrorMsgType
import com.landanex.device.gather.enums.DeviceBurialPointActionId
import com.landanex.device.gather.enums.DeviceTechniqueModeType
import com.landanex.device.gather.util.BuriedErrorMsgUtils
import com.landanex.device.massager.bean.ActivityAmountInfoBean
import com.landanex.device.massager.bean.BowHeadRemindBean
import com.landanex.device.massager.bean.DeviceRecipeInfoBean
import com.landanex.device.massager.bean.DeviceRunParamsInDTO
import com.landanex.device.massager.bean.DeviceVersionInfoBean
import com.landanex.device.massager.bean.DeviceVolumeInfoBean
import com.landanex.device.massager.bean.RspHeartBeatInfo
import com.landanex.device.massager.bean.UserDeviceBean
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
import com.landanex.device.massager.devices.cooperation.event.RecipeUpdateEvent
import com.landanex.device.massager.devices.cooperation.event.RecordDeviceActivationStatusEvent
import com.landanex.device.massager.devices.cooperation.event.ReportOffLineDataSyncResultEvent
import com.landanex.device.massager.devices.cooperation.event.ResetEvent
import com.landanex.device.massager.devices.cooperation.event.SensorCollectControlEvent
import com.landanex.device.massager.devices.cooperation.event.SensorCollectReportEvent
import com.landanex.device.massager.devices.cooperation.event.ShutDownEvent
import com.landanex.device.massager.devices.cooperation.event.StartUseEvent
import com.landanex.device.massager.devices.cooperation.event.SyncOfflineDataEvent
import com.landanex.device.massager.devices.cooperation.event.UnbindRemoteControlEvent
import com.landanex.device.massager.devices.useDuration.AccumulateSecond
import com.landanex.device.massager.devices.useDuration.BowHeadChallengeAccumulateSecond
import com.landanex.device.massager.devices.useDuration.BuriedPointAccumulateSecond
import com.landanex.device.massager.devices.useDuration.GetBleDeviceRssiLoopTask
import com.landanex.device.massager.enums.FunctionType
import com.landanex.device.module.conversiondata.business.device.business.inter.IBasePainDeviceControl
import com.landanex.device.module.conversiondata.business.device.constants.WearConstants
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager
import com.landanex.device.module.conversiondata.business.device.util.DeviceFunctionConverUtil

import java.util.concurrent.ConcurrentHashMap

import kotlin.math.max

/**
 * Holds no state of its own apart from heartbeatParams. The beans it edits are the ones
 * DeviceHelper holds, so every change here is seen by every reader of those beans. No method
 * switches threads, except the delayed basics read that heartbeat1 schedules on the main looper.
 */
object DeviceEventUtil {

    /**
     * Per-MAC analytics map built up across heartbeats. postHeartBeat1EventEvent creates the inner
     * map the first time a MAC reports and rewrites its keys on each heartbeat.
     * postHeartBeat2Event only adds to a map that already exists. The outer map is concurrent, but
     * the inner HashMap is changed in place and passed to receiveHeartBeat. A key stays in it
     * until it is overwritten, and nothing in this object removes entries.
     */
    private val heartbeatParams: ConcurrentHashMap<String, HashMap<String, Any>> = ConcurrentHashMap()



    //region 事件回调

    /**
     * 改变活动量信息回调
     *
     * @param success：操作是否成功
     * @param switchState：活动量开关
     * @param time：活动时间
     * @param activityValue：目标活动量
     * @param mac：操作设备MAC
     * @param code：错误码.
     * @param message：错误提示信息
     */
    fun postChangeActivityAmountInfoEvent(
        success: Boolean = false,
        switchState: Boolean = false,
        time: Int = 0,
        activityValue: Int = 0,
        mac: String = "",
        code: CmdUtils.FailCode? = null,
        message: String = ""
    ) {
        // A failed change still posts the event below, carrying whatever values the caller passed.
        // Subscribers must check success before they trust the numbers; only a success updates the
        // cache.
        if (success) {
            // getConnectDevice finds nothing for a MAC outside the connected set, such as the
            // default empty MAC or a MAC already removed on disconnect. In that case nothing is
            // cached, but the event is still posted.
            DeviceHelper.getConnectDevice(mac)?.apply {
                // Marks the activity-amount settings as read. mActivityAmountInfo is created on
                // connect when missing, so the ?. writes only skip for a bean that never went
                // through the connect path.
                readActivityAmountInfo = true
                mActivityAmountInfo?.activityValue = activityValue
                mActivityAmountInfo?.time = time
                mActivityAmountInfo?.switchState = switchState
            }
        }
        // Subscribers find this event only by this exact key string, so it must match the key they
        // pass to observeEvent or LiveEventBus.get.
        LiveEventBus.get<Any>("change_activity_amount_info").post(
            ChangeActivityAmountInfoEvent(
                switchState,
                time,
                activityValue,
                success,
                message,
                code,
                mac
            )
        )
    }

    /**
     * 改变辅助加热档位
     *
     * @param success:操作是否成功
     * @param gear：档位
     * @param mac: 操作设备MAC
     * @param code：错误码
     * @param message：错误提示信息
     * @param cmdSourceType： 事件源类型
     */
    fun postChangeAuxiliaryHeatingGearsEvent(
        success: Boolean = false,
        gear: Int = 0,
        mac: String = "",
        code: CmdUtils.FailCode? = null,
        message: String = "",
        cmdSourceType: CmdSourceType = CmdSourceType.SOURCE_TYPE_DEVICE
    ) {
        // Caches the gear and logs an analytics record only on success. The event below always
        // carries the gear, success flag, message, code and MAC.
        if (success) {
            DeviceHelper.getConnectDevice(mac)?.apply {
                deviceRunParamsInDTO?.auxiliaryHeatingGear = gear

                val buriedPointDataMap = HashMap<String, Any>()
                buriedPointDataMap["actionId"] =
                    DeviceBurialPointActionId.ACTION_ADJUST_AUXILIARY_HEATING.key
                // changeType is "device" only for SOURCE_TYPE_DEVICE. Every other CmdSourceType is
                // reported as "app". The same mapping is repeated in each setting-change method
                // here.
                buriedPointDataMap["changeType"] =
                    if (cmdSourceType == CmdSourceType.SOURCE_TYPE_DEVICE) "device" else "app"
                // Setting changes send their analytics through updateDelay. Charge, disconnect,
                // shutdown and forced switching use updateRightNow instead. When the bean has no
                // collector, the record is dropped.
                mDeviceBurialPointCollectManage?.updateDelay(buriedPointDataMap)
            }
        }
        LiveEventBus.get<Any>("device_auxiliary_heating_gears")
            .post(ChangeAuxiliaryHeatingGearsEvent(gear, success, message, code, mac))
    }

    /**
     * 改变低头提醒状态回调
     *
     * @param success：操作是否成功
     * @param switchState：提醒开关
     * @param smart：智能提醒
     * @param time：时间间隔
     * @param angle：提醒角度
     * @param mac：操作设备MAC
     * @param code：错误码.
     * @param message：错误提示信息
     */
    fun postChangeBowHeadRemindStatusEvent(
        success: Boolean = false,
        switchState: Boolean = false,
        smart: Boolean = false,
        time: Int = 0,
        angle: Int = 0,
        mac: String = "",
        code: CmdUtils.FailCode? = null,
        message: String = ""
    ) {
        // On success, all four reminder fields and the read flag are cached together, so the bean
        // does not hold a mix of old and new values.
        if (success) {
            DeviceHelper.getConnectDevice(mac)?.apply {
                // This change path does not touch total. The total from the last
                // postQueryBowHeadRemindInfoEvent stays in mBowHeadRemindInfo.
                readBowHeadRemindInfo = true
                mBowHeadRemindInfo?.angle = angle
                mBowHeadRemindInfo?.time = time
                mBowHeadRemindInfo?.switchState = switchState
                mBowHeadRemindInfo?.smart = smart
            }
        }
        LiveEventBus.get<Any>("change_bow_head_remind_status").post(
            ChangeBowHeadRemindStatusEvent(
                switchState,
                smart,
                time,
                angle,
                success,
                message,
                code,
                mac
            )
        )
    }

    /**
     * 改变冷敷档位
     * @param success:操作是否成功
     * @param level：等级
     * @param mac: 操作设备MAC
     * @param code：错误码
     * @param message：错误提示信息
     */
    fun postChangeColdCompressEvent(
        success: Boolean = false,
        level: Int = 0,
        mac: String = "",
        code: CmdUtils.FailCode? = null,
        message: String = ""
    ) {
        // Cold compress is cached without an analytics record. Heartbeat2 later overwrites
        // coldCompressLevel with the device's own value.
        if (success) {
            DeviceHelper.getConnectDevice(mac)?.apply {
                deviceRunParamsInDTO?.coldCompressLevel = level
            }
        }
        // The level is posted as given, whether or not it was cached.
        LiveEventBus.get<Any>("change_cold_compress").post(
            ChangeColdCompressEvent(
                level,
                success,
                message,
                code,
                mac
            )
        )
    }



    /**
     *
     * 改变红外档位
     * @param success:操作是否成功
     * @param gear：档位
     * @param secondGear: 待用
     * @param thirdGear：待用
     * @param mac: 操作设备MAC
     * @param code：错误码
     * @param message：错误提示信息
     * @param cmdSourceType： 事件源类型
     **/
    fun postChangeInfraredGearsEvent(
        success: Boolean = false,
        gear: Int = 0,
        secondGear: Int = 0,
        thirdGear: Int = 0,
        mac: String = "",
        code: CmdUtils.FailCode? = null,
        message: String = "",
        cmdSourceType: CmdSourceType = CmdSourceType.SOURCE_TYPE_DEVICE
    ) {
        // Stores the first gear only. secondGear and thirdGear are not cached and only travel in
        // the event.
        if (success) {
            DeviceHelper.getConnectDevice(mac)?.apply {
                deviceRunParamsInDTO?.infraredGear = gear

                val buriedPointDataMap = HashMap<String, Any>()
                buriedPointDataMap["actionId"] =
                    DeviceBurialPointActionId.ACTION_ADJUST_INFRARED.key
                buriedPointDataMap["changeType"] =
                    if (cmdSourceType == CmdSourceType.SOURCE_TYPE_DEVICE) "device" else "app"
                // This is the only gear change whose analytics map also carries the gear value
                // itself. Heartbeat2 writes the same "infraredGears" key from ledBrightness.
                buriedPointDataMap["infraredGears"] = gear
                mDeviceBurialPointCollectManage?.updateDelay(buriedPointDataMap)
            }
        }
        // The event carries all three gears, even though only the first one is cached.
        LiveEventBus.get<Any>("device_infrared_gears")
            .post(ChangeInfraredGearsEvent(gear, secondGear, thirdGear, success, message, code, mac))
    }


    /**
     * 改变按键锁开关
     * @param success:操作是否成功
     * @param keyLockSwitch：按键锁开关true打开false关闭
     * @param mac: 操作设备MAC
     * @param code：错误码
     * @param message：错误提示信息
     */
    fun postChangeKeyLockSwitchEvent(
        success: Boolean = false,
        keyLockSwitch: Boolean = false,
        mac: String = "",
        code: CmdUtils.FailCode? = null,
        message: String = ""
    ) {
        // The key-lock state is cached only on success. No analytics record is sent for it.
        if (success) {
            DeviceHelper.getConnectDevice(mac)?.apply {
                deviceRunParamsInDTO?.keyLockSwitch = keyLockSwitch
            }
        }

        LiveEventBus.get<Any>("change_key_lock_switch").post(
            ChangeKeyLockEvent(
                keyLockSwitch,
                success,
                message,
                code,
                mac
            )
        )
    }

    /**
     * 无感(AI)疼痛道感试探
     * @param success:操作是否成功
     * @param status:状态
     * @param currValue：当前强度值
     * @param min：最小强度
     * @param max：最大强度
     * @param mac: 操作设备MAC
     * @param code：错误码
     * @param message：错误提示信息
     * @param cmdSourceType： 事件源类型
     */
    fun postChangePainToleranceEvent(
        success: Boolean = false,
        status: Int = 0,
        currValue: Int = 0,
        min: Int = 0,
        max: Int = 0,
        mac: String = "",
        code: CmdUtils.FailCode? = null,
        message: String = "",
        cmdSourceType: CmdSourceType = CmdSourceType.SOURCE_TYPE_DEVICE
    ) {
        // Only a successful callback updates the pain-tolerance state. The cached state is then
        // picked by matching status against the CmdUtils.PainToleranceControl codes.
        if (success) {
            DeviceHelper.getConnectDevice(mac)?.apply {
                // A status that matches none of the listed codes changes no cached field, but the
                // event below is still posted.
                when (status) {
                    //开始试探
                    CmdUtils.PainToleranceControl.CONTROL_STATUS_START.code -> {
                        // Only the start status records the range. Later step or completion
                        // statuses leave the min and max stored here.
                        deviceRunParamsInDTO?.painToleranceState = true
                        deviceRunParamsInDTO?.painToleranceMin = min
                        deviceRunParamsInDTO?.painToleranceMax = max
                    }

                    //试探期间按键调节值
                    CmdUtils.PainToleranceControl.CONTROL_STATUS_SET_INCREASE.code,
                    CmdUtils.PainToleranceControl.CONTROL_STATUS_SET_DECREASE.code -> {
                        // Each step during the test sets the active flag again, so the state reads
                        // true even if the start callback was never seen.
                        deviceRunParamsInDTO?.painToleranceState = true
                        deviceRunParamsInDTO?.painToleranceCurrValue = currValue
                    }

                    //退出调节
                    CmdUtils.PainToleranceControl.CONTROL_STATUS_QUIT.code -> {
                        // Quitting clears the active flag but keeps the last current value.
                        // Completion clears the flag and also stores the final value.
                        deviceRunParamsInDTO?.painToleranceState = false
                    }

                    //调节完成
                    CmdUtils.PainToleranceControl.CONTROL_STATUS_COMPLETE.code -> {
                        deviceRunParamsInDTO?.painToleranceCurrValue = currValue
                        deviceRunParamsInDTO?.painToleranceState = false
                    }
                }
            }
        }
        // min and max are posted for every status, though only the start status caches them.
        LiveEventBus.get<Any>("change_pain_tolerance").post(
            ChangePainToleranceEvent(
                status,
                currValue,
                min,
                max,
                success,
                message,
                code,
                mac
            )
        )
    }
    /**
     * 改变脉冲档位
     * @param success:操作是否成功
     * @param gear：脉冲1档位
     * @param secondGear：待用
     * @param thirdGear：待用
     * @param mac: 操作设备MAC
     * @param code：错误码
     * @param message：错误提示信息
     * @param cmdSourceType： 事件源类型
     **/
    fun postChangePulseGearsEvent(
        success: Boolean = false,
        gear: Int = 0,
        secondGear: Int = 0,
        thirdGear: Int = 0,
        mac: String = "",
        code: CmdUtils.FailCode? = null,
        message: String = "",
        cmdSourceType: CmdSourceType = CmdSourceType.SOURCE_TYPE_DEVICE
    ) {
        // On success the gear is cached, an analytics record is logged, and the challenge timer on
        // newUserDeviceBean is flushed with k52TimeRelatedEvents.
        if (success) {
            DeviceHelper.getConnectDevice(mac)?.apply {
                // Only the first pulse gear is cached. secondGear and thirdGear pass through to
                // the event.
                deviceRunParamsInDTO?.pulseGear = gear

                val buriedPointDataMap = HashMap<String, Any>()
                buriedPointDataMap["actionId"] = DeviceBurialPointActionId.ACTION_ADJUST_PULSE.key
                buriedPointDataMap["changeType"] =
                    if (cmdSourceType == CmdSourceType.SOURCE_TYPE_DEVICE) "device" else "app"
                mDeviceBurialPointCollectManage?.updateDelay(buriedPointDataMap)
            }
            //换算有效佩戴时长
            DeviceHelper.newUserDeviceBean?.bowHeadChallengeAccumulateSecond?.k52TimeRelatedEvents()
        }
        // The k52TimeRelatedEvents call above runs on whatever bean DeviceHelper.newUserDeviceBean
        // holds, not on a bean looked up by mac. It therefore runs on success even when the MAC is
        // not connected.
        LiveEventBus.get<Any>("device_pulse_gears")
            .post(ChangePulseGearsEvent(gear, secondGear, thirdGear, success, message, code, mac))
    }

    /**
     * 改变脉冲模式
     * @param success:操作是否成功
     * @param pulseMode：脉冲模式
     * @param mac: 操作设备MAC
     * @param code：错误码
     * @param message：错误提示信息
     * @param cmdSourceType： 事件源类型
     */
    fun postChangePulseModeEvent(
        success: Boolean = false,
        pulseMode: Int = 0,
        mac: String = "",
        code: CmdUtils.FailCode? = null,
        message: String = "",
        cmdSourceType: CmdSourceType = CmdSourceType.SOURCE_TYPE_DEVICE
    ) {
        if (success) {
            DeviceHelper.getConnectDevice(mac)?.apply {
                // The raw mode number is cached first. It is stored even when controlModeList is
                // empty and no name or recipe id can be resolved.
                deviceRunParamsInDTO?.pulseMode = pulseMode
                // The name, recipe id, click event and analytics record all depend on
                // controlModeList. With an empty list, only pulseMode changes.
                if (CollectionUtils.isNotEmpty(controlModeList)){
                    // The three Bluetooth names in the first branch match modes by cmdIndex and
                    // take the recipe id from pkId. Every other model goes through the position
                    // checks in the else branch.
                    when(bluetoothName){
                        "SKG_K3","SKG_K4-2","SKG_K5 mini"->{
                            controlModeList.forEach {
                                // Each matching entry overwrites the previous one, so the last
                                // entry with this cmdIndex wins, and each match sends its own
                                // click event. A matching entry needs a non-null pkId and name, or
                                // !! throws.
                                if (it.cmdIndex != null && it.cmdIndex == pulseMode) {
                                    deviceRunParamsInDTO?.pulseModeName = it.name
                                    deviceRunParamsInDTO?.pulseModeRecipeId = it.pkId!!.toInt()
                                    DataAcquisitionUtil.instance
                                        .clickDeviceModuleEvent(it.name!!)
                                }
                            }
                        }else -> {
                        // Worked example with five modes: pulseMode 3 passes, takes its name and
                        // recipe id from the entry whose cmdIndex is 3, and reports
                        // controlModeList[2] to the click event. pulseMode 6 fails the check and
                        // gets the fixed resource string with recipe id 0.
                        if (pulseMode<=controlModeList.size ){
                            // A negative mode passes the size check above. It is caught here
                            // before it can reach the list index below.
                            if (pulseMode<0){
                                deviceRunParamsInDTO?.pulseModeName = ResourceUtils.getString(R.string.d_upgrade_39)
                                deviceRunParamsInDTO?.pulseModeRecipeId = 0
                            }else {
                                deviceRunParamsInDTO?.pulseModeName =
                                    getCurrentRecipeName(this, pulseMode)
                                deviceRunParamsInDTO?.pulseModeRecipeId =
                                    getCurrentRecipeId(this, pulseMode)
                                // The click index is pulseMode - 1 for positive modes and 0 for
                                // mode 0, so mode 0 reports the first entry's name. That name must
                                // be non-null, or !! throws.
                                DataAcquisitionUtil.instance
                                    .clickDeviceModuleEvent(
                                        controlModeList[if(pulseMode >0)pulseMode-1 else pulseMode].name!!
                                    )
                            }
                        }else{
                            // Same fallback as for a negative mode: the fixed resource string and
                            // recipe id 0 mark a mode that the list does not cover.
                            deviceRunParamsInDTO?.pulseModeName = ResourceUtils.getString(R.string.d_upgrade_39)
                            deviceRunParamsInDTO?.pulseModeRecipeId = 0
                        }
                    }
                    }
                    // This record sits inside the non-empty-list check, so an empty
                    // controlModeList sends no analytics for a pulse-mode change.
                    if (mDeviceBurialPointCollectManage!=null) {
                        val buriedPointDataMap = HashMap<String, Any>()
                        buriedPointDataMap["actionId"] =
                            DeviceBurialPointActionId.ACTION_ADJUST_PULSE_HAND_METHOD.key
                        buriedPointDataMap["changeType"] =
                            if (cmdSourceType == CmdSourceType.SOURCE_TYPE_DEVICE) "device" else "app"
                        mDeviceBurialPointCollectManage?.updateDelay(buriedPointDataMap)

                    }
                }
            }
            //换算有效佩戴时长
            DeviceHelper.newUserDeviceBean?.bowHeadChallengeAccumulateSecond?.k52TimeRelatedEvents()
        }
        // The event carries only the mode number. Subscribers that need the resolved name read it
        // from the cached DTO.
        LiveEventBus.get<Any>("device_change_pulse_mode").post(
            ChangePulseModeEvent(
                pulseMode,
                success,
                message,
                code,
                mac
            )
        )
    }

    /**
     * 工作中智能按摩开关
     * @param success:操作是否成功
     * @param smartMassageSwitch：开关 true 开 false关
     * @param mac: 操作设备MAC
     * @param code：错误码
     * @param message：错误提示信息
     */
    fun postChangeSmartMassageSwitchEvent(
        success: Boolean = false,
        smartMassageSwitch: Boolean = false,
        mac: String = "",
        code: CmdUtils.FailCode? = null,
        message: String = ""
    ) {
        // The switch is cached only on success and logs no analytics. Heartbeat2 later refreshes
        // it from the device.
        if (success) {
            DeviceHelper.getConnectDevice(mac)?.apply {
                deviceRunParamsInDTO?.smartMassageSwitch = smartMassageSwitch
            }
        }
        LiveEventBus.get<Any>("change_smart_massage_switch").post(
            ChangeSmartMassageEvent(
                smartMassageSwitch,
                success,
                message,
                code,
                mac
            )
        )
    }

    /**
     * 改变星空模式
     *
     * @param starUiModel 星空模式类型
     * @param success:操作是否成功
     * @param mac: 操作设备MAC
     * @param code：错误码
     * @param message：错误提示信息
     * @param cmdSourceType： 事件源类型
     */
    fun postChangeStarModeEvent(
        starUiModel: Int = -1,
        success: Boolean = false,
        mac: String = "",
        code: CmdUtils.FailCode? = null,
        message: String = "",
        cmdSourceType: CmdSourceType = CmdSourceType.SOURCE_TYPE_DEVICE
    ) {
        // starUiModel defaults to -1, so a successful call that omits it caches -1.
        if (success) {

            DeviceHelper.getConnectDevice(mac)?.apply {
                deviceRunParamsInDTO?.starUiModel = starUiModel

                // Star-mode changes are logged under ACTION_ADJUST_VOICE_PACKAGE, with the usual
                // device or app changeType.
                val buriedPointDataMap = HashMap<String, Any>()
                buriedPointDataMap["actionId"] =
                    DeviceBurialPointActionId.ACTION_ADJUST_VOICE_PACKAGE.key
                buriedPointDataMap["changeType"] =
                    if (cmdSourceType == CmdSourceType.SOURCE_TYPE_DEVICE) "device" else "app"
                mDeviceBurialPointCollectManage?.updateDelay(buriedPointDataMap)
            }
        }
        LiveEventBus.get<Any>("device_change_star_mode")
            .post(ChangeStarModeEvent(starUiModel,  success, message, code, mac))
    }

    /**
     * 改变温度档位
     * @param success:操作是否成功
     * @param pattern：模式
     * @param partition01：分区01的温度档位
     * @param partition02：分区02的温度档位
     * @param value3：待用
     * @param value4：待用
     * @param mac: 操作设备MAC
     * @param code：错误码
     * @param message：错误提示信息
     * @param cmdSourceType： 事件源类型
     */
    fun postChangeTemperatureGearsEvent(
        success: Boolean = false,
        pattern: Int = 0,
        partition01: Int = 0,
        partition02: Int = 0,
        value3: Int = 0,
        value4: Int = 0,
        mac: String = "",
        code: CmdUtils.FailCode? = null,
        message: String = "",
        cmdSourceType: CmdSourceType = CmdSourceType.SOURCE_TYPE_DEVICE
    ) {
        // The pattern and both partition gears are cached. value3 and value4 only travel in the
        // event.
        if (success) {
            DeviceHelper.getConnectDevice(mac)?.apply {
                deviceRunParamsInDTO?.temperaturePattern = pattern
                deviceRunParamsInDTO?.temperaturePartition01 = partition01
                deviceRunParamsInDTO?.temperaturePartition02 = partition02

                val buriedPointDataMap = HashMap<String, Any>()
                buriedPointDataMap["actionId"] =
                    DeviceBurialPointActionId.ACTION_ADJUST_HOT_COMPRESS.key
                buriedPointDataMap["changeType"] =
                    if (cmdSourceType == CmdSourceType.SOURCE_TYPE_DEVICE) "device" else "app"
                // After the analytics record, the challenge timer is flushed, as with pulse
                // changes, on whatever bean newUserDeviceBean holds.
                mDeviceBurialPointCollectManage?.updateDelay(buriedPointDataMap)
            }
            //换算有效佩戴时长
            DeviceHelper.newUserDeviceBean?.bowHeadChallengeAccumulateSecond?.k52TimeRelatedEvents()
        }
        LiveEventBus.get<Any>("device_temperature_gears").post(
            ChangeTemperatureGearsEvent(
                pattern,
                partition01,
                partition02,
                value3,
                value4,
                success,
                message,
                code,
                mac
            )
        )
    }

    /**
     * 改变震动档位
     *
     * @param success:操作是否成功
     * @param gear：震动1档位
     * @param secondGear：待用
     * @param thirdGear：待用
     * @param mac: 操作设备MAC
     * @param code：错误码
     * @param message：错误提示信息
     * @param cmdSourceType： 事件源类型
     */
    fun postChangeVibrationGearsEvent(
        success: Boolean = false,
        gear: Int = 0,
        secondGear: Int = 0,
        thirdGear: Int = 0,
        mac: String = "",
        code: CmdUtils.FailCode? = null,
        message: String = "",
        cmdSourceType: CmdSourceType = CmdSourceType.SOURCE_TYPE_DEVICE
    ) {
        // Only the first vibration gear is cached. Heartbeat2 overwrites it with vibrationGears on
        // the next report.
        if (success) {
            DeviceHelper.getConnectDevice(mac)?.apply {
                deviceRunParamsInDTO?.vibrationGear = gear

                val buriedPointDataMap = HashMap<String, Any>()
                buriedPointDataMap["actionId"] =
                    DeviceBurialPointActionId.ACTION_ADJUST_VIBRATE.key
                buriedPointDataMap["changeType"] =
                    if (cmdSourceType == CmdSourceType.SOURCE_TYPE_DEVICE) "device" else "app"
                mDeviceBurialPointCollectManage?.updateDelay(buriedPointDataMap)
            }
        }
        LiveEventBus.get<Any>("device_vibration_gears")
            .post(ChangeVibrationGearsEvent(gear, secondGear, thirdGear, success, message, code, mac))
    }

    /**
     * 改变震动模式
     *
     * @param success:操作是否成功
     * @param vibrationMode：震动模式
     * @param mac: 操作设备MAC
     * @param code：错误码
     * @param message：错误提示信息
     * @param cmdSourceType： 事件源类型
     */
    fun postChangeVibrationModeEvent(
        success: Boolean = false,
        vibrationMode: Int = 0,
        mac: String = "",
        code: CmdUtils.FailCode? = null,
        message: String = "",
        cmdSourceType: CmdSourceType = CmdSourceType.SOURCE_TYPE_DEVICE
    ) {
        if (success) {
            DeviceHelper.getConnectDevice(mac)?.apply {
                // Unlike the pulse-mode path, there is no per-model branch and no negative check.
                // Any mode up to the list size, including 0 or a negative, is looked up by
                // cmdIndex, and a failed lookup writes recipe id 0 and an empty name.
                if (CollectionUtils.isNotEmpty(controlModeList)){
                    if (vibrationMode<=controlModeList.size){
                        deviceRunParamsInDTO?.vibrationModeName = getCurrentRecipeName(this,vibrationMode)
                        deviceRunParamsInDTO?.vibrationModeRecipeId = getCurrentRecipeId(this,vibrationMode)
                    }else{
                        deviceRunParamsInDTO?.vibrationModeName = ResourceUtils.getString(R.string.d_upgrade_39)
                        deviceRunParamsInDTO?.vibrationModeRecipeId = 0
                    }
                    // The analytics record is sent only when the list is non-empty and a collector
                    // exists.
                    if (mDeviceBurialPointCollectManage!=null) {
                        val buriedPointDataMap = HashMap<String, Any>()
                        buriedPointDataMap["actionId"] =
                            DeviceBurialPointActionId.ACTION_ADJUST_VIBRATE_HAND_METHOD.key
                        buriedPointDataMap["changeType"] =
                            if (cmdSourceType == CmdSourceType.SOURCE_TYPE_DEVICE) "device" else "app"
                        mDeviceBurialPointCollectManage?.updateDelay(buriedPointDataMap)
                    }
                }
                // vibrationMode is stored last, whether or not the list allowed a name to be
                // resolved. Unlike pulse mode, no challenge-timer flush follows.
                deviceRunParamsInDTO?.vibrationMode = vibrationMode
            }
        }
        LiveEventBus.get<Any>("device_change_vibration_mode").post(
            ChangeVibrationModeEvent(
                vibrationMode,
                success,
                message,
                code,
                mac
            )
        )
    }


    /**
     * 改变音量
     *
     * @param info: 音量
     * @param success:操作是否成功
     * @param mac: 操作设备MAC
     * @param code：错误码
     * @param message：错误提示信息
     * @param cmdSourceType： 事件源类型
     */
    fun postChangeVoiceEvent(
        info: VoiceVibrateInfo? = null,
        success: Boolean = false,
        mac: String = "",
        code: CmdUtils.FailCode? = null,
        message: String = "",
        cmdSourceType: CmdSourceType = CmdSourceType.SOURCE_TYPE_DEVICE
    ) {
        if (success) {
            DeviceHelper.getConnectDevice(mac)?.apply {
                // Only an existing mDeviceVolumeInfoBean is updated; the connect path creates it.
                // DeviceHelper.getVolumeInfo converts the protocol info into the four flags copied
                // here.
                mDeviceVolumeInfoBean?.apply {
                    val volumeInfo = DeviceHelper.getVolumeInfo(info)
                    isVibrate = volumeInfo.isVibrate
                    isVoice = volumeInfo.isVoice
                    isVoiceMultiGear = volumeInfo.isVoiceMultiGear
                    voiceModel = volumeInfo.voiceModel

                    val buriedPointDataMap = HashMap<String, Any>()
                    buriedPointDataMap["actionId"] = DeviceBurialPointActionId.ACTION_ADJUST_VOLUME.key
                    buriedPointDataMap["changeType"] =
                        if (cmdSourceType == CmdSourceType.SOURCE_TYPE_DEVICE) "device" else "app"
                    // mute is added only when voice is supported: "0" for multi-gear voice and "1"
                    // otherwise. Example: isVoice true and isVoiceMultiGear false give mute "1".
                    if (volumeInfo.isVoice) {
                        buriedPointDataMap["mute"] =
                            if (volumeInfo.isVoiceMultiGear) "0" else "1"//0:非静音模式 1：静音模式
                    }
                    mDeviceBurialPointCollectManage?.updateDelay(buriedPointDataMap)


                    // A second record under the mute-mode action id carries the same mute value,
                    // so one volume callback yields two analytics records.
                    val buriedPointDataMap1 = HashMap<String, Any>()
                    buriedPointDataMap1["actionId"] = DeviceBurialPointActionId.ACTION_ADJUST_MUTE_MODE.key
                    buriedPointDataMap1["changeType"] =
                        if (cmdSourceType == CmdSourceType.SOURCE_TYPE_DEVICE) "device" else "app"
                    if (volumeInfo.isVoice) {
                        buriedPointDataMap1["mute"] =
                            if (!volumeInfo.isVoiceMultiGear) "1" else "0"//0:非静音模式 1：静音模式
                    }
                    mDeviceBurialPointCollectManage?.updateDelay(buriedPointDataMap1)
                }
            }
        }
        // ChangeVoiceEvent takes mac before code, unlike the other event constructors here, so the
        // argument order matters when editing this call.
        LiveEventBus.get<Any>("device_change_voice")
            .post(ChangeVoiceEvent(info, success, message, mac, code))
    }

    /**
     * 改变工作档位
     *
     * @param timeLevel：时间档位
     * @param success:操作是否成功
     * @param mac: 操作设备MAC
     * @param code：错误码
     * @param message：错误提示信息
     * @param cmdSourceType： 事件源类型
     */
    fun postChangeWorkTimeEvent(
        success: Boolean = false,
        timeLevel: Int = 0,
        mac: String = "",
        code: CmdUtils.FailCode? = null,
        message: String = "",
        cmdSourceType: CmdSourceType = CmdSourceType.SOURCE_TYPE_DEVICE
    ) {
        // The time level is cached only on success. Reset restores it to 15 and shutdown sets it
        // to 0.
        if (success) {

            DeviceHelper.getConnectDevice(mac)?.apply {
                deviceRunParamsInDTO?.timeLevel = timeLevel

                val buriedPointDataMap = HashMap<String, Any>()
                buriedPointDataMap["actionId"] = DeviceBurialPointActionId.ACTION_ADJUST_DURATION.key
                buriedPointDataMap["changeType"] =
                    if (cmdSourceType == CmdSourceType.SOURCE_TYPE_DEVICE) "device" else "app"
                mDeviceBurialPointCollectManage?.updateDelay(buriedPointDataMap)
            }
        }
        LiveEventBus.get<Any>("device_work_time")
            .post(ChangeWorkTimeEvent(timeLevel,success, message, code, mac))
    }

    /**
     * 充电事件
     *
     * @param success:操作是否成功
     * @param isCharging: 是否充电中
     * @param mac: 操作设备MAC
     * @param code：错误码
     * @param message：错误提示信息
     */
    fun postChargeEvent(
        success: Boolean = false,
        isCharging: Boolean = false,
        mac: String = "",
        code: CmdUtils.FailCode? = null,
        message: String = ""
    ) {
        if (success) {
            // Charging is treated like a stop: gears are zeroed, and isReadBasicsDeviceInfo is
            // cleared so that the next heartbeat1 schedules the basics read again.
            DeviceHelper.getConnectDevice(mac)?.apply {
                isReadBasicsDeviceInfo = false
                deviceRunParamsInDTO?.pulseGear = 0
                deviceRunParamsInDTO?.vibrationGear = 0
                deviceRunParamsInDTO?.infraredGear = 0
                deviceRunParamsInDTO?.temperaturePattern = 0
                deviceRunParamsInDTO?.auxiliaryHeatingGear = 0

                // runState is set to charging here. The next heartbeat1 overwrites it with the
                // device's reported state.
                runState = WearConstants.RunState.CHARGING_RUN_STATUS

                // Tells the run-time accumulator that this MAC stopped running, on a String-typed
                // key. The same key is posted on disconnect and shutdown.
                LiveEventBus.get("accumulate_device_run_time", String::class.java).post(mac)
                val buriedPointDataMap = HashMap<String, Any>()
                buriedPointDataMap["actionId"] = DeviceBurialPointActionId.ACTION_DEVICE_RECHARGING.key
                buriedPointDataMap["changeType"] = "device"
                // deviceRunStatus is written as the literal 2, not taken from runState. The record
                // goes out through updateRightNow rather than updateDelay.
                buriedPointDataMap["deviceRunStatus"] = 2
                mDeviceBurialPointCollectManage?.updateRightNow(buriedPointDataMap)
            }
        }
        // ChargeEvent carries only the MAC. success, code and message are not forwarded.
        LiveEventBus.get<Any>("device_charge").post(ChargeEvent(mac))
    }

    /**
     * 设备通讯事件
     *
     * @param commandType：命令类型
     * @param bs: 返回的数据
     * @param mac: 操作设备MAC
     */
    fun postCommunicationEvent(commandType: Int = -1, bs: ByteArray? = null, mac: String = "") {
        // Raw passthrough: the command type and byte array are handed on as given, and nothing is
        // cached.
        LiveEventBus.get<Any>("device_communication")
            .post(CommunicationEvent(commandType, bs, mac))
    }

    /**
     * 设备连接状态事件
     *
     * @param state：连接状态（1：连接成功，3：连接断开）
     * @param mac: 操作设备MAC
     * @param device：设备具体信息
     * @param gatt：BluetoothGatt
     * @param status：连接状态
     * @param e：设备异常信息
     * @param bleRecycled 系统回收了蓝牙资源，导致的连接断开
     */
    fun postConnectStateEvent(
        state: Int = -1,
        mac: String = "",
        device: BleDevice? = null,
        gatt: BluetoothGatt? = null,
        status: Int = -1,
        e: BleException? = null,
        bleRecycled: Boolean = false,
    ) {
        // Only states 1 and 3 touch cached state. Any other state just posts the event at the end.
        when (state) {
            1 -> {
                // The connect work needs a non-null device. A null device with state 1 caches
                // nothing, but the event is still posted.
                device?.apply {
                    // The newest MAC is persisted first. Other devices are then dropped before
                    // this one joins the connected set, so handleMultipleConnect works on the
                    // devices connected before it.
                    MmkvUtil.setParam("key_new_connected_bluetooth_mac", this.mac)
                    //多连接掉线处理
                    handleMultipleConnect(this.mac)
                    //记录连接状态
                    DeviceHelper.getBoundDevice(this.mac)?.apply {
                        // The bean is looked up in the bound set, because it only joins the
                        // connected set further down. A MAC that is not bound caches nothing, and
                        // it is never added.
                        connectState = WearConstants.ConnectState.CONNECTED
                        connectTime = System.currentTimeMillis()
                        firstDisConnectTime = 0L
                        // Each helper bean is created only when missing, so a reconnect keeps the
                        // settings cached in the earlier session. The disconnect path clears flags
                        // but not these beans.
                        if (deviceRunParamsInDTO == null) {
                            deviceRunParamsInDTO = DeviceRunParamsInDTO()
                        }
                        if (mDeviceVolumeInfoBean == null) {
                            mDeviceVolumeInfoBean = DeviceVolumeInfoBean()
                        }
                        if (mBowHeadRemindInfo == null) {
                            mBowHeadRemindInfo = BowHeadRemindBean()
                        }
                        if (mActivityAmountInfo == null) {
                            mActivityAmountInfo = ActivityAmountInfoBean()
                        }
                        // The DTO and the bean both take the BleDevice's MAC, which later
                        // callbacks pass to getConnectDevice.
                        deviceRunParamsInDTO?.mac = device.mac
                        deviceMac = device.mac

                        //添加连接设备到集合
                        DeviceHelper.addConnectedDevice(
                            deviceMac,
                            this,
                            "postConnectStateEvent success"
                        )

                        CommonLogUtil.d("连接设备-CALLBACK_TYPE_CONNECT_SUCCESS-MAC:" + deviceMac)
                        //开始记录RSSI定时任务
                        if (mGetBleDeviceRssiLoopTask == null) {
                            mGetBleDeviceRssiLoopTask = GetBleDeviceRssiLoopTask(device)
                            mGetBleDeviceRssiLoopTask?.startTimer()

                        }
                        //开始统计使用时长
                        if (accumulateSecond == null) {
                            // deviceRunParamsInDTO!! cannot fail here, because the DTO was created
                            // above when missing. The timers hold this DTO object, so later writes
                            // through the field reach them as long as the field is not replaced.
                            accumulateSecond = AccumulateSecond(
                                deviceId.toString(),
                                deviceType,
                                deviceModel,
                                bluetoothName,
                                UserInfoUtils.get().phonenNmber,
                                jumpPage,
                                deviceMac,
                                deviceRunParamsInDTO!!
                            )
                        }
                        //开始统计自定义埋点事件时长
                        if (buriedPointAccumulateSecond == null) {
                            buriedPointAccumulateSecond = BuriedPointAccumulateSecond(
                                jumpPage,
                                deviceMac,
                                bluetoothName,
                                mDeviceVolumeInfoBean,
                                deviceRunParamsInDTO!!
                            )
                        }
                        //开始统计和自如挑战相关逻辑
                        if (bowHeadChallengeAccumulateSecond == null && (jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_8.key || jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_13.key)) {
                            bowHeadChallengeAccumulateSecond = BowHeadChallengeAccumulateSecond(
                                jumpPage = jumpPage,
                                deviceRunParamsInDTO = deviceRunParamsInDTO!!
                            )
                        }
                    }
                }
            }
            3 -> {
                device?.apply {
                    // Only a device still in the connected set has its state reset. The challenge
                    // flush, removal and run-time post below run even when it is not in the set.
                    DeviceHelper.getConnectDevice(device.mac)?.apply {

                        //清空所有状态
                        connectState = WearConstants.ConnectState.DISCONNECT
                        // The read-done flags are cleared so that the next connection starts with
                        // version, recipe, reminder and basics reads marked as not done.
                        // isUpgraded is cleared too, so postVersionInfoEvent records a bind event
                        // again.
                        runState = WearConstants.RunState.IDLE_RUN_STATUS
                        isReadBasicsDeviceInfo = false
                        deviceRunParamsInDTO?.pulseGear = 0
                        deviceRunParamsInDTO?.temperaturePattern = 0
                        deviceRunParamsInDTO?.infraredGear = 0
                        deviceRunParamsInDTO?.vibrationGear = 0
                        deviceRunParamsInDTO?.auxiliaryHeatingGear = 0

                        checkNetVersionInfo = false
                        readLocalVersionInfo = false
                        checkNetRecipe = false
                        readLocalRecipe = false
                        readBowHeadRemindInfo = false
                        isUpgraded = false
                        mGetBleDeviceRssiLoopTask?.stopTimer()

                        // The disconnect is logged once per call under ACTION_BLUETOOTH_OFF with
                        // changeType "app". Only the reason field depends on the branch below.
                        val buriedPointDataMap = HashMap<String, Any>()
                        buriedPointDataMap["actionId"] =
                            DeviceBurialPointActionId.ACTION_BLUETOOTH_OFF.key
                        buriedPointDataMap["changeType"] = "app"
                        // reason starts at -1. It becomes USER_CLOSE_BLUETOOTH when Bluetooth is
                        // off, or MOBILE_BLE_CONNECT_RECYCLED when Bluetooth is on, the app is in
                        // the background and bleRecycled is true; otherwise -1 is sent. Each
                        // branch sends the record with updateRightNow.
                        buriedPointDataMap["reason"] = -1
                        if (!BleNeckService.get().bleManager.isBlueEnable) {
                            buriedPointDataMap["reason"] =
                                BleDisconnectDeviceReasonType.USER_CLOSE_BLUETOOTH.key
                            mDeviceBurialPointCollectManage?.updateRightNow(buriedPointDataMap)
                        } else {
                            if (!SystemUtil.isAppOnForeground(appContext) && bleRecycled){
                                buriedPointDataMap["reason"] =
                                    BleDisconnectDeviceReasonType.MOBILE_BLE_CONNECT_RECYCLED.key
                                mDeviceBurialPointCollectManage?.updateRightNow(buriedPointDataMap)
                            } else {
                                mDeviceBurialPointCollectManage?.updateRightNow(buriedPointDataMap)
                            }
                        }

                        // The error upload is skipped after postShutDownEvent has set isShutdown,
                        // and also while Bluetooth is off. The payload carries at most the last
                        // ten RSSI samples: 25 samples give subList(15, 25), and 4 samples give
                        // max(-6, 0), so subList(0, 4).
                        if (!isShutdown && BleNeckService.get().bleManager.isBlueEnable) {
                            //记录连接失败信息
                            BuriedErrorMsgUtils.uploadDeviceDisconnectErrorMsg(
                                bluetoothName,
                                deviceVersionInfo?.hardwareVersion ?: "",
                                BuriedErrorMsgUtils.getDeviceInfo(
                                    bluetoothName,
                                    deviceMac,
                                    deviceStatus,
                                    jumpPage.toString(),
                                    deviceClass,
                                    deviceSn,
                                    deviceType.toString(),
                                    brandCategoryName,
                                    productGeneraVersionName,
                                ),
                                BuriedErrorMsgType.TYPE_ERROR_10022.type.toString(), "蓝牙信号弱", BuriedErrorMsgUtils.printMethodPath()+"："+e?.description, GsonUtils.toJson(
                                    rssiList.subList(
                                        max(
                                            rssiList.size - 10,
                                            0
                                        ),
                                        rssiList.size
                                    )
                                )
                            )
                        }
                    }
                    // The challenge timer is flushed with k52TimeRelatedEvents and then set to
                    // null. Because of the trailing ?., the null is written only when
                    // newUserDeviceBean exists.
                    DeviceHelper.newUserDeviceBean?.apply {
                        //有效佩戴时长
                        bowHeadChallengeAccumulateSecond?.k52TimeRelatedEvents()
                    }?.bowHeadChallengeAccumulateSecond = null

                    CommonLogUtil.d("断开连接-DeviceEventUtil-移除MAC：" + device.mac)
                    // Removal comes after the flags are cleared and the analytics are sent, so
                    // from here on getConnectDevice no longer finds this MAC for later callbacks.
                    DeviceHelper.removeConnectedDevice(device.mac)

                    // The run-time accumulator is notified after removal, as it is for charge and
                    // shutdown.
                    LiveEventBus.get("accumulate_device_run_time", String::class.java)
                        .post(mac)
                }
            }
        }
        // Posted for every state after the cache has changed, so subscribers that read
        // DeviceHelper see the new connection state.
        LiveEventBus.get<Any>("connect_state")
            .post(ConnectStateEvent(state, mac, device, gatt, status, e, bleRecycled))
    }


    /**
     * 固件更新回调
     *
     * @param state: 升级状态
     * @param success:操作是否成功
     * @param targetVersion：目标版本的固件
     * @param currentVersion：当前设备的固件版本
     * @param mac: 操作设备MAC
     * @param code：错误码
     * @param message：错误提示信息
     */
    fun postFirmwareUpdateEvent(
        state: Int = -1,
        success: Boolean = false,
        targetVersion: Int = 0,
        currentVersion: Int = 0,
        mac: String = "",
        code: CmdUtils.FailCode? = null,
        message: String = ""
    ) {
        // Firmware progress only changes the cache on success, and only through isUpgraded. All
        // other values go to subscribers unchanged.
        if (success) {
            DeviceHelper.getConnectDevice(mac)?.apply {
                // isUpgraded is raised only when the reported current version equals the target.
                // Example: target 12 and current 12 set it, while current 11 leaves it as it was.
                // The flag suppresses the bind event in postVersionInfoEvent until a disconnect
                // clears it.
                if (currentVersion == targetVersion) {
                    isUpgraded = true
                }
            }
        }
        LiveEventBus.get<Any>("DEVICE_FIRMWARE_UPDATE").post(
            FirmwareUpdateEvent(
                state,
                targetVersion,
                currentVersion,
                success,
                message,
                code,
                mac
            )
        )
    }


    /**
     * 查询设备序列号回调
     *
     * @param success:操作是否成功
     * @param sn：返回设备序列号
     * @param mac: 操作设备MAC
     * @param code：错误码
     * @param message：错误提示信息
     */
    fun postGetDeviceSnEvent(
        success: Boolean = false,
        sn: String = "",
        mac: String = "",
        code: CmdUtils.FailCode? = null,
        message: String = ""
    ) {
        // The serial number is not cached, so subscribers must take it from this event.
        LiveEventBus.get<Any>("get_device_sn")
            .post(ReadDeviceSnEvent(sn, success, message, code, mac))
    }





    /**
     * 心跳 发送的event 设备状态 1 ：
     * @param info 心跳数据
     * @param mac: 操作设备MAC
     */
    fun postHeartBeat1EventEvent(
        info: HeartbeatRspInfo,
        mac: String
    ) {
        //更新心跳数据：[RspHeartBeatInfo]
        DeviceHelper.getConnectDevice(mac)?.apply bean@{
            // The inner map is created once per MAC and reused by later heartbeats, which is what
            // allows heartbeat2 to find it.
            if (!heartbeatParams.containsKey(mac)){
                heartbeatParams[mac] = HashMap()
            }
            //【心跳中第一位固件状态字段】保存固件状态
            runState = WearConstants.RunState.values()[info.runStatus.ordinal]
            //更新数据使用仓储 [info]
            deviceRunParamsInDTO?.apply {
                // runState and the DTO state are mapped from the protocol enum by ordinal.
                // WearConstants.RunState must list its states in the same order, with at least as
                // many entries, or values()[...] throws.
                updateParams(
                    RspHeartBeatInfo(
                        WearConstants.RunState.values()[info.runStatus.ordinal],
                        info.runSecond,
                        info.workTimeMinute,
                        info.mode,
                        info.pulseGears,
                        info.temperature,
                        info.temperaturePartition01,
                        info.temperaturePartition02,
                        DeviceHelper.getVolumeInfo(info.voiceVibrateInfo),
                        info.electricity,
                        info.deviceWearStatus,
                        info.productModel,
                        info.rawVoiceVibrateDataHex,
                    ),
                    this@bean.deviceMac, this@bean.deviceName
                )
                // Mode-name resolution follows postChangePulseModeEvent: the three listed
                // Bluetooth names match by cmdIndex and pkId, and other models use
                // getCurrentRecipeId and getCurrentRecipeName. Here a mode above the list size
                // keeps the previous name and recipe id, and no click event is sent.
                when(this@bean.bluetoothName) {
                    "SKG_K3","SKG_K4-2","SKG_K5 mini"->{
                        if (CollectionUtils.isNotEmpty(this@bean.controlModeList)){
                            this@bean.controlModeList.forEach {
                                if (it.cmdIndex !=null && it.cmdIndex == info.mode) {
                                    deviceRunParamsInDTO?.pulseModeName = it.name
                                    // A matching entry without a pkId makes !! throw on every
                                    // heartbeat.
                                    deviceRunParamsInDTO?.pulseModeRecipeId = it.pkId!!.toInt()
                                }
                            }
                        }
                    }
                    else ->{
                        if (CollectionUtils.isNotEmpty(this@bean.controlModeList)){
                            // A negative mode passes this check. The lookups then find no cmdIndex
                            // match and write recipe id 0 and an empty name.
                            if (info.mode <= this@bean.controlModeList.size) {
                                this@bean.deviceRunParamsInDTO?.pulseModeRecipeId =
                                    getCurrentRecipeId(this@bean, info.mode)
                                pulseModeName =
                                    getCurrentRecipeName(this@bean, info.mode)
                            }
                        }
                    }
                }
            }
            // The volume flags are refreshed from every heartbeat. They replace whatever
            // postChangeVoiceEvent last stored.
            mDeviceVolumeInfoBean?.apply {
                val volumeInfo =
                    DeviceHelper.getVolumeInfo(info.voiceVibrateInfo)

                voiceModel = volumeInfo.voiceModel
                isVoice = volumeInfo.isVoice
                isVoiceMultiGear = volumeInfo.isVoiceMultiGear
                isVibrate = volumeInfo.isVibrate

                // mute is written only while voice is supported. Once written, it stays in the map
                // even if a later heartbeat reports isVoice false.
                if (isVoice){
                    heartbeatParams[mac]?.put("mute",if (isVoiceMultiGear) "0"/*非静音*/ else "1")
                }
            }
            // Both timers are started from every heartbeat1, so they start only after the device
            // has sent one.
            accumulateSecond?.startTimer()
            buriedPointAccumulateSecond?.startTimer()
            // This is the same jump-page test that decides on connect whether the challenge timer
            // is created.
            if (jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_8.key ||jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_13.key ){
                //换算有效佩戴时长
                DeviceHelper.newUserDeviceBean?.apply {
                    //有效佩戴时长
                    bowHeadChallengeAccumulateSecond?.k52TimeRelatedEvents()
                }
            }
            // Everything below, including the delayed basics read, is skipped when the bean has no
            // analytics collector.
            if (mDeviceBurialPointCollectManage!=null) {
                //脉冲1
                if (deviceTechniqueModeType == DeviceTechniqueModeType.PULSE_MODE.key||deviceTechniqueModeType == DeviceTechniqueModeType.PULSE_AND_VIBRATE_MODE.key){
                    val functionGear = DeviceHelper.getFunctionGear(
                        FunctionType.FUNCTION_TYPE_ADDMODE.key,
                        this.functionList
                    )
                    if (ObjectUtils.isNotEmpty(functionGear)
                        && CollectionUtils.isNotEmpty(functionGear?.gear)){
                        heartbeatParams[mac]?.put("pulseMode", info.mode.toString())
                        heartbeatParams[mac]?.put(
                            "pulseModeName",
                            functionGear?.gear!!.getOrNull(info.mode - 1) ?: ""
                        )
                        heartbeatParams[mac]?.put("pulseCategoryId", "0")
                        heartbeatParams[mac]?.put("pulseSpecialFlag", "0")
                    }else {
                        // Without add-mode gears, pulseMode carries the recipeId of the control
                        // mode whose cmdIndex equals the mode, or an empty string when none
                        // matches. pulseCategoryId and pulseSpecialFlag are not written on this
                        // path, so values from an earlier heartbeat stay in the map.
                        var engineType=""
                        for (controlMode in controlModeList) {
                            if (info.mode == controlMode.cmdIndex) {
                                engineType = controlMode.recipeId.toString()
                                break
                            }
                        }
                        heartbeatParams[mac]?.put("pulseMode", engineType)
                        heartbeatParams[mac]?.put("pulseModeName", "")
                    }
                }
                // These keys are written for every technique type, whether or not the pulse-mode
                // keys above were written.
                heartbeatParams[mac]?.put("pulseGears",info.pulseGears)

                // Remaining seconds are workTimeMinute * 60 - runSecond. Example: 15 minutes with
                // 300 seconds run gives 600. Nothing clamps the result, so a runSecond above the
                // total gives a negative value.
                heartbeatParams[mac]?.put("remainingDuration",info.workTimeMinute*60-info.runSecond)
                heartbeatParams[mac]?.put("electricity", info.electricity.toInt()) // 电量
                // deviceRunStatus and volume are stored as the protocol enums' ordinals, not as
                // names.
                heartbeatParams[mac]?.put("deviceRunStatus", info.runStatus.ordinal)// 工作状态
                heartbeatParams[mac]?.put("hotCompressGears",info.temperature)// 热压档位
                heartbeatParams[mac]?.put("volume", info.voiceVibrateInfo.voiceModel.ordinal)

                // Devices without heartbeat2 report from here. Devices with heartbeat2 report the
                // merged map from postHeartBeat2Event instead, so each heartbeat pair produces one
                // report.
                if (!isSupportHeartBeat2) {//只有心跳一没有心跳二的设备需要插入uiMode字段
                    heartbeatParams[mac]?.put("uiMode", if (isSupportVoice) 0 else -1)
                    // The ?: fallback only matters if the entry is missing, since the top of this
                    // method creates it.
                    mDeviceBurialPointCollectManage?.receiveHeartBeat(heartbeatParams[mac]?:HashMap())
                }
                // The flag is set before the read is scheduled, so heartbeats that arrive during
                // the one-second delay do not schedule a second read. Charge, reset, shutdown and
                // disconnect clear it, so the next heartbeat1 schedules the read again.
                if(!isReadBasicsDeviceInfo){
                    //连上后读取基础信息
                    isReadBasicsDeviceInfo = true
                    // The task runs on the main looper after 1000 ms and uses the bean captured
                    // when it was scheduled.
                    Handler(Looper.getMainLooper()).postDelayed({
                        val readBasicsDeviceInfoTask = ReadBasicsDeviceInfoTask(this@bean)
                        readBasicsDeviceInfoTask.doWork()
                    },1000)
                }
            }
        }
        // Posted even when the MAC is not connected, in which case none of the work above ran.
        LiveEventBus.get<Any>("device_heart_beat1").post(HeartBeat1Event(info, mac))
    }

    /**
     * 心跳 发送的event 设备状态 2 ：
     * @param info 心跳数据
     * @param mac: 操作设备MAC
     */
    fun postHeartBeat2Event(
        info: HeartbeatRespInfo2,
        mac: String
    ) {
         // For a connected MAC, the heartbeat2 values are always copied into the DTO. The
         // analytics part needs both a collector and the map that heartbeat1 created.
         DeviceHelper.getConnectDevice(mac)?.apply {
            // heartbeatParamMap is the same HashMap that heartbeat1 fills for this MAC, not a copy.
            // Keys written here sit beside heartbeat1's keys, and the merged map is reported at the
            // end of this block.
            val heartbeatParamMap = if (heartbeatParams.containsKey(deviceMac))heartbeatParams[deviceMac] else null
            // Heartbeat2 overwrites the settings that the individual change callbacks cache, so
            // the latest heartbeat wins over an earlier change event. infraredGear comes from
            // ledBrightness and starUiModel from uiInterface.
            deviceRunParamsInDTO?.apply {
                vibrationMode = info.vibrationMode
                vibrationGear = info.vibrationGears
                infraredGear = info.ledBrightness
                starUiModel = info.uiInterface
                isPause = info.suspendedState
                auxiliaryHeatingGear = info.auxiliaryHeating
                bowHeadRemindSwitch = info.bowHeadRemindSwitch
                bowHeadRemindState = info.bowHeadRemindState
                smartMassageSwitch = info.smartMassageSwitch
                coldCompressLevel = info.coldCompressLevel
                bootTime = info.bootTime

                painToleranceState = info.painToleranceState
                painToleranceCurrValue = info.painToleranceCurrValue
                painToleranceMax = info.painToleranceMax
                painToleranceMin = info.painToleranceMin

            }
            // The vibration mode name follows the postChangeVibrationModeEvent rule: up to the
            // list size it is looked up by cmdIndex, and above it the fixed resource string and
            // recipe id 0 are written.
            if (CollectionUtils.isNotEmpty(controlModeList)){
                if (info.vibrationMode<=controlModeList.size){
                    deviceRunParamsInDTO?.vibrationModeName = getCurrentRecipeName(this,info.vibrationMode)

                    deviceRunParamsInDTO?.vibrationModeRecipeId = getCurrentRecipeId(this,info.vibrationMode)
                }else{
                    deviceRunParamsInDTO?.vibrationModeName = ResourceUtils.getString(R.string.d_upgrade_39)
                    deviceRunParamsInDTO?.vibrationModeRecipeId = 0
                }
            }
            if (mDeviceBurialPointCollectManage!=null) {
                if (heartbeatParamMap != null) {
                    // Mirrors heartbeat1's pulse keys for vibrate devices: mode 1 names gear[0].
                    // Without vibrate-mode gears, the recipeId of the control mode with a matching
                    // cmdIndex is used, or an empty string.
                    if (deviceTechniqueModeType == DeviceTechniqueModeType.VIBRATE_MODE.key||deviceTechniqueModeType == DeviceTechniqueModeType.PULSE_AND_VIBRATE_MODE.key) {
                        val vibrateModesFunction =
                            DeviceFunctionConverUtil.getFunctionGear(
                                FunctionType.FUNCTION_TYPE_VIBRATE_MODES.key,
                                this.functionList
                            )
                        if (ObjectUtils.isNotEmpty(vibrateModesFunction)
                            && CollectionUtils.isNotEmpty(vibrateModesFunction?.gear)
                        ) {
                            heartbeatParamMap["vibrateMode"] = info.vibrationMode.toString()
                            heartbeatParamMap["vibrateModeName"] =
                                vibrateModesFunction?.gear!!.getOrNull(info.vibrationMode - 1) ?: ""// 震动模式名称
                            heartbeatParamMap["vibrateCategoryId"] = "0"
                            heartbeatParamMap["vibrateSpecialFlag"] = "0"
                        } else {
                            var engineType=""
                            for (controlMode in this.controlModeList) {
                                if (info.vibrationMode == controlMode.cmdIndex) {
                                    engineType = controlMode.recipeId.toString()
                                    break
                                }
                            }
                            heartbeatParamMap["vibrateMode"] = engineType
                            heartbeatParamMap["vibrateModeName"] =""
                        }
                    }
                    heartbeatParamMap["vibrateGears"] = info.vibrationGears
                    // auxiliaryHeatingGears is written only when it is non-zero. A zero leaves
                    // whatever value the map already holds.
                    if (info.auxiliaryHeating != 0) {
                        heartbeatParamMap["auxiliaryHeatingGears"] = info.auxiliaryHeating
                    }

                    // The pain range is recorded only when min and max differ. Example: min 3 and
                    // max 8 write both keys, while min 0 and max 0 write neither.
                    if (info.painToleranceMin != info.painToleranceMax){
                        heartbeatParamMap["ai_strength_min"] = info.painToleranceMin
                        heartbeatParamMap["ai_strength_max"] = info.painToleranceMax
                    }

                    // uiMode takes the device's uiInterface when voice is supported and -1
                    // otherwise. Heartbeat1 writes uiMode only for devices without heartbeat2, so
                    // the two writes never compete.
                    heartbeatParamMap["uiMode"] = if (isSupportVoice) info.uiInterface else -1
                    //更新：INFRARED 红外档位
                    heartbeatParamMap["infraredGears"] = info.ledBrightness
                    mDeviceBurialPointCollectManage?.receiveHeartBeat(heartbeatParamMap)
                }
            }

        }
        // Posted whether or not the analytics report above ran.
        LiveEventBus.get<Any>("device_heart_beat2").post(HeartBeat2Event(info, mac))
    }

    /**
     * Forwards the result of a notify setup. notifyType has no default, so every caller must pass
     * it. Nothing is cached.
     */
    fun postNotifyEvent(
        success: Boolean = false,
        e: BleException? = null,
        mac: String = "",
        notifyType: Int
    ) {
        LiveEventBus.get<Any>("device_ble_notify")
            .post(BleNotifyEvent(e, success, mac,notifyType))
    }

    /**
     * 离线模式交互的各类角度数据回调
     *
     * @param success:操作是否成功
     * @param list: 各类角度数据
     * @param mac: 操作设备MAC
     * @param code：错误码
     * @param message：错误提示信息
     */
    fun postOffLineAngleDataEvent(
        success: Boolean = false,
        list: ArrayList<AngleData>? = null,
        mac: String = "",
        code: CmdUtils.FailCode? = null,
        message: String = ""
    ) {
        // Passthrough: the angle list goes to subscribers as given, and nothing is cached.
        LiveEventBus.get<Any>("offline_angle_data").post(
            OffLineAngleDataEvent(
                list,
                success,
                message,
                code,
                mac
            )
        )
    }

    /**
     * 暂停使用回调
     * @param success:操作是否成功
     * @param isPause:是否暂停
     * @param mac: 操作设备MAC
     * @param code：错误码
     * @param message：错误提示信息
     */
    fun postPauseUsingEvent(
        success: Boolean = false,
        isPause: Boolean = false,
        mac: String = "",
        code: CmdUtils.FailCode? = null,
        message: String = ""
    ) {
        // The pause flag is cached on success. Heartbeat2 refreshes it from suspendedState.
        if (success) {
            DeviceHelper.getConnectDevice(mac)?.apply {
                deviceRunParamsInDTO?.isPause = isPause
            }
        }
        LiveEventBus.get<Any>("device_pause_using")
            .post(PauseUsingEvent(isPause, success, message, code, mac))
    }

    /**
     * 查询活动量信息回调
     *
     * @param success:操作是否成功
     * @param switchState：活动量开关
     * @param time：活动时间
     * @param activityValue：目标活动量
     * @param total：总数
     * @param mac：操作设备MAC
     * @param code：错误码.
     * @param message：错误提示信息
     */
    fun postQueryActivityAmountInfoEvent(
        success: Boolean = false,
        switchState: Boolean = false,
        time: Int = 0,
        activityValue: Int = 0,
        total: Int = 0,
        mac: String = "",
        code: CmdUtils.FailCode? = null,
        message: String = ""
    ) {

        // Same cache update as postChangeActivityAmountInfoEvent, plus total, which only this
        // query reports.
        if (success) {
            DeviceHelper.getConnectDevice(mac)?.apply {
                readActivityAmountInfo = true
                mActivityAmountInfo?.activityValue = activityValue
                mActivityAmountInfo?.time = time
                mActivityAmountInfo?.switchState = switchState
                mActivityAmountInfo?.total = total
            }
        }
        LiveEventBus.get<Any>("query_activity_amount_info").post(
            QueryActivityAmountInfoEvent(
                switchState,
                time,
                activityValue,
                total,
                success,
                message,
                code,
                mac
            )
        )
    }

    /**
     * 查询低头提醒信息回调
     *
     * @param success:操作是否成功
     * @param switchState：提醒开关
     * @param smart：智能提醒
     * @param time：时间间隔
     * @param angle：提醒角度
     * @param total：总数
     * @param mac：操作设备MAC
     * @param code：错误码.
     * @param message：错误提示信息
     */
    fun postQueryBowHeadRemindInfoEvent(
        success: Boolean = false,
        switchState: Boolean = false,
        smart: Boolean = false,
        time: Int = 0,
        angle: Int = 0,
        total: Int = 0,
        mac: String = "",
        code: CmdUtils.FailCode? = null,
        message: String = ""
    ) {
        // Marks the reminder settings as read and caches them all, including the total that the
        // change path leaves alone.
        if (success) {
            DeviceHelper.getConnectDevice(mac)?.apply {
                readBowHeadRemindInfo = true
                mBowHeadRemindInfo?.smart = smart
                mBowHeadRemindInfo?.angle = angle
                mBowHeadRemindInfo?.time = time
                mBowHeadRemindInfo?.switchState = switchState
                mBowHeadRemindInfo?.smart = smart
                mBowHeadRemindInfo?.total = total
            }
        }
        LiveEventBus.get<Any>("query_bow_head_remind_info").post(
            QueryBowHeadRemindInfoEvent(
                switchState,
                smart,
                time,
                angle,
                total,
                success,
                message,
                code,
                mac
            )
        )
    }

    /**
     * 查询离线数据信息
     * @param success:操作是否成功
     * @param value1
     * @param value2
     * @param value3
     * @param value4
     * @param value5
     * @param mac operate the  mac
     * @param code 错误码
     * @param message：错误提示信息
     */
    fun postQueryOfflineInfoEvent(
        success: Boolean = false,
        value1: Int = 0,
        value2: Int = 0,
        value3: Int = 0,
        value4: Int = 0,
        value5: Int = 0,
        mac: String = "",
        code: CmdUtils.FailCode? = null,
        message: String = ""
    ) {
        // Passthrough of the five offline values. Nothing is cached.
        LiveEventBus.get<Any>("query_offline_info").post(
            QueryOfflineInfoEvent(
                value1,
                value2,
                value3,
                value4,
                value5,
                success,
                message,
                code,
                mac
            )
        )
    }

    /**
     * 查询遥控器列表回调
     *
     * @param success:操作是否成功
     * @param macList：mac地址列表
     * @param mac: operate the device mac
     * @param code：错误码.
     * @param message：错误提示信息
     */
    fun postQueryRemoteControlEvent(
        success: Boolean = false,
        macList: ArrayList<String> = ArrayList(),
        mac: String = "",
        code: CmdUtils.FailCode? = null,
        message: String = ""
    ) {
        // The remote list is forwarded as given and not stored on the bean.
        LiveEventBus.get<Any>("query_remote_control")
            .post(QueryRemoteControlEvent(macList, success, message, code, mac))
    }

    /**
     * 获取本地已激活的激活码
     * @param success:操作是否成功
     * @param activeDate：激活码
     * @param isActivated：是否已激活
     * @param mac: 操作设备MAC
     * @param code：错误码
     * @param message：错误提示信息
     */
    fun postReadDeviceActivationStatusEvent(
        success: Boolean = false,
        activeDate: String = "",
        isActivated: Boolean = false,
        mac: String = "",
        code: CmdUtils.FailCode? = null,
        message: String = ""
    ) {
        // Activation status is only forwarded. Note that success comes first in this constructor.
        LiveEventBus.get<Any>("read_device_activation_status")
            .post(
                ReadDeviceActivationStatusEvent(
                    success,
                    activeDate,
                    isActivated,
                    message,
                    code,
                    mac
                )
            )
    }

    /**
     * 读取本地配方信息回调
     * @param success:操作是否成功
     * @param recipeCount：配方数量
     * @param recipeIdList：配方编号（类型）列表
     * @param recipeVersionList：配方版本号列表
     * @param mac: 操作设备MAC
     * @param code：错误码
     * @param message：错误提示信息
     */
    fun postReadRecipeInfoEvent(
        recipeCount: Int = 0,
        recipeIdList: MutableList<Int> = ArrayList(),
        recipeVersionList: MutableList<Long> = ArrayList(),
        success: Boolean = false,
        mac: String = "",
        code: CmdUtils.FailCode? = null,
        message: String = ""
    ) {
        if (success) {
            DeviceHelper.getConnectDevice(mac)?.apply {
                // readLocalRecipe records that the device's recipe list was read. The failure
                // branch clears it.
                readLocalRecipe = true
                // The cached recipe list is rebuilt from scratch on each successful read, so
                // recipes the device no longer reports drop out.
                this.deviceRecipeInfoList.clear()

                //APP分配的配方ID，排在内置模式之后依次递增
                var recipeCmdIndex = 0
                // First pass: each normal mode increments recipeCmdIndex and is marked present.
                // Every other mode is marked absent, and when the device supports both the mode
                // library and recipe upgrade, its cmdIndex is reset to 0 until the second pass
                // gives it a number.
                controlModeList.forEach { deviceControlMode ->
                    if (deviceControlMode.specialFlag == WearConstants.RecipeModeType.RECIPE_MODE_TYPE_NORMAL.ordinal) {
                        recipeCmdIndex++
                        deviceControlMode.isExist = true//是否下发0：否 1：是【删除=0】
                    } else {
                        if (isSupportModeLibrary && isSupportRecipeUpgrade) {
                            deviceControlMode.cmdIndex = 0//APP分配的配方ID
                        }
                        deviceControlMode.isExist = false//是否下发0：否 1：是【删除=0】
                    }
                }
                //更新设备配方
                for (recipeIndex in 0 until recipeCount) {
                    // recipeIdList and recipeVersionList must each hold at least recipeCount
                    // entries, or the indexing throws. A recipeCount of 0 leaves the list empty
                    // and every special mode absent.
                    val deviceRecipeInfoBean = DeviceRecipeInfoBean(
                        recipeIdList[recipeIndex], recipeVersionList[recipeIndex].toString()
                    )
                    deviceRecipeInfoList.add(deviceRecipeInfoBean)
                }

                // Second pass: each recipe the device reported gets the next number after the
                // built-in modes, in the device's order. Example: 3 normal modes and reported ids
                // [7, 9] give the special mode with recipeId 7 cmdIndex 4, and the one with
                // recipeId 9 cmdIndex 5. A reported id with no matching special mode still uses up
                // a number.
                for (deviceRecipeInfoBean in deviceRecipeInfoList) {
                    recipeCmdIndex++
                    for (i in controlModeList.indices) {
                        // Every special mode with this recipeId is updated, so duplicates in
                        // controlModeList share one cmdIndex.
                        if (controlModeList[i].specialFlag == WearConstants.RecipeModeType.RECIPE_MODE_TYPE_SPECIAL.ordinal &&
                            controlModeList[i].recipeId == deviceRecipeInfoBean.recipeId) {
                            controlModeList[i].cmdIndex = recipeCmdIndex//APP分配的配方ID
                            controlModeList[i].isExist = true//是否下发0：否 1：是【删除=0】
                        }
                    }
                }
            }
        } else {
            // A failed read clears the flag but leaves the earlier recipe list and mode numbers in
            // place.
            DeviceHelper.getConnectDevice(mac)?.apply {
                readLocalRecipe = false
            }
        }
        // Posted after the mode numbers are reassigned, so subscribers that read controlModeList
        // see the new cmdIndex values.
        LiveEventBus.get<Any>("DEVICE_READ_RECIPE_INFO").post(
            ReadRecipeInfoEvent(
                recipeCount,
                recipeIdList,
                recipeVersionList,
                success,
                message,
                code,
                mac
            )
        )
    }

    /**
     * 配方更新回调
     * @param state：升级状态
     * @param success:操作是否成功
     * @param value1：数据1
     * @param value2：数据2
     * @param mac: 操作设备MAC
     * @param code：错误码
     * @param message：错误提示信息
     */
    fun postRecipeUpdateEvent(
        state: Int = -1,
        success: Boolean = false,
        value1: Int = 0,
        value2: Int = 0,
        mac: String = "",
        code: CmdUtils.FailCode? = null,
        message: String = ""
    ) {
        // Recipe update progress is only forwarded. The read callback above handles renumbering.
        LiveEventBus.get<Any>("DEVICE_RECIPE_UPDATE")
            .post(RecipeUpdateEvent(state, value1, value2, success, message, code, mac))
    }

    /**
     * 控制【记录】设备激活码回调
     * @param success:操作是否成功
     * @param isActivated：是否已激活 (true: 已激活 false：未激活)
     * @param mac: 操作设备MAC
     * @param code：错误码
     * @param message：错误提示信息
     */
    fun postRecordDeviceActivationStatusEvent(
        success: Boolean = false,
        isActivated: Boolean = false,
        mac: String = "",
        code: CmdUtils.FailCode? = null,
        message: String = ""
    ) {
        // Only forwarded. Note that success comes first in this constructor, as in the
        // read-activation event.
        LiveEventBus.get<Any>("record_device_activation_status")
            .post(RecordDeviceActivationStatusEvent(success, isActivated, message, code, mac))
    }

    /**
     * 上传离线数据同步结果指令回调
     * @param success:操作是否成功
     * @param synced：同步是否完成
     * @param mac: 操作设备MAC
     * @param code：错误码
     * @param message：错误提示信息
     */
    fun postReportOffLineDataSyncResultEvent(
        success: Boolean = false,
        synced: Boolean = false,
        mac: String = "",
        code: CmdUtils.FailCode? = null,
        message: String = ""
    ) {
        // Only forwarded. Nothing on the bean tracks the sync result.
        LiveEventBus.get<Any>("report_offline_data_sync_result").post(
            ReportOffLineDataSyncResultEvent(
                synced,
                success,
                message,
                code,
                mac
            )
        )
    }

    /**
     * 恢复归零回调
     *
     * @param success:操作是否成功
     * @param isReset: 是否重置
     * @param mac: 操作设备MAC
     * @param code：错误码
     * @param message：错误提示信息
     */
    fun postResetEvent(
        success: Boolean = false,
        isReset: Boolean = false,
        mac: String = "",
        code: CmdUtils.FailCode? = null,
        message: String = ""
    ) {
        if (success) {
            DeviceHelper.getConnectDevice(mac)?.apply {
                // Reset zeroes pulse, temperature and run time, and restores the work time to 15.
                // Vibration, infrared and auxiliary heating keep their cached values.
                isReadBasicsDeviceInfo = false
                deviceRunParamsInDTO?.pulseGear = 0//脉冲
                deviceRunParamsInDTO?.temperaturePattern = 0//温度
                deviceRunParamsInDTO?.timeLevel = 15//工作时长(分钟）
                deviceRunParamsInDTO?.runSecond = 0//运行时长
            }
            //换算有效佩戴时长
            DeviceHelper.newUserDeviceBean?.apply {
                //有效佩戴时长
                bowHeadChallengeAccumulateSecond?.k52TimeRelatedEvents()
            }
        }
        // Posted whether or not the reset succeeded.
        LiveEventBus.get<Any>("device_reset")
            .post(ResetEvent(isReset, success, message, code, mac))
    }

    /**
     * 传感器数据收集控制回调
     * @param success: 操作是否成功
     * @param state：状态。0:关闭，1:打开
     * @param interval: 数据发送间隔时间
     * @param mac: 操作设备MAC
     * @param code ：错误码
     * @param message：错误提示信息
     */
    fun postSensorCollectControlEvent(
        success: Boolean = false,
        state: Int = 0,
        interval: Int = 500,
        mac: String = "",
        code: CmdUtils.FailCode? = null,
        message: String = ""
    ) {
        // interval defaults to 500 and is forwarded as given, with no range check.
        LiveEventBus.get<Any>("device_sensor_collect_control")
            .post(SensorCollectControlEvent(state, interval, success, message, code, mac))
    }

    /**
     * 传感器数据
     * @param value1
     * @param value2
     * @param value3
     * @param mac
     */
    fun postSensorCollectReportEvent(
        value1: Int = 0,
        value2: Int = 0,
        value3: Int = 0,
        mac: String = ""
    ) {
        // Sensor samples are only forwarded and are never cached.
        LiveEventBus.get<Any>("device_sensor_collect_report")
            .post(SensorCollectReportEvent(value1, value2, value3, mac))
    }

    /**
     * 关机回调
     * @param success:操作是否成功
     * @param shutDown：是否强制断电
     * @param mac: 操作设备MAC
     * @param code ：错误码
     * @param message：错误提示信息
     */
    fun postShutDownEvent(
        success: Boolean = false,
        shutDown: Boolean = false,
        mac: String = "",
        code: CmdUtils.FailCode? = null,
        message: String = ""
    ) {
        // Unlike the other callbacks, this reset does not depend on success. Any shutdown callback
        // for a connected MAC zeroes the run parameters and sets isShutdown.
        DeviceHelper.getConnectDevice(mac)?.apply {
            isReadBasicsDeviceInfo = false
            deviceRunParamsInDTO?.pulseGear = 0
            deviceRunParamsInDTO?.temperaturePattern = 0
            deviceRunParamsInDTO?.vibrationGear = 0
            deviceRunParamsInDTO?.runSecond = 0
            deviceRunParamsInDTO?.timeLevel = 0
            deviceRunParamsInDTO?.auxiliaryHeatingGear = 0

            // isShutdown makes the later disconnect callback skip its error upload.
            isShutdown = true
            LiveEventBus.get("accumulate_device_run_time", String::class.java)
                .post(mac)

            val buriedPointDataMap = HashMap<String, Any>()
            buriedPointDataMap["actionId"] =
                DeviceBurialPointActionId.ACTION_BLUETOOTH_OFF.key
            // Logged as a device-side power-off and sent immediately through updateRightNow.
            buriedPointDataMap["changeType"] = "device"
            buriedPointDataMap["reason"] =
                BleDisconnectDeviceReasonType.DEVICE_FORCE_POWER_OFF.key

            mDeviceBurialPointCollectManage?.updateRightNow(buriedPointDataMap)
        }
        //换算有效佩戴时长
        DeviceHelper.newUserDeviceBean?.apply {
            //有效佩戴时长
            bowHeadChallengeAccumulateSecond?.k52TimeRelatedEvents()
        }

        // The challenge flush above and this event both run even when the MAC is not connected.
        LiveEventBus.get<Any>("device_shut_down")
            .post(ShutDownEvent(shutDown, success, message, code, mac))
    }

    /**
     * 开始使用回调
     * @param startValue：开始值
     * @param pulseMode：脉冲模式
     * @param pulseGear：脉冲1档位
     * @param temperaturePattern：热压模式
     * @param info：震动&音量信息
     * @param success:操作是否成功
     * @param mac: 操作设备MAC
     * @param code：错误码
     * @param message：错误提示信息
     */
    fun postStartUseEvent(
        startValue: Int = 0,
        pulseMode: Int = 0,
        pulseGear: Int = 0,
        temperaturePattern: Int = 0,
        info: VoiceVibrateInfo? = null,
        success: Boolean = false,
        mac: String = "",
        code: CmdUtils.FailCode? = null,
        message: String = ""
    ) {
        // On success, the temperature pattern, pulse gear and pulse mode are cached, and the
        // challenge timer is flushed.
        if (success) {
            DeviceHelper.getConnectDevice(mac)?.apply {
                //热压模式
                deviceRunParamsInDTO?.temperaturePattern = temperaturePattern
                //脉冲1档位
                deviceRunParamsInDTO?.pulseGear = pulseGear
                //脉冲1模式
                deviceRunParamsInDTO?.pulseMode = pulseMode
            }

            //换算有效佩戴时长
            DeviceHelper.newUserDeviceBean?.apply {
                //有效佩戴时长
                bowHeadChallengeAccumulateSecond?.k52TimeRelatedEvents()
            }
        }
        // info is only forwarded. The volume bean is not updated here, unlike in
        // postChangeVoiceEvent.
        LiveEventBus.get<Any>("device_start_use").post(
            StartUseEvent(
                startValue,
                pulseMode,
                pulseGear,
                temperaturePattern,
                info,
                success,
                message,
                code,
                mac
            )
        )
    }



    /**
     * 同步离线数据回调
     *
     * @param success:操作是否成功
     * @param value: 数据值
     * @param bs：离线数据字节数组
     * @param mac: 操作设备MAC
     * @param code：错误码
     * @param message：错误提示信息
     */
    fun postSyncOfflineDataEvent(
        success: Boolean = false,
        value: Int = 0,
        bs: ByteArray? = null,
        mac: String = "",
        code: CmdUtils.FailCode? = null,
        message: String = ""
    ) {

        // Passthrough: the offline byte array and value are forwarded as given.
        LiveEventBus.get<Any>("sync_offline_data").post(
            SyncOfflineDataEvent(
                value,
                bs,
                success,
                message,
                code,
                mac
            )
        )
    }

    /**
     * 解绑遥控器回调
     *
     * @param success:操作是否成功
     * @param unbound：是否解绑
     * @param remoteControlMac: 遥控器MAC
     * @param mac  ： operate the  device mac
     * @param code ：错误码
     * @param message： 错误提示信息
     */
    fun postUnbindRemoteControlEvent(
        success: Boolean = false,
        unbound: Boolean = false,
        remoteControlMac: String = "",
        mac: String = "",
        code: CmdUtils.FailCode? = null,
        message: String = ""
    ) {
        // Only forwarded. The remote list cached elsewhere is not changed here.
        LiveEventBus.get<Any>("unbind_remote_control")
            .post(UnbindRemoteControlEvent(unbound, remoteControlMac, success, message, code, mac))
    }

    /**
     * 获取版本信息
     * @param success:操作是否成功
     * @param protocolVer：协议号
     * @param deviceModel：设备型号
     * @param hardwareVer：硬件号
     * @param softwareVer：软件号
     * @param mac: 操作设备MAC
     * @param code：错误码
     * @param message：错误提示信息
     */
    fun postVersionInfoEvent(
        success: Boolean = false,
        protocolVer: String = "",
        deviceModel: String = "",
        hardwareVer: String = "",
        softwareVer: String = "",
        mac: String = "",
        code: CmdUtils.FailCode? = null,
        message: String = ""
    ) {
        if (success) {
            DeviceHelper.getConnectDevice(mac)?.apply {
                readLocalVersionInfo = true

                // deviceType comes from the bean, not from the callback.
                deviceVersionInfo = DeviceVersionInfoBean(
                    protocolVer, deviceModel, hardwareVer, softwareVer, deviceType
                )
                // The bind event is recorded only while isUpgraded is false, so after a firmware
                // update on this connection only the connect event is recorded. The connect event
                // is recorded on every successful read.
                if (!isUpgraded){
                    DataAcquisitionUtil.instance
                        .clickBindDeviceEvent(deviceClass, bluetoothName,deviceVersionInfo!!.softwareVersion)
                }
                DataAcquisitionUtil.instance.clickConnectDeviceEvent(deviceClass, bluetoothName,deviceVersionInfo!!.softwareVersion)
            }
        }
        // Posted for failures too, with the empty default strings when the caller passed none.
        LiveEventBus.get<Any>("DEVICE_VERSION_INFO").post(
            ReadVersionInfoEvent(
                protocolVer,
                deviceModel,
                hardwareVer,
                softwareVer,
                success,
                message,
                code,
                mac
            )
        )
    }

    //region util method

    /**
     * 获取当前的配方id
     *
     * @param mode 模式
     * @return Int
     */
    fun getCurrentRecipeId(userDeviceBean: UserDeviceBean, mode: Int): Int {
        // Linear scan for the first entry whose non-null cmdIndex equals mode. The return inside
        // forEach leaves the whole function, because forEach is inline. Example: entries with
        // cmdIndex 1, 2 and 3 and mode 2 return the second entry's recipeId. With no match the
        // result is 0. A matching entry must have a recipeId, or !! throws.
        userDeviceBean.controlModeList.forEach {
            if (it.cmdIndex != null && mode == it.cmdIndex) {
                return it.recipeId!!.toInt()
            }
        }
        return 0
    }

    /**
     * 获取当前配方名称信息
     *
     * @param mode 模式
     * @return String
     */
    fun getCurrentRecipeName(userDeviceBean: UserDeviceBean, mode: Int): String {
        // Same scan as getCurrentRecipeId. It returns the first matching entry's name, or an empty
        // string when nothing matches. A matching entry with a null name makes !! throw.
        userDeviceBean.controlModeList.forEach {
            if (it.cmdIndex != null && mode == it.cmdIndex) {
                return it.name!!
            }
        }
        return ""
    }

    /**
     * 按生命周期监听指定key的事件
     */
    fun observeEvent(owner: LifecycleOwner, eventKey: String, changeImp: (Any) -> Unit) {
        // Wraps the lambda in an Observer bound to the owner's lifecycle. eventKey must be one of
        // the keys the post methods use, such as "connect_state". Values arrive typed as Any, so
        // the caller casts them to the event class.
        LiveEventBus.get(eventKey, Any::class.java).observe(owner, Observer { changeImp.invoke(it) })
    }

    /**
     * Keeps a single connection when DeviceHelper reports that multiple connections are
     * unsupported. Every other connected device, except those ExDeviceUtils treats as external,
     * gets a USER_SWITCH_DEVICE record and is disconnected. The caller passes the newly connected
     * MAC, which is skipped.
     */
    fun handleMultipleConnect(mac: String) {
        // Returns before any work when multiple connections are supported, so no device is
        // touched.
        if (DeviceHelper.isSupportMultipleConnect()) return
        //手动断开其他连接
        DeviceHelper.getConnectDevices().values.forEach { device ->
            //避免删掉别的设备最新连接成功的数据 && 外设设备不处理直接复用
            if (device.deviceMac != mac && !ExDeviceUtils.isExDevice(device.bluetoothName)) {
                // The action id and changeType are set first. reason is added only on the paths
                // that actually send the record.
                val buriedPointDataMap = HashMap<String, Any>()
                buriedPointDataMap["actionId"] =
                    DeviceBurialPointActionId.ACTION_BLUETOOTH_OFF.key
                buriedPointDataMap["changeType"] = "app"

                // New-architecture devices are disconnected through DeviceBusinessManager by
                // deviceId, and only IBasePainDeviceControl ones log analytics. A device id the
                // manager does not know is neither logged nor disconnected.
                if (NewArchitectureUtil.isGoToNewArchitecture(device.factoryProtocolManagerList)) {
                    //断开指定设备的连接
                    DeviceBusinessManager.getDeviceById(device.deviceId.toString())?.let {
                        if (it is IBasePainDeviceControl) {
                            buriedPointDataMap["reason"] =
                                BleDisconnectDeviceReasonType.USER_SWITCH_DEVICE.key
                            it.getDeviceBurialPointCollectManage()?.updateRightNow(buriedPointDataMap)
                        }
                        it.disConnDevice(null)
                    }
                }else{
                    // Other devices log through their own collector and are disconnected by MAC
                    // through BleNeckService.
                    buriedPointDataMap["reason"] =
                        BleDisconnectDeviceReasonType.USER_SWITCH_DEVICE.key
                    device.mDeviceBurialPointCollectManage?.updateRightNow(buriedPointDataMap)
                    //断开连接(会回调余下流程处理)
                    BleNeckService.get().disconnect(device.deviceMac)
                }
            }
        }
    }

    //endregion
}
