package com.landanex.device.massager.base

import androidx.lifecycle.viewModelScope
import com.king.bluetooth.protocol.neck.BleNeckService
import com.king.bluetooth.protocol.neck.bean.DeviceConfigData
import com.king.bluetooth.protocol.neck.util.CmdUtils
import com.orhanobut.logger.Logger
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.utils.StringUtils
import com.landanex.device.massager.bean.UserDeviceBean
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Base view model for neck-device screens; the open on*Fail and progress hooks do nothing here, so
 * subclasses override only the callbacks they react to.
 */
open class BaseBluetoothViewModel:BaseViewModel() {

    var userDeviceBean: UserDeviceBean? = null
    /**
     * Obtained once when the view model is created; connect, disconnect and unbind all go through
     * this instance.
     */
    var bleNeckService: BleNeckService = BleNeckService.get()

    /**
     * 解除 RemoteControl 绑定
     */
    fun unbindRemoteControl(remoteControlMac:String){
        // Does nothing while userDeviceBean is null; the bound device's MAC is passed as the
        // second argument.
        userDeviceBean?.let { bleNeckService.unbindRemoteControl(remoteControlMac,it.deviceMac) }
    }

    // 在 viewModelScope 中执行 block，抛出的异常交给 error 处理
    fun launch(block: suspend () -> Unit, error: suspend (Throwable) -> Unit): Job {
         return viewModelScope.launch {
            try {
                block()
            } catch (e: Throwable) {
                error(e)
            }
        }
    }

    open fun onQueryBowHeadRemindInfoFail(
        code: CmdUtils.FailCode?,
        message: String,
        mac: String,
    ) {
    }

    open fun onChangeBowHeadRemindStatusFail(
        code: CmdUtils.FailCode?,
        message: String,
        mac: String,
    ) {
    }

    open fun onOffLineAngleDataListFail(
        code: CmdUtils.FailCode?,
        message: String,
        mac: String,
    ) {
    }

    open fun onChangeTemperatureFail(
        code: CmdUtils.FailCode?,
        message: String,
        mac: String,
    ) {
    }

    open fun onChangePainToleranceFail(
        code: CmdUtils.FailCode?,
        message: String,
        mac: String
    ) {

    }

    open fun onQueryRemoteControlFail(
        code: CmdUtils.FailCode?,
        message: String,
        mac: String,
    ) {

    }

    open fun onQueryActivityAmountInfoFail(
        code: CmdUtils.FailCode?,
        message: String,
        mac: String
    ) {

    }

    open fun onQueryOfflineInfoFail(
        code: CmdUtils.FailCode?,
        message: String,
        mac: String
    ) {
    }

    open fun onChangeActivityAmountInfoFail(
        code: CmdUtils.FailCode?,
        message: String,
        mac: String,
    ) {
    }

    open fun onStartUseFail(
        code: CmdUtils.FailCode?,
        message: String,
        mac: String
    ) {
    }

    open fun onPauseUsingFail(
        code: CmdUtils.FailCode?,
        message: String,
        mac: String
    ) {
    }

    open fun onShutDownFail(
        code: CmdUtils.FailCode?,
        message: String,
        mac: String
    ) {
    }

    open fun onResetParamFail(
        code: CmdUtils.FailCode?,
        message: String,
        mac: String
    ) {
    }

    open fun onChangeSmartMassageSwitchFail(
        code: CmdUtils.FailCode?,
        message: String,
        mac: String
    ) {
    }

    open fun onChangeVibrationModeFail(
        code: CmdUtils.FailCode?,
        message: String,
        mac: String
    ) {
    }

    open fun onChangeVibrationGearsFail(
        code: CmdUtils.FailCode?,
        message: String,
        mac: String
    ) {
    }

    /**
     * Unlike the other failure hooks, this one takes no message, so overrides must match this
     * shorter signature.
     */
    open fun onChangeAuxiliaryHeatingGearsFail(code: CmdUtils.FailCode?, mac: String) {

    }

    open fun onChangeColdCompressFail(
        code: CmdUtils.FailCode?,
        message: String,
        mac: String
    ) {
    }

    open fun onChangePulseModeFail(
        code: CmdUtils.FailCode?,
        message: String,
        mac: String
    ) {
    }

    open fun onChangePulseGearsFail(
        code: CmdUtils.FailCode?,
        message: String,
        mac: String
    ) {
    }

    open fun onChangeInfraredGearsFail(
        code: CmdUtils.FailCode?,
        message: String,
        mac: String
    ) {
    }

    open fun onChangeVoiceVibrateFail(
        code: CmdUtils.FailCode?,
        message: String,
        mac: String
    ) {
    }

    open fun onChangeKeyLockSwitchFail(
        code: CmdUtils.FailCode?,
        message: String,
        mac: String
    ) {
    }

    open fun onReportOffLineDataSyncResultFail(
        code: CmdUtils.FailCode?,
        message: String,
        mac: String
    ) {
    }

    open fun onUnbindRemoteControlFail(
        code: CmdUtils.FailCode?,
        message: String,
        mac: String
    ) {
    }

    open fun onChangeStartModeFail(
        code: CmdUtils.FailCode?,
        message: String,
        mac: String
    ) {
    }

    open fun onChangeWorkTimeFail(
        code: CmdUtils.FailCode?,
        message: String,
        mac: String
    ) {
    }

    /**
     * Hook for the raw bytes of a write to, or a notification from, the device with this MAC; data
     * may be null.
     */
    open fun onCommunicationWriteData(data: ByteArray?, mac: String) {
    }

    open fun onCommunicationNotifyData(bytes: ByteArray?, mac: String) {
    }

    open fun heartBeatStart(){
        // With no userDeviceBean the heartbeat is not started and only an error is logged.
        userDeviceBean?.let {
            heartBeatStart(it.deviceMac)
        }?: run {
            Logger.e("heartBeatStart --> userDeviceBean is null")
        }
    }

    open fun connect(config: DeviceConfigData){
        Logger.d("Antier connecting userDevice = ${config.bleMac} = ${config.bleName} ")
        bleNeckService.connect(config)
    }

    fun disconnectDevice(mac:String){
        // An empty MAC only logs an error and never reaches bleNeckService.disconnect.
        if (StringUtils.isNotEmpty(mac)) {
            bleNeckService.disconnect(mac)
        } else {
            Logger.e("disconnectDevice --> mac is null")
        }
    }

    open fun onBtStartConnect(mac:String){}

    open fun onFirmwareUpgrading(
        currentProgress: Int,
        totalProgress: Int,
        mac: String
    ) {

    }

    open fun onRecipeUpgrading(currentProgress: Int, totalProgress: Int, mac: String) {

    }

    open fun onRecipeUpgradeStated(upgradeSuccess: Boolean, mac: String) {
    }

}
