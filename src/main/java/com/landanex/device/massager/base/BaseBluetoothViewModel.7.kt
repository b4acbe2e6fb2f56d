package com.landanex.device.massager.base

import com.jeremyliao.liveeventbus.LiveEventBus
import com.king.bluetooth.protocol.neck.BleNeckService
import com.king.bluetooth.protocol.neck.bean.DeviceConfigData
import com.king.bluetooth.protocol.neck.message.bean.DeviceRecipeFileInfo
import com.orhanobut.logger.j_2
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.ext.requestNoCheck
import com.landanex.common.utils.MmkvUtil
import com.landanex.common.utils.ResourceUtils
import com.landanex.device.gather.enums.Scene2Type
import com.landanex.device.gather.util.BuriedErrorMsgUtils
import com.landanex.device.massager.bean.AngleValue
import com.landanex.device.massager.bean.DeviceUnbindBean
import com.landanex.device.massager.bean.DeviceVolumeInfoBean
import com.landanex.device.massager.bean.UserDeviceBean
import com.landanex.device.massager.devices.DeviceHelper
import com.landanex.device.module.conversiondata.business.device.business.wear.watch.S7WearDeviceControl
import com.landanex.device.module.conversiondata.business.device.constants.WearConstants
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager
import com.landanex.device.network.apiService

/**
 * Base for device screens: every command is sent to userDeviceBean.deviceMac, so while
 * userDeviceBean is null nothing is sent and most methods only log an error.
 */
open class BaseBluetoothViewModel : BaseViewModel() {
    var userDeviceBean: UserDeviceBean? = null
    var natureSensorAngle: AngleValue? = null
    var baseSensorAngle: AngleValue? = null
    var sensorFilePath: String? = null
    var bleNeckService: BleNeckService = BleNeckService.get()

    var sensorCollectResultList = mutableListOf<AngleValue>()
    var sensorCollectTempList = mutableListOf<AngleValue>()

    /**
     * Set at construction and reset on every sensorCollectControl call.
     */
    var sensorBaseCollectBeginTime: Long = System.currentTimeMillis()
    var count = 0


    var sensorCollectMode = 0 //姿态采集模式
    var updateRegisterTime = 0L

    fun queryActivityAmountInfo() {
        userDeviceBean?.let {
            bleNeckService.queryActivityAmountInfo(it.deviceMac)
        } ?: let { j_2.e("queryActivityAmountInfo --> userDeviceBean is null") }
    }

    fun queryOfflineDataInfo(type: Int) {
        userDeviceBean?.let {
            bleNeckService.queryOfflineInfo(it.deviceMac, type)
        } ?: let { j_2.e("querySensorOfflineDataAmount --> userDeviceBean is null") }
    }

    /**
     * Unlike most methods here, a null userDeviceBean is ignored without a log.
     */
    fun queryBowHeadRemindInfo() {
        userDeviceBean?.let {
            bleNeckService.queryBowHeadRemindInfo(it.deviceMac)
        }
    }

    fun queryRemoteControl() {
        userDeviceBean?.let {
            bleNeckService.queryRemoteControlList(it.deviceMac)
        }
    }

    fun recordDeviceActiveState() {
        userDeviceBean?.let {
            bleNeckService.recordDeviceActiveState(it.deviceMac)
        } ?: let { j_2.e("recordDeviceActiveState --> userDeviceBean is null") }
    }

    fun readDeviceSNToBt() {
        userDeviceBean?.let {
            // The serial number is read only while the device is connected; otherwise the call
            // does nothing.
            if (it.connectState == WearConstants.ConnectState.CONNECTED) {
                bleNeckService.readDeviceSN(it.deviceMac)
            }
        } ?: let { j_2.e("readDeviceSNToBt --> userDeviceBean is null") }
    }

    fun readSNForPlainTextToBt() {
        userDeviceBean?.let {
            bleNeckService.readDeviceSNForPlainText(it.deviceMac)
        } ?: let { j_2.e("readSNForPlainTextToBt --> userDeviceBean is null") }
    }

    fun readDeviceInfoToBt() {
        userDeviceBean?.let {
            // Skips the read once version info has already been read locally.
            if (!it.isReadLocalVersionInfo) {
                bleNeckService.readDeviceVersion(it.deviceMac)
            }
        } ?: let { j_2.e("readDeviceInfoToBt --> userDeviceBean is null") }
    }

    fun readRecipeInfoToBt() {
        userDeviceBean?.let {
            // All three must hold: connected, recipe not yet read locally, and recipe upgrade
            // supported.
            if (it.connectState == WearConstants.ConnectState.CONNECTED
                && !it.isReadLocalRecipe && it.isSupportRecipeUpgrade
            ) {
                bleNeckService.readRecipeInfo(it.deviceMac)
            }
        } ?: let { j_2.e("readRecipeInfoToBt --> userDeviceBean is null") }
    }

