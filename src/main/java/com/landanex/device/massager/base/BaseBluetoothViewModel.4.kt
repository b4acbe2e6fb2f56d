package com.landanex.device.massager.base

import android.bluetooth.BluetoothGatt
import com.jeremyliao.liveeventbus.LiveEventBus
import com.king.bluetooth.fastble.data.BleDevice
import com.king.bluetooth.fastble.exception.BleException
import com.king.bluetooth.protocol.neck.util.CmdUtils
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.utils.ObjectUtils
import com.landanex.device.gather.enums.Scene2Type
import com.landanex.device.gather.util.BuriedErrorMsgUtils
import com.landanex.device.massager.bean.ActivityAmountInfoBean
import com.landanex.device.massager.bean.BowHeadRemindBean
import com.landanex.device.massager.bean.ChangePainToleranceResultBean
import com.landanex.device.massager.bean.DeviceVolumeInfoBean
import com.landanex.device.massager.bean.KeyLockSwitchBean
import com.landanex.device.massager.bean.RspHeartBeatInfo
import com.landanex.device.massager.bean.RspHeartBeatInfo2
import com.landanex.device.massager.bean.SmartMassageSwitchBean
import com.landanex.device.massager.bean.TemperatureResultBean
import com.landanex.device.massager.bean.UserDeviceBean
import com.landanex.device.massager.devices.DeviceHelper
import com.landanex.device.massager.devices.cooperation.bean.BleConnectFailException
import com.landanex.device.massager.devices.cooperation.event.ChargeEvent
import com.landanex.device.module.conversiondata.business.device.constants.WearConstants

/**
 * Each device callback is dropped unless its mac equals userDeviceBean.deviceMac. While
 * userDeviceBean is null, they change no state and publish nothing.
 */
open class BaseBluetoothViewModel : BaseViewModel() {

    private var userDeviceBean: UserDeviceBean? = null

    /**
     * 蓝牙设备连接返回
     *
     * @param bleDevice
     * @param gatt
     * @param status
     */
    open fun onBtConnectSuccess(bleDevice: BleDevice, gatt: BluetoothGatt?, status: Int) {
        // The connection callbacks have no mac filter, so any device's connection is published.
        getLiveDataBleConnectSuccess().value = bleDevice
    }

    /**
     * 蓝牙设备连接异常
     *
     * @param bleDevice
     * @param exception 失败原因
     */
    open fun onBtConnectFail(bleDevice: BleDevice?, exception: BleException?) {
        // Both bleDevice and exception may be null; they are wrapped as they are.
        getLiveDataBleConnectFailException().value = BleConnectFailException(bleDevice, exception)
    }

    /**
     * 蓝牙设备断开连接
     *
     * @param currentUserInitiated
     * @param device
     * @param gatt
     * @param status
     */
    open fun onBtDisConnected(
        currentUserInitiated: Boolean,
        device: BleDevice?,
        gatt: BluetoothGatt?,
        status: Int
    ) {
        getLiveDataBleDisconnectSuccess().value = device
    }

    /**
     * 开关机返回
     */
    open fun onChangeStarModeSuccess(runStatus: Int, mac: String) {
        // This guard is repeated in every device callback. When it passes, heartBeatStart is
        // always called before the LiveData value is set.
        if (userDeviceBean == null || userDeviceBean?.deviceMac != mac) {
            return
        }
        heartBeatStart()
        getLiveDataStartModeInfo().value = runStatus
    }

    /**
     * 修改振动幅度返回
     */
    open fun onChangeVibrationGearsSuccess(
        vibrationMode: Int,
        vibrationFrequency: Int,
        vibrationGere: Int,
        mac: String
    ) {
        if (userDeviceBean == null || userDeviceBean?.deviceMac != mac) {
            return
        }
        heartBeatStart()
        // Only vibrationMode is published; vibrationFrequency and vibrationGere are not forwarded.
        getLiveDataChangeVibrationGear().value = vibrationMode
    }

    /**
     * 修改振动频率返回
     */
    open fun onChangeVibrationModeSuccess(resultCode: Int, mac: String) {
        if (userDeviceBean == null || userDeviceBean?.deviceMac != mac) {
            return
        }
        heartBeatStart()
        getLiveDataChangeVibrationMode().value = resultCode
    }

