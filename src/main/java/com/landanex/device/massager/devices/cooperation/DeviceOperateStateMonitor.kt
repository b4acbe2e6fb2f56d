/*
 * Connects one lazily created BleNeckService to handler objects, so that Bluetooth responses from
 * the neck device become events posted through DeviceEventUtil. init registers three groups of
 * handlers on that shared service, in this order: connection state, device operations, then
 * upgrade-related callbacks. cleanAll clears them through the same instance. The inline handlers
 * map each success to a posted event with flag true and the reported values, and each failure to a
 * posted event with flag false, the mac, a possibly null FailCode and a message.
 */
package com.landanex.device.massager.devices.cooperation

import android.bluetooth.BluetoothGatt
import com.king.bluetooth.fastble.data.BleDevice
import com.king.bluetooth.fastble.enums.CmdSourceType
import com.king.bluetooth.fastble.exception.BleException
import com.king.bluetooth.protocol.neck.BleNeckService
import com.king.bluetooth.protocol.neck.callback.BleNeckChangePainToleranceCallback
import com.king.bluetooth.protocol.neck.callback.BleNeckChangeVibrationModeCallback
import com.king.bluetooth.protocol.neck.callback.BleNeckConnectCallback
import com.king.bluetooth.protocol.neck.callback.BleNeckQueryRemoteControlCallback
import com.king.bluetooth.protocol.neck.callback.BleNeckUnbindRemoteControlCallback
import com.king.bluetooth.protocol.neck.util.CmdUtils
import com.landanex.device.massager.devices.cooperation.util.DeviceEventUtil

/**
 * 设备信息监听
 */
object DeviceOperateStateMonitor {

    /**
     * Built on first access by createBleNeckService, so the service is created by whichever of
     * init or cleanAll runs first. Kotlin's default synchronized lazy creates it only once, even
     * across threads.
     */
    private val bleNeckService: BleNeckService by lazy { createBleNeckService() }

    /**
     * Handlers are registered only in init, so after this call init must run again before any
     * further events can be posted.
     */
    fun cleanAll() {
        bleNeckService.removeAllCallback()
    }

    /**
     * Each call builds fresh handler instances and passes them to the service setters again.
     */
    fun init() {
        initListener()
    }

    /**
     * The connection handlers are set before the operation and upgrade handlers.
     */
    private fun initListener() {
        // 设备连接状态
        setDeviceStatusCallback()
        // 设备设置回调
        setDeviceOperationCallback()
        // 设备升级回调
        setDeviceUpdateCallback()
    }

    /**
     * Most handlers here are named classes whose behaviour lives in their own code. Only vibration
     * mode, pain tolerance, remote-control query and remote-control unbind are defined inline
     * below.
     */
    private fun setDeviceOperationCallback() {
        bleNeckService.setReadSNCallback(ReadSNCallback())
        // 激活状态回调
        bleNeckService.setReadActiveStateCallback(ReadActiveStateCallback())
        bleNeckService.setHeartBeatCallback(HeartBeatCallback())
        bleNeckService.setHeartBeat2Callback(HeartBeat2Callback())
        bleNeckService.setVoiceVibrateCallback(VoiceVibrateCallback())
        bleNeckService.setUiCallback(UiCallback())

        // 启动设备回调
        bleNeckService.setStartUseCallback(StartUseCallback())
        // 复位参数回调
        bleNeckService.setResetParamCallback(ResetParamCallback())
        // 暂停设备回调
        bleNeckService.setPauseCallback(PauseCallback())
        // 震动档位回调
        bleNeckService.setVibrationGearsCallback(VibrationGearsCallback())
        // 脉冲档位回调
        bleNeckService.setPulseGearsCallback(PulseGearsCallback())
        // 红外档位回调
        bleNeckService.setInfraredCallback(InfraredCallback())
        bleNeckService.setTemperatureCallback(TemperatureCallback())
        bleNeckService.setAuxiliaryHeatCallback(AuxiliaryHeatCallback())
        bleNeckService.setWorkTimeCallback(WorkTimeCallback())
        // Success and failure share one post method, told apart by the first Boolean. Arguments
        // that are not named are left to that method's defaults.
        bleNeckService.setVibrationModeCallback(object : BleNeckChangeVibrationModeCallback() {
            override fun onChangeVibrationModeResponse(mode: Int, mac: String, cmdSourceType: CmdSourceType) {
                DeviceEventUtil.postChangeVibrationModeEvent(true, mode, mac, cmdSourceType = cmdSourceType)
            }

            // The code may be null, and it is passed on unchanged. The mode and the source type
            // are not available on this path.
            override fun onChangeFailure(code: CmdUtils.FailCode?, message: String, mac: String) {
                DeviceEventUtil.postChangeVibrationModeEvent(false, mac = mac, code = code, message = message)
            }
        })
        // 脉冲模式
        bleNeckService.setPulseModeCallback(PulseModeCallback())
        bleNeckService.setCommunicationCallback(CommunicationCallback())
        // 开始传感器数据采集控制回调
        bleNeckService.setSensorCollectControlCallback(SensorCollectControlCallback())
        // 开始传感器数据采集上报回调
        bleNeckService.setSensorCollectReportCallback(SensorCollectReportCallback())
        // 离线信息查询回调
        bleNeckService.setQueryOfflineInfoCallback(QueryOfflineInfoCallback())
        // 离线数据同步回调
        bleNeckService.setSyncOfflineDataCallback(SyncOfflineDataCallback())
        // 上报离线同步结果回调
        bleNeckService.setReportOffLineDataSyncResultCallback(ReportOffLineDataSyncResultCallback())
        // 离线角度数据回调
        bleNeckService.setOffLineAngleDataCallback(OffLineAngleDataCallback())
        // 低头勿扰提醒开关信息回调
        bleNeckService.setChangeBowHeadRemindCallback(ChangeBowHeadRemindCallback())
        // 低头勿扰提醒开关和角度提醒信息回调
        bleNeckService.setBowHeadRemindInfoCallback(BowHeadRemindInfoCallback())
        // 智能按摩开关回调
        bleNeckService.setSmartMassageSwitchCallback(SmartMassageSwitchCallback())
        // 运动量信息回调
        bleNeckService.setChangeActivityAmountInfoCallback(ChangeActivityAmountInfoCallback())
        // 查询运动量信息回调
        bleNeckService.setQueryActivityAmountInfoCallback(QueryActivityAmountInfoCallback())
        bleNeckService.setChangeKeyLockCallback(ChangeKeyLockCallback())
        // 设置冷敷档位回调
        bleNeckService.setChangeColdCompressGearsCallback(ChangeColdCompressGearsCallback())
        // 设置痛感回调
        bleNeckService.setChangePainToleranceCallback(object : BleNeckChangePainToleranceCallback() {
            // The four tolerance values are forwarded in the order the service reports them,
            // together with the mac and the command source.
            override fun onChangePainToleranceResponse(
                first: Int,
                second: Int,
                third: Int,
                fourth: Int,
                mac: String,
                cmdSourceType: CmdSourceType,
            ) { DeviceEventUtil.postChangePainToleranceEvent(true, first, second, third, fourth, mac, cmdSourceType = cmdSourceType) }

            override fun onChangeFailure(code: CmdUtils.FailCode?, message: String, mac: String) {
                DeviceEventUtil.postChangePainToleranceEvent(false, mac = mac, code = code, message = message)
            }
        })
        // 查询被绑定遥控器回调
        bleNeckService.setQueryRemoteControlCallback(object : BleNeckQueryRemoteControlCallback() {
            // The whole list of bound remote-control addresses is forwarded as received, so an
            // empty list is still posted as a success.
            override fun onQueryRemoteControlSuccess(address: ArrayList<String>, mac: String) {
                DeviceEventUtil.postQueryRemoteControlEvent(true,  address, mac)
            }

            override fun onQueryRemoteControlFailure(code: CmdUtils.FailCode?, message: String, mac: String) {
                DeviceEventUtil.postQueryRemoteControlEvent(false,  mac = mac, code = code, message = message)
            }

        })
        // 解绑遥控器回调
        bleNeckService.setUnbindRemoteControlCallback(object: BleNeckUnbindRemoteControlCallback() {
            // Both the service's flag and the address of the unbound remote are forwarded, along
            // with the device mac.
            override fun onUnbindRemoteControlSuccess(flag: Boolean, address: String, mac: String) {
                DeviceEventUtil.postUnbindRemoteControlEvent(true, flag, address, mac)
            }

            override fun onUnbindRemoteControlFailure(code: CmdUtils.FailCode?, message: String, mac: String) {
                DeviceEventUtil.postUnbindRemoteControlEvent(false,  mac = mac, code = code, message = message)
            }
        })
    }

