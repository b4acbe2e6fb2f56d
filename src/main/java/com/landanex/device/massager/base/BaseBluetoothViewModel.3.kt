package com.landanex.device.massager.base

import androidx.lifecycle.MutableLiveData
import com.king.bluetooth.protocol.neck.bean.AngleData
import com.orhanobut.logger.j_2
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.ext.request
import com.landanex.common.utils.NewArchitectureUtil
import com.landanex.device.massager.bean.ActivityAmountInfoBean
import com.landanex.device.massager.bean.AngleValue
import com.landanex.device.massager.bean.BowHeadRemindBean
import com.landanex.device.massager.bean.ChangePainToleranceResultBean
import com.landanex.device.massager.bean.DeviceSNInfo
import com.landanex.device.massager.bean.DeviceSetActiveResult
import com.landanex.device.massager.bean.DeviceUnbindBean
import com.landanex.device.massager.bean.DeviceVersionInfoBean
import com.landanex.device.massager.bean.DeviceVolumeInfoBean
import com.landanex.device.massager.bean.KeyLockSwitchBean
import com.landanex.device.massager.bean.OperateRemoteControlBean
import com.landanex.device.massager.bean.QueryOfflineInfoBean
import com.landanex.device.massager.bean.RemoteRecipeInfoResultBean
import com.landanex.device.massager.bean.SensorAngleDataBean
import com.landanex.device.massager.bean.SensorCollectControlBean
import com.landanex.device.massager.bean.SensorCollectResultBean
import com.landanex.device.massager.bean.SmartMassageSwitchBean
import com.landanex.device.massager.bean.SyncOfflineDataBean
import com.landanex.device.massager.bean.UserDeviceBean
import com.landanex.device.massager.devices.DeviceHelper
import com.landanex.device.module.conversiondata.business.device.constants.WearConstants
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job

/**
 * Shared base for massager view models: results reach observers through lazily created LiveData,
 * and device work goes through the neck BLE service.
 */