    /**
     * 修改脉冲幅度返回
     * @param pulseFrequency 脉冲频率
     * @param pulseMode 脉冲模式
     */
    open fun onChangePulseGearsSuccess(
        pulseFrequency: Int,
        pulseMode: Int,
        pulseGear: Int,
        mac: String
    ) {
        if (userDeviceBean == null || userDeviceBean?.deviceMac != mac) {
            return
        }
        heartBeatStart()
        // Only pulseFrequency is published; pulseMode and pulseGear are not forwarded.
        getLiveDataBtNeckChangePulseGare().value = pulseFrequency
    }

    /**
     * 修改脉冲频率返回
     */
    open fun onChangePulseModeSuccess(resultCode: Int, mac: String) {
        if (userDeviceBean == null || userDeviceBean?.deviceMac != mac) {
            return
        }
        heartBeatStart()
        getLiveDataBtNeckChangePulseMode().value = resultCode
    }

    /**
     * 修改按键锁开关
     */
    open fun onChangeKeyLockSwitchSuccess(isOpen: Boolean, mac: String) {
        if (userDeviceBean == null || userDeviceBean?.deviceMac != mac) {
            return
        }
        heartBeatStart()
        // The first argument is always true on this path.
        getLiveDataChangeKeyLockSwitch().value = KeyLockSwitchBean(true, isOpen)
    }

    /**
     * 修改智能按摩
     */
    open fun onChangeSmartMassageSwitchSuccess(isOpen: Boolean, mac: String) {
        if (userDeviceBean == null || userDeviceBean?.deviceMac != mac) {
            return
        }
        heartBeatStart()
        // The first argument is always true on this path.
        getLiveDataChangeSmartMassageSwitch().value = SmartMassageSwitchBean(true, isOpen)
    }

    /**
     * 修改活动量
     */
    open fun onChangeActivityAmountInfoSuccess(
        activitySwitch: Boolean,
        activityMinute: Int,
        activityFrequency: Int,
        mac: String
    ) {
        if (userDeviceBean == null || userDeviceBean?.deviceMac != mac) {
            return
        }
        // Unlike most setters, this one does not call heartBeatStart. The last constructor
        // argument is always null on this path.
        getLiveDataChangeActivityAmountInfo().value =
            ActivityAmountInfoBean(
                activitySwitch,
                activityMinute,
                activityFrequency,
                null
            )
    }

    /**
     * 修改辅助加热挡位返回
     */
    open fun onChangeAuxiliaryHeatingGearsSuccess(resultCode: Int, macAddress: String?) {
        // The address here is nullable. A null macAddress gets past the guard only when the bound
        // device's deviceMac is also null.
        if (userDeviceBean == null || userDeviceBean?.deviceMac != macAddress) {
            return
        }
        heartBeatStart()
        getLiveDataAuxiliaryHeatingGear().value = resultCode
    }

    /**
     * 修改低头提醒
     */
    open fun onChangeBowHeadRemindStatusSuccess(
        isOpen: Boolean,
        isForceOpen: Boolean,
        activityMinute: Int,
        activityFrequency: Int,
        mac: String
    ) {
        if (userDeviceBean == null || userDeviceBean?.deviceMac != mac) {
            return
        }
        // This does not call heartBeatStart, and the bean is built with deviceMac = null even
        // though the mac has just been matched.
        getLiveDataChangeBowHeadRemindStatus().value =
            BowHeadRemindBean(
                isOpen,
                activityMinute,
                isForceOpen,
                activityFrequency = activityFrequency,
                deviceMac = null
            )
    }

    /**
     * 修改耐痛等级
     */
    open fun onChangePainToleranceSuccess(
        painMassageOpen: Int,
        massageMode: Int,
        massageGear: Int,
        touchControlOpen: Int,
        mac: String
    ) {
        if (userDeviceBean == null || userDeviceBean?.deviceMac != mac) {
            return
        }
        heartBeatStart()
        getLiveDataChangePainToleranceResult().value =
            ChangePainToleranceResultBean(painMassageOpen, massageMode, massageGear, touchControlOpen)
    }

    /**
     * 修改音量振动
     */
    open fun onChangeVoiceVibrateSuccess(info: DeviceVolumeInfoBean, mac: String) {
        if (userDeviceBean == null || userDeviceBean?.deviceMac != mac) {
            return
        }
        heartBeatStart()
        getLiveDataDeviceVolumeInfo().value = info
    }