    /**
     * Besides connect events, shutdown, charge and notify handlers are registered here.
     */
    private fun setDeviceStatusCallback() {
        //注册连接状态监听，状态值: 0 连接中, 1 连接成功, 2 连接失败, 3 已断开
        bleNeckService.setConnectCallback(object : BleNeckConnectCallback() {

            // At this stage only the mac is known, so no device, gatt or status is posted.
            override fun onStartConnect(mac: String) {
                DeviceEventUtil.postConnectStateEvent(0, mac = mac)
            }

            // A failed connection posts state 2 with no mac, only the device and the exception.
            // Either of them may be null.
            override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
                DeviceEventUtil.postConnectStateEvent(2, device = bleDevice, e = exception)
            }

            // State 1 carries the GATT handle and status, so event consumers can use the live
            // connection.
            override fun onConnectSuccess(bleDevice: BleDevice?, gatt: BluetoothGatt?, status: Int) {
                DeviceEventUtil.postConnectStateEvent(1, device = bleDevice, status = status, gatt = gatt)
            }

            override fun onDisConnected(
                isActiveDisConnected: Boolean,
                bleDevice: BleDevice?,
                gatt: BluetoothGatt?,
                status: Int,
            ) {
                // The active-disconnect flag from the service is posted as bleRecycled together
                // with state 3, so consumers can tell a disconnect started on purpose from an
                // unexpected one.
                DeviceEventUtil.postConnectStateEvent(
                    3,
                    bleRecycled = isActiveDisConnected,
                    device = bleDevice,
                    status = status,
                    gatt = gatt
                )
            }

        })
        bleNeckService.setShutDownCallback(ShutDownCallback())
        bleNeckService.setChargeCallback(ChargeCallback())
        // 切换通知
        bleNeckService.setNotifyCallback(NotifyCallback())
    }

    /**
     * The recipe, version, activation-record and firmware upgrade handlers are registered last,
     * after the connection and operation handlers.
     */
    private fun setDeviceUpdateCallback() {
        // 读取配方信息回调
        bleNeckService.setReadRecipeInfoCallback(ReadRecipeInfoCallback())
        // 配方升级回调
        bleNeckService.setRecipeUpgradeCallback(RecipeUpgradeCallback())
        // 读取版本回调
        bleNeckService.setReadVersionCallback(ReadVersionCallback())
        // 记录激活状态回调
        bleNeckService.setRecordActiveStateCallback(RecordActiveStateCallback())
        // 固件升级回调
        bleNeckService.setFirmwareUpgradeCallback(FirmwareUpgradeCallback())
    }

}