    open fun scanAndConnectEx(deviceConfigData: DeviceConfigData) {
        j_2.d("Kelto connecting userDevice = " + deviceConfigData.bleMac + " = " + deviceConfigData.bleName + " ")
        bleNeckService.scanAndConnectEx(deviceConfigData)
    }


    fun standardAngleDetection(mode: Int) {
        // Only the result list is cleared before a new run, so earlier samples don't mix into this
        // one; sensorCollectTempList keeps its contents.
        sensorCollectResultList.clear()
        sensorCollectControl(1, mode)
    }

    fun stopAngleDetectionWithSuccess() {
        // Stopping passes option 0 here and option 1 in stopAngleDetectionWitchFailure, which lets
        // the device tell a successful stop from a failed one.
        sensorCollectControl(0, 0)
    }

    /**
     *  停止标准角度检测
     */
    fun stopAngleDetectionWitchFailure() = sensorCollectControl(0, 1)

    /**
     *  姿态采集控制
     * @param collectMode 0 停止 1 采集
     */
    fun sensorCollectControl(collectMode: Int, option: Int) {
        userDeviceBean?.let {
            // Mode and begin time change only when a device is present, and both are set before
            // the command goes out. A stop also resets the begin time.
            sensorCollectMode = collectMode
            sensorBaseCollectBeginTime = System.currentTimeMillis()
            bleNeckService.sensorCollectControl(
                collectMode, option, it.deviceMac
            )
        } ?: let { j_2.e("sensorCollectControl --> userDeviceBean is null") }
    }

    fun syncOffLineData() {
        userDeviceBean?.let {
            bleNeckService.syncDeviceOffLineData(it.deviceMac)
        } ?: let { j_2.e("SyncSensorCollectData --> userDeviceBean is null") }
    }

    /**
     * 读取蓝牙版本号
     */
    fun readDeviceInfoForPlainTextToBt() {
        userDeviceBean?.let {
            if (!it.isReadLocalVersionInfo) {
                bleNeckService.readVersionForPlainText(it.deviceMac)
            }
        } ?: let { j_2.e("readDeviceInfoForPlainTextToBt --> userDeviceBean is null") }
    }

    //读取设备激活状态
    fun readDeviceActiveStateToBt() {
        userDeviceBean?.let {
            bleNeckService.readDeviceActiveState(it.deviceMac)
        } ?: let { j_2.e("readDeviceActiveStateToBt --> userDeviceBean is null") }
    }

    /**
     *   开启设备推摩
     */
    fun startUse(
        action: Int,
        strength: Int,
        frequency: Int,
        course: Int,
        level: DeviceVolumeInfoBean,
    ) {
        userDeviceBean?.let {
            val voiceVibrateInfo = getVoiceVibrate(level)
            bleNeckService.startUse(
                action,
                strength,
                frequency,
                course,
                voiceVibrateInfo,
                it.deviceMac,
            )
        } ?: let { j_2.e("startUse --> userDeviceBean is null") }
    }

    /**
     * 切换 声音&震动
     */
    fun switchVoiceVibrate(volumeInfoBean: DeviceVolumeInfoBean) {
        userDeviceBean?.let {
            val voiceVibrateInfo = getVoiceVibrate(volumeInfoBean)
            bleNeckService.changeVoiceVibrate(voiceVibrateInfo, it.deviceMac)
        } ?: let { j_2.e("switchVoiceVibrate --> userDeviceBean is null") }
    }

    //重置参数
    fun resetParameters() {
        userDeviceBean?.let {
            bleNeckService.resetParameters(it.deviceMac)
        } ?: let { j_2.e("resetParameters --> userDeviceBean is null") }
    }

    fun startRecipeUpgrade(sha256: String, fileBase64: String) {
        userDeviceBean?.let {
            val info = DeviceRecipeFileInfo()
            info.sha256 = sha256
            info.fileBase64 = fileBase64
            bleNeckService.startRecipeUpgrade(info, it.deviceMac)
        } ?: let { j_2.e("startRecipeUpgrade --> userDeviceBean is null") }
    }

    /**
     * 实时心率获取 直接测量
     */
    fun startSingleHeartBeat() {
        userDeviceBean?.let {
            val connectDevice = DeviceHelper.getConnectDevice(it.deviceMac)
            // A device with no connection entry gives a null runState and falls into else, as does
            // any state not listed, so no measurement is started.
            when (connectDevice?.runState) {
                WearConstants.RunState.IDLE,
                WearConstants.RunState.STANDBY_TIME,
                WearConstants.RunState.MASSAGE_TIME,
                WearConstants.RunState.SLEEP_TIME -> {
                    bleNeckService.startSingleHeartBeat(it.deviceMac)
                }
                else -> {}
            }
        } ?: let { j_2.e("startSingleHeartBeat --> userDeviceBean is null") }
    }