    /**
     * 修改工作时间
     */
    open fun onChangeWorkTimeSuccess(workTime: Int, mac: String) {
        if (userDeviceBean == null || userDeviceBean?.deviceMac != mac) {
            return
        }
        heartBeatStart()
        getLiveDataChangeWorkTimeGare().value = workTime
    }

    /**
     * 修改肩颈热敷温度
     */
    open fun onChangeTemperatureSuccess(
        currentGears: Int,
        currentSwitch: Int,
        openDuration: Int,
        type: Int,
        reserveStatus2: Int,
        mac: String
    ) {
        if (userDeviceBean == null || userDeviceBean?.deviceMac != mac) {
            return
        }
        heartBeatStart()
        // type and reserveStatus2 are not passed into the bean.
        getLiveDataBtNeckChangeTemperature().value =
            TemperatureResultBean(
                (currentGears),
                (currentSwitch),
                (openDuration)
            )
    }

    /**
     * 修改肩颈冷敷开关
     */
    open fun onChangeColdCompressSuccess(
        coldCompressOpen: Int,
        mac: String
    ) {
        if (userDeviceBean == null || userDeviceBean?.deviceMac != mac) {
            return
        }
        heartBeatStart()
        getLiveDataBtNeckChangeColdCompress().value = coldCompressOpen
    }

    /**
     * 红外档位
     */
    open fun onChangeInfraredGearsSuccess(
        resultCode: Int,
        infraredPulseMode: Int,
        infraredPulseGear: Int,
        mac: String
    ) {
        if (userDeviceBean == null || userDeviceBean?.deviceMac != mac) {
            return
        }
        heartBeatStart()
        // Only resultCode is published; the infrared mode and gear are not forwarded.
        getLiveDataInfraredInfo().value = resultCode
    }

    /**
     * 启动充电
     */
    open fun onChargeSuccess(mac: String) {
        if (userDeviceBean == null || userDeviceBean?.deviceMac != mac) {
            return
        }
        // This publishes the mac itself and does not call heartBeatStart.
        getLiveDataCharge().value = mac
    }

    /**
     * 心跳回调
     * @param info 实体
     * @param mac device mac
     */
    open fun onHeartBeatSuccess(info: RspHeartBeatInfo, mac: String) {
        // The charge check runs before the device filter below, so a ChargeEvent is posted for any
        // device in DeviceHelper.connectDevices, not only the bound one.
        val helper = DeviceHelper.connectDevices
        // 心跳中充电状态
        if (helper.containsKey(mac) && (info.runStatus == WearConstants.RunState.CHARGING_RUN_STATUS
                    || info.runStatus == WearConstants.RunState.CHARGE_COMPLETE_RUN_STATUS)
        ) {
            // 该设备状态为充电中或充电完成时发送充电事件
            val status = DeviceHelper.getConnectDevice(mac)?.run {
                // Both the heartbeat's runStatus and the stored runState of the connected device
                // must be charging or charge complete; if getConnectDevice returns null, the "==
                // true" comparison makes status false and nothing is posted.
                runState == WearConstants.RunState.CHARGING_RUN_STATUS
                        || runState == WearConstants.RunState.CHARGE_COMPLETE_RUN_STATUS
            } == true
            if (status) {
                LiveEventBus.get("device_charge").post(ChargeEvent(mac))
            }
        }
        // Only the bound device's heartbeat reaches the LiveData; heartbeats from other connected
        // devices stop here after the charge check.
        if (userDeviceBean == null || userDeviceBean?.deviceMac != mac) {
            return
        }
        getLiveDataBtNeckHeartBeat().value = info
    }

    /**
     * 新心跳回调
     * @param info 实体
     * @param mac device mac
     */
    open fun onHeartBeat2Success(info: RspHeartBeatInfo2, mac: String) {
        if (userDeviceBean == null || userDeviceBean?.deviceMac != mac) {
            return
        }
        getLiveDataBtNeckHeartBeat2().value = info
    }

    /**
     * 固件升级开始
     */
    open fun onFirmwareUpgradeStarted(
        otaVersionOfDevice: Boolean,
        mac: String
    ) {
        if (userDeviceBean == null || userDeviceBean?.deviceMac != mac) {
            return
        }
        // Only the bound bean's runState is changed; no LiveData is updated.
        userDeviceBean?.runState = WearConstants.RunState.UPGRADING_RUN_STATUS
    }

