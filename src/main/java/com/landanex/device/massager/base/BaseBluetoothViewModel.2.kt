package com.landanex.device.massager.base

import android.bluetooth.BluetoothDevice
import androidx.lifecycle.MutableLiveData
import com.king.bluetooth.fastble.data.BleDevice
import com.king.bluetooth.protocol.neck.BleNeckService
import com.orhanobut.logger.j_2
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.callback.livedata.event.EventLiveData
import com.landanex.common.utils.NewArchitectureUtil
import com.landanex.device.massager.bean.ActiveCheckResult
import com.landanex.device.massager.bean.ActivityAmountInfoBean
import com.landanex.device.massager.bean.AngleValue
import com.landanex.device.massager.bean.BowHeadRemindBean
import com.landanex.device.massager.bean.RspHeartBeatInfo
import com.landanex.device.massager.bean.RspHeartBeatInfo2
import com.landanex.device.massager.bean.TemperatureResultBean
import com.landanex.device.massager.bean.UserDeviceBean
import com.landanex.device.massager.devices.DeviceHelper
import com.landanex.device.massager.devices.cooperation.bean.BleConnectFailException
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager
import kotlin.math.abs

open class BaseBluetoothViewModel: BaseViewModel() {
    var userDeviceBean: UserDeviceBean? =  null
    val liveDataBleConnectSuccess: EventLiveData<BleDevice> by lazy { EventLiveData<BleDevice>() }
    val liveDataBleDisconnectSuccess: MutableLiveData<BleDevice> by lazy { MutableLiveData<BleDevice>() }
    val liveDataBtNeckHeartBeat: MutableLiveData<RspHeartBeatInfo> by lazy { MutableLiveData<RspHeartBeatInfo>() }
    val liveDataBtNeckHeartBeat2: EventLiveData<RspHeartBeatInfo2> by lazy { EventLiveData<RspHeartBeatInfo2>() }
    val liveDataBtNeckChangePulseGare: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
    val liveDataAuxiliaryHeatingGear: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
    val liveDataBtNeckChangeTemperature: MutableLiveData<TemperatureResultBean> by lazy { MutableLiveData<TemperatureResultBean>() }
    val liveDataBtNeckChangePulseMode: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
    val liveDataBtNeckShutDown: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val liveDataChangeBowHeadRemindStatus: MutableLiveData<BowHeadRemindBean> by lazy { MutableLiveData<BowHeadRemindBean>() }
    val liveDataChangeActivityAmountInfo: MutableLiveData<ActivityAmountInfoBean> by lazy { MutableLiveData<ActivityAmountInfoBean>() }
    var bleNeckService: BleNeckService = BleNeckService.get()
    val liveDataActiveResult: MutableLiveData<ActiveCheckResult> by lazy { MutableLiveData<ActiveCheckResult>() }
    val liveDataBleConnectFailException: EventLiveData<BleConnectFailException> by lazy { EventLiveData<BleConnectFailException>() }
    val liveDataBtNeckWriteData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val liveDataBtNeckNotifyData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    var baseSensorAngle: AngleValue? = null
    var count = 0
    /**
     * Samples accepted as a steady run; reaching 10 signals that collection is done.
     */
    private var sensorCollectResultList = mutableListOf<AngleValue>()
    /**
     * Samples rejected against the result list, kept so a new steady run can replace it.
     */
    private var sensorCollectTempList = mutableListOf<AngleValue>()
    val liveDataCalcCollectDataFinished: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    fun changeUI(flag: Int) {
        // Like the other change* commands, this does nothing but log an error until connect has
        // set userDeviceBean.
        userDeviceBean?.let {
            BleNeckService.get().changeUI(flag, it.deviceMac)
        } ?: j_2.e( "changeUI --> userDeviceBean is null")
    }
    val liveDataBtNeckChangeColdCompress: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
    /**
     * 修改电极片温度等级
     */
    fun changeTemperature(flag: Int) {
        userDeviceBean?.let {
            bleNeckService.changeTemperature(flag, it.deviceMac)
        } ?: j_2.e( "changeTemperature --> userDeviceBean is null")
    }