    //设置工作时长
    fun setWorkingTime(minutes: Int) {
        userDeviceBean?.let {
            bleNeckService.setWorkTime(minutes, it.deviceMac)
        } ?: let { j_2.e("setWorkingTime --> userDeviceBean is null") }
    }

    //是否暂停工作
    fun setPause(isPause: Boolean) {
        userDeviceBean?.let {
            bleNeckService.setPause(isPause, it.deviceMac)
        } ?: let { j_2.e("setPause --> userDeviceBean is null") }
    }

    //关机
    fun shutdown() {
        userDeviceBean?.let {
            bleNeckService.shutdown(it.deviceMac)
        } ?: let { j_2.e("shutdown --> userDeviceBean is null") }
    }

    /**
     * 解绑设备
     */
    fun unBindDevice(userDevice: UserDeviceBean, isShowLoading: Boolean = true) {
        //请求体、请求结果、请求错误、是否显示加载框、加载框内容
        requestNoCheck({
            // Uses the passed userDevice rather than userDeviceBean, so unbinding works even when
            // no device is selected.
            apiService.unbindDevice(userDevice.deviceId)
        }, {
            if (it.isSucces) {
                // The model, feedback-page event and refToNet flag are updated before the result
                // is published, so code reacting to the result sees the cleared state.
                DeviceHelper.nowDeviceModel = ""
                LiveEventBus.get<Boolean>("refreshHelpFeedbackPage")
                    .post(true)
                DeviceHelper.refToNet = true
                liveDataUnbindDeviceResult.value = DeviceUnbindBean(
                    true,
                    deviceId = userDevice.deviceId.toString(),
                    deviceMac = userDevice.deviceMac
                )
                //非 S7 手表的设备实例从管理器中移除
                if (DeviceBusinessManager.getDeviceById(userDevice.deviceId.toString()) != null &&
                    DeviceBusinessManager.getDeviceById(userDevice.deviceId.toString()) !is S7WearDeviceControl
                ) {
                    DeviceBusinessManager.removeDeviceById(userDevice.deviceId.toString())
                }
                // Resets the "setNotPromptingAnymore" preference to 0 after a successful unbind.
                MmkvUtil.setParam("setNotPromptingAnymore", 0)
            } else {
                //记录日志
                with(BuriedErrorMsgUtils) {
                    val deviceInfo = getDeviceInfo(
                        deviceName = userDevice.bluetoothName,
                        deviceMac = userDevice.deviceMac,
                        deviceStatus = userDevice.deviceStatus,
                        jumpPage = userDevice.jumpPage.toString(),
                        deviceClass = userDevice.deviceClass,
                        deviceSn = userDevice.deviceSn,
                        deviceType = userDevice.deviceType.toString(),
                        intelligentDeviceModel = userDevice.brandCategoryName,
                        generation = userDevice.productGeneraVersionName
                    )
                    uploadDelDeviceErrorMsg(
                        deviceInfo = deviceInfo,
                        errorCode = Scene2Type.TYPE_ERROR_2026.type.toString(),
                        errorMsg = Scene2Type.TYPE_ERROR_2026.desc,
                        apiInterface = printMethodPath() + "：" + it.desc
                    )
                }
                // The server answered but reported failure: the result carries only the server's
                // desc, with no code.
                liveDataUnbindDeviceResult.value = DeviceUnbindBean(
                    false,
                    deviceId = userDevice.deviceId.toString(),
                    deviceMac = userDevice.deviceMac,
                    message = it.desc
                )
            }
        }, {
            with(BuriedErrorMsgUtils) {
                val deviceInfo = getDeviceInfo(
                    deviceName = userDevice.bluetoothName,
                    deviceMac = userDevice.deviceMac,
                    deviceStatus = userDevice.deviceStatus,
                    jumpPage = userDevice.jumpPage.toString(),
                    deviceClass = userDevice.deviceClass,
                    deviceSn = userDevice.deviceSn ?: "",
                    deviceType = userDevice.deviceType.toString(),
                    intelligentDeviceModel = userDevice.brandCategoryName,
                    generation = userDevice.productGeneraVersionName
                )
                uploadDelDeviceErrorMsg(
                    deviceInfo = deviceInfo,
                    errorCode = Scene2Type.TYPE_ERROR_2026.type.toString(),
                    errorMsg = Scene2Type.TYPE_ERROR_2026.desc,
                    apiInterface = "line:" + it.code + "," + printMethodPath() + "：" + it.msg
                )
            }
            liveDataUnbindDeviceResult.value = DeviceUnbindBean(
                false,
                deviceId = userDevice.deviceId.toString(),
                deviceMac = userDevice.deviceMac,
                code = it.code,
                message = it.msg
            )
        }, isShowLoading, ResourceUtils.getString(com.landanex.device.R.string.d_bind_13))
    }

}