    /**
     * 固件升级结束
     */
    open fun onFirmwareUpgradeFinish(mac: String) {
        if (userDeviceBean == null || userDeviceBean?.deviceMac != mac) {
            return
        }
        // This resets the local and remote version info and their flags to the unread state, and
        // puts runState back to IDLE.
        userDeviceBean?.run {
            this.readLocalVersionInfo = false
            this.deviceVersionInfo = null
            this.checkNetVersionInfo = false
            this.deviceRemoteVersionInfo = null
            this.runState = WearConstants.RunState.IDLE_RUN_STATUS
        }
    }

    /**
     * 固件升级失败
     */
    open fun onFirmwareUpgradeFail(
        failCode: CmdUtils.FailCode?,
        message: String,
        mac: String
    ) {
        // Unlike the other callbacks, this only requires a bound device, not a matching mac.
        // runState is reset only for the matching device, but the error report below is built from
        // the bound device's fields even when mac belongs to another device.
        if (userDeviceBean == null) {
            return
        }

        userDeviceBean?.apply {
            if (deviceMac == mac) {
                runState = WearConstants.RunState.RUNNING_RUN_STATUS
            }

            //设备升级报错信息埋点
            if (ObjectUtils.isNotEmpty(deviceVersionInfo)) {
                // The report is sent only when deviceVersionInfo is present, since its
                // hardwareVersion is read with !! below. A null failCode is sent as the string
                // "null".
                val deviceInfo = BuriedErrorMsgUtils.getDeviceInfo(
                    bluetoothName,
                    deviceMac,
                    deviceStatus,
                    jumpPage.toString(),
                    deviceClass,
                    deviceSn,
                    deviceType.toString(),
                    brandCategoryName,
                    productGeneraVersionName
                )
                BuriedErrorMsgUtils.uploadFirmwareUpdateErrorMsg(
                    bluetoothName,
                    deviceVersionInfo!!.hardwareVersion,
                    deviceInfo,
                    failCode?.ordinal.toString(),
                    "按摩仪OTA升级失败",
                    BuriedErrorMsgUtils.printMethodPath() + "：${message}"
                )
            }
        }
    }

    /**
     * 蓝牙通知设置失败
     */
    open fun onBleNotifyFail(exception: BleException?, mac: String, number: Int) {
        //是否需要埋点信息
        with(userDeviceBean) {
            // There is no mac filter here. A notify failure from any device is reported with the
            // bound device's info, and number is the failure count written into the message. A
            // null exception gives the code "null".
            if (this != null && ObjectUtils.isNotEmpty(this.deviceVersionInfo)) {
                //设备Notify异常埋点信息
                BuriedErrorMsgUtils.uploadNotifyDeviceErrorMsg(
                    BuriedErrorMsgUtils.getDeviceInfo(
                        bluetoothName,
                        deviceMac,
                        deviceStatus,
                        jumpPage.toString(),
                        deviceClass,
                        deviceSn,
                        deviceType.toString(),
                        brandCategoryName,
                        productGeneraVersionName
                    ),
                    exception?.code.toString(),
                    "蓝牙设置通讯通告失败，失败次数" + number,
                    BuriedErrorMsgUtils.printMethodPath() + "：${exception?.description}"
                )
            }
        }
    }

    /**
     * 蓝牙通知设置成功
     */
    open fun onBleNotifySuccess(mac: String, number: Int) {
        // number is reported only when it is above zero, as TYPE_ERROR_2027 with the attempt
        // count. For example, number 0 uploads nothing, while number 3 reports success after the
        // third attempt.
        if (userDeviceBean != null && userDeviceBean?.deviceMac == mac) {
            heartBeatStart()

            if (number > 0) {
                getUserDeviceBean()?.run {
                    //是否需要埋点信息
                    if (ObjectUtils.isNotEmpty(this.deviceVersionInfo)) {
                        //设备Notify异常成功埋点信息
                        BuriedErrorMsgUtils.uploadNotifyDeviceErrorMsg(
                            BuriedErrorMsgUtils.getDeviceInfo(
                                bluetoothName,
                                deviceMac,
                                deviceStatus,
                                jumpPage.toString(),
                                deviceClass,
                                deviceSn,
                                deviceType.toString(),
                                brandCategoryName,
                                productGeneraVersionName
                            ),
                            errorType = Scene2Type.TYPE_ERROR_2027.type,
                            errorDesc = Scene2Type.TYPE_ERROR_2027.desc,
                            errorMsg = "蓝牙设置通讯通告第$number" + "次数后成功"
                        )
                    }
                }
            }
        }
    }
}