open class BaseBluetoothViewModel : BaseViewModel() {
    /** 启动查询设备的启动模式 **/
    val liveDataStartModeInfo: MutableLiveData<Int> by lazy {
        MutableLiveData()
    }
    val liveDataCharge: MutableLiveData<String> by lazy {
        MutableLiveData()
    }
    val liveDataChangeWorkTimeGare: MutableLiveData<Int> by lazy {
        MutableLiveData()
    }
    val liveDataChangePause: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }
    val liveDataNetFirmwareVersion: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }
    val liveDataLocalFirmwareVersion: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }
    val liveDataLocalRecipeInfo: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    /** 云端处方id 查询成功 **/
    val liveDataRemoteRecipeInfo: MutableLiveData<RemoteRecipeInfoResultBean> by lazy {
        MutableLiveData()
    }

    /** 同步离线数据 **/
    val liveDataSyncOfflineData: MutableLiveData<SyncOfflineDataBean> by lazy {
        MutableLiveData()
    }

    /** 设备解绑结果 **/
    val liveDataUnbindDeviceResult: MutableLiveData<DeviceUnbindBean> by lazy {
        MutableLiveData()
    }

    /**
     * @Desc 设置设备启动使用的返回结果
     */
    val liveDataSetActiveResult: MutableLiveData<DeviceSetActiveResult> by lazy {
        MutableLiveData()
    }

    /** 开始使用 **/
    val liveDataStartUse: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    val liveDataUnbindRemoteControl: MutableLiveData<OperateRemoteControlBean> by lazy {
        MutableLiveData()
    }

    val liveDataDeviceVolumeInfo: MutableLiveData<DeviceVolumeInfoBean> by lazy {
        MutableLiveData()
    }
    val liveDataInfraredInfo: MutableLiveData<Int> by lazy {
        MutableLiveData()
    }
    val liveDataChangeVibrationMode: MutableLiveData<Int> by lazy {
        MutableLiveData()
    }
    val liveDataChangeVibrationGear: MutableLiveData<Int> by lazy {
        MutableLiveData()
    }
    val liveDataSensorCollectControlInfo: MutableLiveData<SensorCollectControlBean> by lazy {
        MutableLiveData()
    }
    val liveDataQueryOfflineDataInfo: MutableLiveData<QueryOfflineInfoBean> by lazy {
        MutableLiveData()
    }
    val liveDataReportOfflineDataSyncResult: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }
    val liveDataSensorAngleReportData: MutableLiveData<SensorAngleDataBean> by lazy {
        MutableLiveData()
    }
    val liveDataQueryBowHeadRemindInfo: MutableLiveData<BowHeadRemindBean> by lazy {
        MutableLiveData()
    }
    val liveDataChangeSmartMassageSwitch: MutableLiveData<SmartMassageSwitchBean> by lazy {
        MutableLiveData()
    }
    val liveDataChangeKeyLockSwitch: MutableLiveData<KeyLockSwitchBean> by lazy {
        MutableLiveData()
    }
    val liveDataQueryActivityAmountInfo: MutableLiveData<ActivityAmountInfoBean> by lazy {
        MutableLiveData()
    }
    val liveDataResetStatus: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    /** 读设备SN成功 **/
    val liveDataReadSNResult: MutableLiveData<DeviceSNInfo> by lazy {
        MutableLiveData()
    }

    /** 校准阶段，角度数据实时回传 **/
    val liveDataDeviceAngleDataList: MutableLiveData<ArrayList<AngleData>> by lazy {
        MutableLiveData()
    }

    /** 自然角度角度检测结束 **/
    val liveDataSensorCollectCalcDataFinished: MutableLiveData<SensorCollectResultBean> by lazy {
        MutableLiveData()
    }

    /** 更改痛感值结果回调 **/
    val liveDataChangePainToleranceResult: MutableLiveData<ChangePainToleranceResultBean> by lazy {
        MutableLiveData()
    }

    /** 查询遥控器列表 **/
    val liveDataRemoteControlList: MutableLiveData<ArrayList<String>> by lazy {
        MutableLiveData()
    }

    /**
     * 获取远端相关设备信息
     */
    fun getRemoteVersionInfo(deviceVersionInfoBean: DeviceVersionInfoBean?) {
        // A null version bean sends no request and leaves every LiveData untouched.
        deviceVersionInfoBean?.let {
            val params = HashMap<String, Any?>()
            // The model is the Bluetooth name, which is null when there is no current device.
            params["model"] = userDeviceBean?.bluetoothName
            params["hardwareVersion"] = deviceVersionInfoBean.hardwareVersion
            // The device's software version is sent under the firmwareVersion key.
            params["firmwareVersion"] = deviceVersionInfoBean.softwareVersion
            params["deviceType"] = deviceVersionInfoBean.deviceType
            request({
                getRemoteVersionInfoBlock(params)
            }, {
                // The fetched info is stored on the device bean before observers are told, so
                // observers reading the bean see it.
                userDeviceBean?.checkNetVersionInfo = true
                userDeviceBean?.deviceRemoteVersionInfo = it
                liveDataNetFirmwareVersion.value = true
            })
        }
    }

    fun heartBeatStart(mac: String) {
        // The heartbeat starts only in the NOUSE, BREAK, STOP or USING run states; any other
        // state, or no connected device for this mac (null), does nothing.
        when (DeviceHelper.getConnectDevice(mac)?.runState) {
            WearConstants.RunState.NOUSE,
            WearConstants.RunState.BREAK,
            WearConstants.RunState.STOP,
            WearConstants.RunState.USING,
            -> {
                // Devices whose protocol managers route to the new architecture get no heartbeat
                // from here.
                if (DeviceHelper.getConnectDevice(mac) != null &&
                    NewArchitectureUtil.isGoToNewArchitecture(DeviceHelper.getConnectDevice(mac)!!.factoryProtocolManagerList)
                ) {
                    return
                }
                // Sends a heartbeat every 5 seconds to this mac.
                bleNeckService.startHeartBeat(5L, TimeUnit.SECONDS, mac)
            }

            else -> {
            }
        }
    }

    fun heartBeatStop() {
        // Stops the heartbeat for the current device's mac, not for a mac passed in; with no
        // current device it only logs an error.
        userDeviceBean?.let {
            getBleNeckService().stopHeartBeat(it.deviceMac)
        } ?: run {
            j_2.e("heartBeatStop --> userDeviceBean is null")
        }
    }

    fun launch(block: suspend () -> Unit): Job {
        // Uses an empty second callback, so the caller gets no extra handling beyond the block.
        return launch(block, {})
    }

    fun natureAngleDetection(mode: Int) {
        // Earlier results are cleared before collection restarts, so the list holds only this
        // run's samples.
        sensorCollectResultList.clear()
        sensorCollectControl(2, mode)
    }

    fun getNatureSensorAngle(): AngleValue? {
        return natureSensorAngle
    }

    fun getSensorBaseCollectBeginTime(): Long {
        return sensorBaseCollectBeginTime
    }

    fun getSensorCollectMode(): Int {
        return sensorCollectMode
    }

    fun getSensorCollectResultList(): MutableList<AngleValue> {
        // Returns the shared list itself, so callers that change it change this view model's
        // state.
        return sensorCollectResultList
    }

    fun getSensorCollectTempList(): MutableList<AngleValue> {
        // Returns the shared list itself, not a copy.
        return sensorCollectTempList
    }

    /** 手动触发获取离线数据 **/
    fun getSensorOfflineData() {
        // With no current device this only logs an error and no sync starts.
        userDeviceBean?.let {
            getBleNeckService().syncDeviceOffLineData(it.deviceMac)
        } ?: run {
            j_2.e("getSensorOfflineData --> userDeviceBean is null")
        }
    }

    fun getSensorFilePath(): String? {
        return sensorFilePath
    }

    fun getUpdateRegisterTime(): Long {
        return updateRegisterTime
    }

    fun getUserDeviceBean(): UserDeviceBean? {
        return userDeviceBean
    }

    /**
     * 是否打开蓝牙
     */
    open fun isBlueEnable(): Boolean {
        return bleNeckService.bleManager.isBlueEnable
    }

    /**
     * 是否打开定位
     */
    open fun isLocationEnable(): Boolean {
        return bleNeckService.bleManager.isLocationEnable
    }

    /**
     * 判断是否拥有扫描的权限
     */
    open fun isBleScanPermission(): Boolean {
        return bleNeckService.bleManager.isBleScanPermission
    }

    /**
     * 判断是否拥有位置权限
     */
    open fun isLocationPermission(): Boolean {
        return bleNeckService.bleManager.isLocationPermission
    }

    /**
     * 判断是否拥有蓝牙连接的权限
     */
    open fun isBleConnectPermission(): Boolean {
        return bleNeckService.bleManager.isBleConnectPermission
    }

    /**
     * 蓝牙和定位是否都已打开
     */
    open fun isConnectPermission(): Boolean {
        // Checks only that Bluetooth and location are switched on, not that any permission is
        // granted.
        return bleNeckService.bleManager.isBlueEnable && bleNeckService.bleManager.isLocationEnable
    }

    /**
     * 是否可以扫描到设备
     */
    open fun isScanDevicePermission(): Boolean {
        // Needs Bluetooth and location on plus the location permission; the scan permission is not
        // checked here.
        return bleNeckService.bleManager.isBlueEnable && bleNeckService.bleManager.isLocationEnable &&
            bleNeckService.bleManager.isLocationPermission
    }
}