    /**
     * 修改脉冲等级
     */
    fun changePulseGears(flag: Int){
        userDeviceBean?.let {
            bleNeckService.changePulseGears(flag, it.deviceMac)
        }?: j_2.e( "userDeviceBean --> userDeviceBean is null")
    }

    /**
     * 更改脉冲模式
     */
    fun changePulseModel(flag: Int) { //更改脉冲模式
        userDeviceBean?.let {
            bleNeckService.changePulseMode(flag, it.deviceMac)
        } ?: j_2.e( "changePulseModel --> userDeviceBean is null")
    }

    /**
     * 配置辅助发热 远红外等级 修改远红外等级
     */
    fun changeInfrared(inrared: Int) {
        userDeviceBean?.let {
            bleNeckService.changeInfrared(inrared, it.deviceMac)
        } ?: j_2.e( "changeInfrared --> userDeviceBean is null")
    }

    /**
     * 冷敷等级
     */
    fun changeColdCompress(degree: Int) {
        userDeviceBean?.let {
            bleNeckService.changeColdCompress(degree, it.deviceMac)
        } ?: j_2.e( "changeColdCompress --> userDeviceBean is null")
    }

    /**
     * 辅助发热状态变化
     */
    fun changeAuxiliaryHeatingStatus(status: Int) {
        userDeviceBean?.let {
            bleNeckService.changeAuxiliaryHeatingStatus(status, it.deviceMac)
        } ?: j_2.e( "changeAuxiliaryHeatingStatus --> userDeviceBean is null")
    }

    fun changePainTolerance(pt: Int) {
        userDeviceBean?.let {
            bleNeckService.changePainTolerance(pt, it.deviceMac)
        } ?: j_2.e( "changePainTolerance --> userDeviceBean is null")
    }

    fun changeVibrationModel(flag: Int) { //更改震动模式
        userDeviceBean?.let {
            bleNeckService.changeVibrationMode(flag, it.deviceMac)
        } ?: j_2.e( "changeVibrationModel --> userDeviceBean is null")
    }

    fun changeVibrationGears(flag: Int){
        userDeviceBean?.let {
            bleNeckService.changeVibrationGears(flag, it.deviceMac)
        }?: j_2.e( "changeVibrationGears --> userDeviceBean is null")
    }

    open fun enableBluetooth() {
        bleNeckService.bleManager.enableBluetooth()
    }

    open fun connect(userDevice: UserDeviceBean) {
        // The device is stored here before connecting so the change* commands address its MAC.
        userDevice.connectDeviceStartTime = System.currentTimeMillis()
        DeviceHelper.newUserDeviceBean = userDevice
        userDeviceBean = userDevice
        j_2.d( "Antier connecting userDevice = ${userDevice.deviceMac} = ${userDevice.deviceName} ")
        if (NewArchitectureUtil.isGoToNewArchitecture(userDevice.factoryProtocolManagerList)){
            // If no device matches deviceId, nothing is connected on this path.
            val device = DeviceBusinessManager.getDeviceById(userDevice.deviceId.toString())
            // The stored signal strength and its history are reset before the new connection
            // attempt.
            device?.let { device.deviceInfo?.apply { this.rssi=0
                this.rssiList.clear()
            }
                device.connDevice(null)
            }
        }else{
            val bindDeviceBean = DeviceHelper.getBoundDevice(userDevice.deviceMac)
            // Scanning and connecting happen even when no bound device is found.
            bindDeviceBean?.let { bindDeviceBean.rssi=0 ;bindDeviceBean.rssiList.clear() }
            scanAndConnectEx(getDeviceConfigData(userDevice))
        }

    }

    fun disconnectDevice() {
        userDeviceBean?.let {
            bleNeckService.disconnect(it.deviceMac)
        } ?: j_2.e( "disconnectDevice --> userDeviceBean is null")
    }

    fun disconnectAllDevice() {
        bleNeckService.bleManager.disconnectAllDevice()
    }

    val connectedBleDeviceList: List<BluetoothDevice>
        get() = bleNeckService.allConnectedDevice

    /**
     * 采集[min, max]范围内的角度，过滤噪声，满10个后通知采集完成
     */
    fun calcSensorCollectData(angle: AngleValue, min: Int, max: Int, skipAngle: Int) {
        if (angle.y.toInt() in min..max) {
            angle.run {
                val currentIndex = sensorCollectResultList.size
                if (currentIndex>2){
                    // The filter looks at the last two stored results, not at the new sample. The
                    // new angle is kept only while those two agree.
                    val finalValue = filterNoisyAngle(
                        sensorCollectResultList[currentIndex - 1].y,
                        sensorCollectResultList[currentIndex-2].y,
                        angle,
                        skipAngle
                    )
                    finalValue?.let {  sensorCollectResultList.add(finalValue)
                        // Once 10 or more are held, every further accepted sample posts true
                        // again, because the result list is not cleared here.
                        if (sensorCollectResultList.size >=10){
                            sensorCollectTempList.clear()
                            liveDataCalcCollectDataFinished.value=true
                        } }?: let {
                        val tempIndex =  sensorCollectTempList.size
                        // With more than two temp samples, a steady pair in the temp list starts a
                        // new result list of three: the temp list's last two plus this angle.
                        if (tempIndex >2){
                            val finalValue = filterNoisyAngle(
                                sensorCollectTempList[tempIndex - 1].y,
                                sensorCollectTempList[tempIndex-2].y,
                                angle,
                                skipAngle
                            )
                            finalValue?.let { sensorCollectResultList.clear()
                                sensorCollectResultList.add(sensorCollectTempList[tempIndex-2])
                                sensorCollectResultList.add(sensorCollectTempList[tempIndex-1])
                                sensorCollectResultList.add(angle)
                                sensorCollectTempList.clear()
                            }?: sensorCollectTempList.add(angle)
                        }else{
                            sensorCollectTempList.add(angle)
                        }
                    }
                }else{
                    sensorCollectResultList.add(this)
                }
            }
        }
    }

    /**
     * With skipAngle > 0 the two values must differ by no more than skipAngle. For example, 12.0
     * and 15.0 with skipAngle 5 gives a difference of 3, so the angle is kept; 12.0 and 20.0 gives
     * 8, so it returns null. With skipAngle <= 0 both values must have the same strict sign; a 0
     * on either side rejects. xyzAngle itself is never examined, only returned.
     */
    private fun filterNoisyAngle(newValue: Double, oldValue: Double, xyzAngle: AngleValue, skipAngle: Int): AngleValue? {
        return if (skipAngle > 0) {
            if (abs(newValue - oldValue) <= skipAngle) {
                xyzAngle
            } else {
                null
            }
        } else {
            if ((newValue > 0 && oldValue > 0) || (newValue < 0 && oldValue < 0)){
                xyzAngle
            } else {
                null
            }
        }
    }

    fun changeKeyLockSwitchState(enable: Boolean) {
        // Unlike most commands here, this returns silently when userDeviceBean is null;
        // changeBowHeadRemindStatus and changeSmartMassageSwitchStatus do the same.
        userDeviceBean?.let {
            bleNeckService.changeKeyLockStatus(enable, it.deviceMac)
        }
    }

    fun changeBowHeadRemindStatus(
        enable: Boolean, sensitiveEnable: Boolean, sensitiveND: Int, a52ReminderStartDelayBD: Int
    ) {
        userDeviceBean?.let {
            bleNeckService.changeBowHeadRemindStatus(enable, sensitiveEnable, sensitiveND, a52ReminderStartDelayBD,
                it.deviceMac)
        }
    }

    fun changeActivityAmountInfo(
        enable: Boolean, switchValue: Int, autoReturnSeat: Int
    ) {
        userDeviceBean?.let {
            bleNeckService.changeActivityAmountInfo(enable, switchValue,
                autoReturnSeat,
                it.deviceMac)
        } ?: j_2.e( "changeActivityAmountInfo --> userDeviceBean is null")
    }

    fun changeSmartMassageSwitchStatus(enable: Boolean) {
        userDeviceBean?.let {
            bleNeckService.changeSmartMassageSwitch(enable, it.deviceMac)
        }
    }
}
