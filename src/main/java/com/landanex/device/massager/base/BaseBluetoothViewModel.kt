/*
 * Drives one Bluetooth massage device, the one held in userDeviceBean. Command methods send
 * requests to BleNeckService using that device's MAC. Replies come back as events that onObserve
 * subscribes to through DeviceEventUtil and routes to open on…Success and on…Fail hooks. Most
 * success hooks ignore events for another MAC, restart the heartbeat and post the result to a
 * LiveData for the UI; the fail hooks are empty for subclasses to override. It also runs
 * posture-angle calibration: sensorCollectControl starts a run, calcSensorCollectData filters
 * reported angles into sensorCollectResultList, and ten kept samples trigger averaging, file
 * logging, result posting and a stop command.
 */
package com.landanex.device.massager.base

import com.jeremyliao.liveeventbus.LiveEventBus
import com.king.bluetooth.protocol.neck.BleNeckService
import com.king.bluetooth.protocol.neck.bean.DeviceConfigData
import com.king.bluetooth.protocol.neck.message.bean.DeviceRecipeFileInfo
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
import com.landanex.device.network.unbindDevice
import com.landanex.device.network.request.ApiResponse
import com.landanex.device.massager.bean.DeviceFirmwareVersion
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import android.bluetooth.BluetoothDevice
import androidx.lifecycle.MutableLiveData
import com.king.bluetooth.fastble.data.BleDevice
import com.landanex.common.callback.livedata.event.EventLiveData
import com.landanex.common.utils.NewArchitectureUtil
import com.landanex.device.massager.bean.ActiveCheckResult
import com.landanex.device.massager.bean.ActivityAmountInfoBean
import com.landanex.device.massager.bean.BowHeadRemindBean
import com.landanex.device.massager.bean.RspHeartBeatInfo
import com.landanex.device.massager.bean.RspHeartBeatInfo2
import com.landanex.device.massager.bean.TemperatureResultBean
import com.landanex.device.massager.devices.cooperation.bean.BleConnectFailException
import kotlin.math.abs
import com.king.bluetooth.protocol.neck.bean.AngleData
import com.landanex.common.ext.request
import com.landanex.device.massager.bean.ChangePainToleranceResultBean
import com.landanex.device.massager.bean.DeviceSNInfo
import com.landanex.device.massager.bean.DeviceSetActiveResult
import com.landanex.device.massager.bean.DeviceVersionInfoBean
import com.landanex.device.massager.bean.KeyLockSwitchBean
import com.landanex.device.massager.bean.OperateRemoteControlBean
import com.landanex.device.massager.bean.QueryOfflineInfoBean
import com.landanex.device.massager.bean.RemoteRecipeInfoResultBean
import com.landanex.device.massager.bean.SensorAngleDataBean
import com.landanex.device.massager.bean.SensorCollectControlBean
import com.landanex.device.massager.bean.SensorCollectResultBean
import com.landanex.device.massager.bean.SmartMassageSwitchBean
import com.landanex.device.massager.bean.SyncOfflineDataBean
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import androidx.lifecycle.viewModelScope
import com.king.bluetooth.protocol.neck.util.CmdUtils
import com.orhanobut.logger.Logger
import com.landanex.common.utils.StringUtils
import kotlinx.coroutines.launch
import android.bluetooth.BluetoothGatt
import com.king.bluetooth.fastble.exception.BleException
import com.landanex.common.utils.ObjectUtils
import com.landanex.device.massager.devices.cooperation.event.ChargeEvent
import androidx.lifecycle.LifecycleOwner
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
import com.landanex.device.gather.enums.BuriedErrorMsgType
import com.blankj.utilcode.util.FileIOUtils
import com.king.bluetooth.protocol.neck.bean.VoiceVibrateInfo
import java.math.BigDecimal
import java.math.RoundingMode

open class BaseBluetoothViewModel : BaseViewModel() {

    /**
     * The device that every command targets and that most callbacks match against.
     * connect(UserDeviceBean) sets it before connecting, so replies from that device already
     * match. While it is null, most command methods only log and send nothing.
     */
    var userDeviceBean: UserDeviceBean? = null
    /**
     * Averaged result of the latest mode-2 (natural) collection, written by
     * onCalcCollectDataFinished. A mode-1 run reads it with !! to log the angle difference.
     */
    var natureSensorAngle: AngleValue? = null
    /**
     * Averaged result of the latest mode-1 (base) collection, written by onCalcCollectDataFinished
     * and then posted to liveDataSensorCollectCalcDataFinished.
     */
    var baseSensorAngle: AngleValue? = null
    /**
     * Target of FileIOUtils.writeFileFromString with append set to true, so calibration logs build
     * up across runs in one file.
     */
    var sensorFilePath: String? = null
    /**
     * Taken from BleNeckService.get() at construction. Nearly every command and the Bluetooth
     * state checks go through this field, but changeUI calls BleNeckService.get() directly.
     */
    var bleNeckService: BleNeckService = BleNeckService.get()

    /**
     * Samples kept for the current calibration run. Both detection starters clear it,
     * calcSensorCollectData appends to it, and onCalcCollectDataFinished averages it once it holds
     * at least ten.
     */
    var sensorCollectResultList = mutableListOf<AngleValue>()
    /**
     * Holding area for samples that failed the noise check. Once three or more have collected and
     * its last two agree, its last two plus the current sample replace the result list.
     */
    var sensorCollectTempList = mutableListOf<AngleValue>()

    /**
     * Reset to the current time on every sensorCollectControl call, including stop commands.
     */
    var sensorBaseCollectBeginTime: Long = System.currentTimeMillis()
    var count = 0


    /**
     * 1 means base (standard) collection, 2 natural collection, 0 stopped. sensorCollectControl
     * stores its collectMode argument here, and onCalcCollectDataFinished acts only for 1 or 2, so
     * later finish signals after a stop are ignored.
     */
    var sensorCollectMode = 0 //姿态采集模式
    var updateRegisterTime = 0L

    /**
     * The result arrives through the query_activity_amount_info event and lands in
     * onQueryActivityAmountInfoSuccess.
     */
    fun queryActivityAmountInfo() {
        userDeviceBean?.let {
            bleNeckService.queryActivityAmountInfo(it.deviceMac)
        } ?: let { Logger.e("queryActivityAmountInfo --> userDeviceBean is null") }
    }

    /**
     * type is passed to queryOfflineInfo unchanged. The reply comes back as query_offline_info and
     * fills liveDataQueryOfflineDataInfo.
     */
    fun queryOfflineDataInfo(type: Int) {
        userDeviceBean?.let {
            bleNeckService.queryOfflineInfo(it.deviceMac, type)
        } ?: let { Logger.e("querySensorOfflineDataAmount --> userDeviceBean is null") }
    }

    /**
     * Unlike most commands here, a null userDeviceBean is dropped silently with no log line.
     * queryRemoteControl below behaves the same way.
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
        } ?: let { Logger.e("recordDeviceActiveState --> userDeviceBean is null") }
    }

    /**
     * The SN is requested only while connectState is CONNECTED; in any other state nothing is sent
     * and nothing is logged. The reply arrives as get_device_sn.
     */
    fun readDeviceSNToBt() {
        userDeviceBean?.let {
            if (it.connectState == WearConstants.ConnectState.CONNECTED) {
                bleNeckService.readDeviceSN(it.deviceMac)
            }
        } ?: let { Logger.e("readDeviceSNToBt --> userDeviceBean is null") }
    }

    /**
     * No connection-state check here, unlike readDeviceSNToBt; the request goes out whenever a
     * device is held.
     */
    fun readSNForPlainTextToBt() {
        userDeviceBean?.let {
            bleNeckService.readDeviceSNForPlainText(it.deviceMac)
        } ?: let { Logger.e("readSNForPlainTextToBt --> userDeviceBean is null") }
    }

    /**
     * Skipped once isReadLocalVersionInfo is true. The reply is the DEVICE_VERSION_INFO event,
     * handled by onReadVersionSuccess or onReadVersionFail.
     */
    fun readDeviceInfoToBt() {
        userDeviceBean?.let {
            if (!it.isReadLocalVersionInfo) {
                bleNeckService.readDeviceVersion(it.deviceMac)
            }
        } ?: let { Logger.e("readDeviceInfoToBt --> userDeviceBean is null") }
    }

    /**
     * Sent only when all three hold: connected, no recipe read yet (isReadLocalRecipe false), and
     * recipe upgrade supported. The reply goes to onReadRecipeInfoSuccess or onReadRecipeInfoFail,
     * and both restart the heartbeat.
     */
    fun readRecipeInfoToBt() {
        userDeviceBean?.let {
            if (it.connectState == WearConstants.ConnectState.CONNECTED
                && !it.isReadLocalRecipe && it.isSupportRecipeUpgrade
            ) {
                bleNeckService.readRecipeInfo(it.deviceMac)
            }
        } ?: let { Logger.e("readRecipeInfoToBt --> userDeviceBean is null") }
    }

    /**
     * Open so subclasses can change how the old-architecture path of connect(UserDeviceBean)
     * starts scanning.
     */
    open fun scanAndConnectEx(deviceConfigData: DeviceConfigData) {
        Logger.d("Kelto connecting userDevice = " + deviceConfigData.bleMac + " = " + deviceConfigData.bleName + " ")
        bleNeckService.scanAndConnectEx(deviceConfigData)
    }


    /**
     * Starts a base (mode 1) collection. mode is sent to the device as the option argument, not as
     * the collect mode.
     */
    fun standardAngleDetection(mode: Int) {
        // Both lists are cleared before a new run, so earlier samples don't mix into this one.
        sensorCollectResultList.clear()
        sensorCollectTempList.clear()
        sensorCollectControl(1, mode)
    }

    /**
     * Option 0 marks a successful stop. onCalcCollectDataFinished calls this, and because
     * sensorCollectControl then sets sensorCollectMode to 0, later finish notifications do
     * nothing.
     */
    fun stopAngleDetectionWithSuccess() {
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
        // sensorCollectMode and the start time are updated only when a device is held, so with no
        // device the previous mode stays in place.
        userDeviceBean?.let {
            sensorCollectMode = collectMode
            sensorBaseCollectBeginTime = System.currentTimeMillis()
            bleNeckService.sensorCollectControl(
                collectMode, option, it.deviceMac
            )
        } ?: let { Logger.e("sensorCollectControl --> userDeviceBean is null") }
    }

    /**
     * Sends the same request as getSensorOfflineData. Frames come back as sync_offline_data and
     * reach onSyncOfflineDataSuccess with their frame index.
     */
    fun syncOffLineData() {
        userDeviceBean?.let {
            bleNeckService.syncDeviceOffLineData(it.deviceMac)
        } ?: let { Logger.e("SyncSensorCollectData --> userDeviceBean is null") }
    }

    /**
     * 读取蓝牙版本号
     */
    fun readDeviceInfoForPlainTextToBt() {
        // The plain-text variant of readDeviceInfoToBt, guarded by the same isReadLocalVersionInfo
        // flag.
        userDeviceBean?.let {
            if (!it.isReadLocalVersionInfo) {
                bleNeckService.readVersionForPlainText(it.deviceMac)
            }
        } ?: let { Logger.e("readDeviceInfoForPlainTextToBt --> userDeviceBean is null") }
    }

    //读取设备激活状态
    fun readDeviceActiveStateToBt() {
        userDeviceBean?.let {
            bleNeckService.readDeviceActiveState(it.deviceMac)
        } ?: let { Logger.e("readDeviceActiveStateToBt --> userDeviceBean is null") }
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
        // The volume bean is turned into the protocol's VoiceVibrateInfo before sending. The
        // device answers with device_start_use, and onStartUseSuccess then restarts the heartbeat
        // and posts true.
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
        } ?: let { Logger.e("startUse --> userDeviceBean is null") }
    }

    /**
     * 切换 声音&震动
     */
    fun switchVoiceVibrate(volumeInfoBean: DeviceVolumeInfoBean) {
        // Uses the same getVoiceVibrate mapping as startUse. The confirmation arrives as
        // device_change_voice and is posted to liveDataDeviceVolumeInfo.
        userDeviceBean?.let {
            val voiceVibrateInfo = getVoiceVibrate(volumeInfoBean)
            bleNeckService.changeVoiceVibrate(voiceVibrateInfo, it.deviceMac)
        } ?: let { Logger.e("switchVoiceVibrate --> userDeviceBean is null") }
    }

    //重置参数
    fun resetParameters() {
        userDeviceBean?.let {
            bleNeckService.resetParameters(it.deviceMac)
        } ?: let { Logger.e("resetParameters --> userDeviceBean is null") }
    }

    /**
     * Wraps the hash and the Base64 file content in a DeviceRecipeFileInfo for the device MAC.
     * Progress and results come through the DEVICE_RECIPE_UPDATE observer.
     */
    fun startRecipeUpgrade(sha256: String, fileBase64: String) {
        userDeviceBean?.let {
            val info = DeviceRecipeFileInfo()
            info.sha256 = sha256
            info.fileBase64 = fileBase64
            bleNeckService.startRecipeUpgrade(info, it.deviceMac)
        } ?: let { Logger.e("startRecipeUpgrade --> userDeviceBean is null") }
    }

    /**
     * 实时心率获取 直接测量
     */
    fun startSingleHeartBeat() {
        // A single measurement is requested only when the connected device's runState is IDLE,
        // STANDBY_TIME, MASSAGE_TIME or SLEEP_TIME. In any other state, or when DeviceHelper has
        // no connected entry for the MAC, nothing is sent.
        userDeviceBean?.let {
            val connectDevice = DeviceHelper.getConnectDevice(it.deviceMac)
            when (connectDevice?.runState) {
                WearConstants.RunState.IDLE,
                WearConstants.RunState.STANDBY_TIME,
                WearConstants.RunState.MASSAGE_TIME,
                WearConstants.RunState.SLEEP_TIME -> {
                    bleNeckService.startSingleHeartBeat(it.deviceMac)
                }
                else -> {}
            }
        } ?: let { Logger.e("startSingleHeartBeat --> userDeviceBean is null") }
    }

    //设置工作时长
    fun setWorkingTime(minutes: Int) {
        // The device echoes the accepted value through device_work_time, and
        // onChangeWorkTimeSuccess posts it to liveDataChangeWorkTimeGare.
        userDeviceBean?.let {
            bleNeckService.setWorkTime(minutes, it.deviceMac)
        } ?: let { Logger.e("setWorkingTime --> userDeviceBean is null") }
    }

    //是否暂停工作
    fun setPause(isPause: Boolean) {
        // The answer comes back as device_pause_using and is posted to liveDataChangePause.
        userDeviceBean?.let {
            bleNeckService.setPause(isPause, it.deviceMac)
        } ?: let { Logger.e("setPause --> userDeviceBean is null") }
    }

    //关机
    fun shutdown() {
        // The device_shut_down reply is posted by onShutDownSuccess without any MAC check.
        userDeviceBean?.let {
            bleNeckService.shutdown(it.deviceMac)
        } ?: let { Logger.e("shutdown --> userDeviceBean is null") }
    }

    /**
     * 解绑设备
     */
    fun unBindDevice(userDevice: UserDeviceBean, isShowLoading: Boolean = true) {
        //请求体、请求结果、请求错误、是否显示加载框、加载框内容
        requestNoCheck({
            // The numeric server id comes from deviceId.toLong(). The second lambda handles any
            // response, including a non-success code; the third handles a request that failed
            // outright.
            apiService.unbindDevice(userDevice.deviceId.toLong())
        }, {
            // On success, the shared device state is cleared before the result is posted:
            // DeviceHelper.nowDeviceModel is emptied and isRefToNet is set to true.
            if (it.isSucces()) {
                DeviceHelper.nowDeviceModel = ""
                LiveEventBus.get<Boolean>("refreshHelpFeedbackPage")
                    .post(true)
                DeviceHelper.isRefToNet = true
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
                // Resets the stored "setNotPromptingAnymore" flag to 0 after every successful
                // unbind.
                MmkvUtil.setParam("setNotPromptingAnymore", 0)
            } else {
                //记录日志
                with(BuriedErrorMsgUtils) {
                    // A non-success response is reported as TYPE_ERROR_2026. The server's desc
                    // becomes both the logged detail and the message of the failed
                    // DeviceUnbindBean, with an empty string when desc is null.
                    val deviceInfo = getDeviceInfo(
                        bluetoothName = userDevice.bluetoothName,
                        deviceMac = userDevice.deviceMac,
                        connectState = userDevice.deviceStatus,
                        jumpPage = userDevice.jumpPage.toString(),
                        deviceClass = userDevice.deviceClass,
                        deviceSn = userDevice.deviceSn,
                        deviceType = userDevice.deviceType.toString(),
                        brandCategoryName = userDevice.brandCategoryName,
                        productGeneraVersionName = userDevice.productGeneraVersionName
                    )
                    uploadDelDeviceErrorMsg(
                        deviceInfo = deviceInfo,
                        errorCode = Scene2Type.TYPE_ERROR_2026.type.toString(),
                        desc = Scene2Type.TYPE_ERROR_2026.desc,
                        errorMsg = printMethodPath() + "：" + it.desc
                    )
                }
                liveDataUnbindDeviceResult.value = DeviceUnbindBean(
                    false,
                    deviceId = userDevice.deviceId.toString(),
                    deviceMac = userDevice.deviceMac,
                    message = it.desc ?: ""
                )
            }
        }, {
            // A failed request is also reported as TYPE_ERROR_2026. Its errCode is put in the
            // message text and in the posted bean's code field.
            with(BuriedErrorMsgUtils) {
                val deviceInfo = getDeviceInfo(
                    bluetoothName = userDevice.bluetoothName,
                    deviceMac = userDevice.deviceMac,
                    connectState = userDevice.deviceStatus,
                    jumpPage = userDevice.jumpPage.toString(),
                    deviceClass = userDevice.deviceClass,
                    deviceSn = userDevice.deviceSn ?: "",
                    deviceType = userDevice.deviceType.toString(),
                    brandCategoryName = userDevice.brandCategoryName,
                    productGeneraVersionName = userDevice.productGeneraVersionName
                )
                uploadDelDeviceErrorMsg(
                    deviceInfo = deviceInfo,
                    errorCode = Scene2Type.TYPE_ERROR_2026.type.toString(),
                    desc = Scene2Type.TYPE_ERROR_2026.desc,
                    errorMsg = "line:" + it.errCode + "," + printMethodPath() + "：" + it.errorMsg
                )
            }
            // Subscribers to liveDataUnbindDeviceResult get a result in all three outcomes; the
            // deviceId and deviceMac fields tell them which device it was.
            liveDataUnbindDeviceResult.value = DeviceUnbindBean(
                false,
                deviceId = userDevice.deviceId.toString(),
                deviceMac = userDevice.deviceMac,
                code = it.errCode,
                message = it.errorMsg
            )
        }, isShowLoading, ResourceUtils.getString(com.landanex.device.R.string.d_bind_13))
    }
    /**
     * Connection events feed these holders. Success and failure use EventLiveData; disconnect uses
     * MutableLiveData, which keeps its last value for new observers.
     */
    val liveDataBleConnectSuccess: EventLiveData<BleDevice> by lazy { EventLiveData<BleDevice>() }
    val liveDataBleDisconnectSuccess: MutableLiveData<BleDevice> by lazy { MutableLiveData<BleDevice>() }
    /**
     * Heartbeat 1 data is posted here only for userDeviceBean's MAC. Charge detection in
     * onHeartBeatSuccess runs before that filter.
     */
    val liveDataBtNeckHeartBeat: MutableLiveData<RspHeartBeatInfo> by lazy { MutableLiveData<RspHeartBeatInfo>() }
    val liveDataBtNeckHeartBeat2: EventLiveData<RspHeartBeatInfo2> by lazy { EventLiveData<RspHeartBeatInfo2>() }
    val liveDataBtNeckChangePulseGare: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
    val liveDataAuxiliaryHeatingGear: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
    val liveDataBtNeckChangeTemperature: MutableLiveData<TemperatureResultBean> by lazy { MutableLiveData<TemperatureResultBean>() }
    val liveDataBtNeckChangePulseMode: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
    val liveDataBtNeckShutDown: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val liveDataChangeBowHeadRemindStatus: MutableLiveData<BowHeadRemindBean> by lazy { MutableLiveData<BowHeadRemindBean>() }
    val liveDataChangeActivityAmountInfo: MutableLiveData<ActivityAmountInfoBean> by lazy { MutableLiveData<ActivityAmountInfoBean>() }
    val liveDataActiveResult: MutableLiveData<ActiveCheckResult> by lazy { MutableLiveData<ActiveCheckResult>() }
    val liveDataBleConnectFailException: EventLiveData<BleConnectFailException> by lazy { EventLiveData<BleConnectFailException>() }
    val liveDataBtNeckWriteData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val liveDataBtNeckNotifyData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val liveDataCalcCollectDataFinished: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    /**
     * The reply is not routed back by any observer registered in onObserve.
     */
    fun changeUI(flag: Int) {
        userDeviceBean?.let {
            BleNeckService.get().changeUI(flag, it.deviceMac)
        } ?: Logger.e( "changeUI --> userDeviceBean is null")
    }
    /**
     * Filled by onChangeColdCompressSuccess with the level from the change_cold_compress event.
     */
    val liveDataBtNeckChangeColdCompress: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
    /**
     * 修改电极片温度等级
     */
    fun changeTemperature(flag: Int) {
        // The reply comes through device_temperature_gears and is posted as a
        // TemperatureResultBean.
        userDeviceBean?.let {
            bleNeckService.changeTemperature(flag, it.deviceMac)
        } ?: Logger.e( "changeTemperature --> userDeviceBean is null")
    }

    /**
     * 修改脉冲等级
     */
    fun changePulseGears(flag: Int){
        // The log tag here reads "userDeviceBean" rather than the method name. The reply is
        // device_pulse_gears.
        userDeviceBean?.let {
            bleNeckService.changePulseGears(flag, it.deviceMac)
        }?: Logger.e( "userDeviceBean --> userDeviceBean is null")
    }

    /**
     * 更改脉冲模式
     */
    fun changePulseModel(flag: Int) { //更改脉冲模式
        userDeviceBean?.let {
            bleNeckService.changePulseMode(flag, it.deviceMac)
        } ?: Logger.e( "changePulseModel --> userDeviceBean is null")
    }

    /**
     * 配置辅助发热 远红外等级 修改远红外等级
     */
    fun changeInfrared(inrared: Int) {
        // Confirmed through device_infrared_gears. Its currValue reaches liveDataInfraredInfo.
        userDeviceBean?.let {
            bleNeckService.changeInfrared(inrared, it.deviceMac)
        } ?: Logger.e( "changeInfrared --> userDeviceBean is null")
    }

    /**
     * 冷敷等级
     */
    fun changeColdCompress(degree: Int) {
        userDeviceBean?.let {
            bleNeckService.changeColdCompress(degree, it.deviceMac)
        } ?: Logger.e( "changeColdCompress --> userDeviceBean is null")
    }

    /**
     * 辅助发热状态变化
     */
    fun changeAuxiliaryHeatingStatus(status: Int) {
        // Confirmed through device_auxiliary_heating_gears. A failure calls a hook that receives
        // no message text.
        userDeviceBean?.let {
            bleNeckService.changeAuxiliaryHeatingStatus(status, it.deviceMac)
        } ?: Logger.e( "changeAuxiliaryHeatingStatus --> userDeviceBean is null")
    }

    /**
     * The reply arrives as change_pain_tolerance and is posted as a ChangePainToleranceResultBean.
     */
    fun changePainTolerance(pt: Int) {
        userDeviceBean?.let {
            bleNeckService.changePainTolerance(pt, it.deviceMac)
        } ?: Logger.e( "changePainTolerance --> userDeviceBean is null")
    }

    fun changeVibrationModel(flag: Int) { //更改震动模式
        userDeviceBean?.let {
            bleNeckService.changeVibrationMode(flag, it.deviceMac)
        } ?: Logger.e( "changeVibrationModel --> userDeviceBean is null")
    }

    fun changeVibrationGears(flag: Int){
        userDeviceBean?.let {
            bleNeckService.changeVibrationGears(flag, it.deviceMac)
        }?: Logger.e( "changeVibrationGears --> userDeviceBean is null")
    }

    /**
     * Open, like the permission checks below, so subclasses or tests can replace the bleManager
     * calls.
     */
    open fun enableBluetooth() {
        bleNeckService.bleManager.enableBluetooth()
    }

    /**
     * The start time is stamped, and the device is stored both in DeviceHelper.newUserDeviceBean
     * and here, before any connect begins, so connect callbacks for this MAC already pass the
     * filters.
     */
    open fun connect(userDevice: UserDeviceBean) {
        userDevice.connectDeviceStartTime = System.currentTimeMillis()
        DeviceHelper.newUserDeviceBean = userDevice
        userDeviceBean = userDevice
        Logger.d( "Antier connecting userDevice = ${userDevice.deviceMac} = ${userDevice.deviceName} ")
        // New-architecture devices are connected through their DeviceBusinessManager instance. If
        // the manager has no instance for deviceId, nothing happens.
        if (NewArchitectureUtil.isGoToNewArchitecture(userDevice.factoryProtocolManagerList)){
            val device = DeviceBusinessManager.getDeviceById(userDevice.deviceId.toString())
            // Signal strength is reset to 0 and its history is cleared before connecting, on
            // either path, so older readings are not mixed with the new connection's.
            device?.let { device.getDeviceInfo()?.apply { this.rssi=0
                this.rssiList.clear()
            }
                device.connDevice(null)
            }
        }else{
            // Old-architecture path: a fresh DeviceConfigData is built from the bean, and
            // connecting goes through scanAndConnectEx (scan first, then connect).
            val bindDeviceBean = DeviceHelper.getBoundDevice(userDevice.deviceMac)
            bindDeviceBean?.let { bindDeviceBean.rssi=0 ;bindDeviceBean.rssiList.clear() }
            scanAndConnectEx(getDeviceConfigData(userDevice))
        }

    }

    /**
     * Disconnects only the held device. disconnectAllDevice drops every connection in bleManager.
     */
    fun disconnectDevice() {
        userDeviceBean?.let {
            bleNeckService.disconnect(it.deviceMac)
        } ?: Logger.e( "disconnectDevice --> userDeviceBean is null")
    }

    fun disconnectAllDevice() {
        bleNeckService.bleManager.disconnectAllDevice()
    }

    /**
     * Read anew from bleNeckService on each access; nothing is cached.
     */
    val connectedBleDeviceList: List<BluetoothDevice>
        get() = bleNeckService.allConnectedDevice

    /**
     * 采集[min, max]范围内的角度，过滤噪声，满10个后通知采集完成
     */
    fun calcSensorCollectData(angle: AngleValue, min: Int, max: Int, skipAngle: Int) {
        // Samples whose y, truncated to Int, lies outside min..max inclusive are dropped. Example:
        // with 10..40, y = 40.9 becomes 40 and is kept, while 41.2 is dropped.
        if (angle.y.toInt() in min..max) {
            angle.run {
                val currentIndex = sensorCollectResultList.size
                // The first three in-range samples (sizes 0, 1 and 2) are added with no check,
                // because the filter needs two earlier accepted values to compare.
                if (currentIndex>2){
                    // The check compares the two most recently accepted y values; the incoming
                    // sample's own y is not part of it. Example: kept y values 10, 11, 12,
                    // skipAngle 3, new y 30: 12 − 11 = 1 ≤ 3, so 30 is kept. A next y of 13 then
                    // compares 30 with 12 (18 > 3) and goes to the temp list.
                    val finalValue = filterNoisyAngle(
                        sensorCollectResultList[currentIndex - 1].y,
                        sensorCollectResultList[currentIndex-2].y,
                        angle,
                        skipAngle
                    )
                    finalValue?.let {  sensorCollectResultList.add(finalValue)
                        // From the tenth kept sample on, every further kept sample sets the
                        // finished flag again. The observer in onObserve calls
                        // onCalcCollectDataFinished, whose stop command resets sensorCollectMode
                        // to 0 so the calculation runs once.
                        if (sensorCollectResultList.size >=10){
                            sensorCollectTempList.clear()
                            liveDataCalcCollectDataFinished.value=true
                        } }?: let {
                        // Rejected samples go to the temp list. Once it holds more than two, its
                        // last two are checked the same way, and on a pass the result list
                        // restarts from those two plus the current sample.
                        val tempIndex =  sensorCollectTempList.size
                        if (tempIndex >2){
                            val finalValue = filterNoisyAngle(
                                sensorCollectTempList[tempIndex - 1].y,
                                sensorCollectTempList[tempIndex-2].y,
                                angle,
                                skipAngle
                            )
                            // After the restart the result list holds three samples and the temp
                            // list is empty, so at least seven more kept samples are needed to
                            // reach ten.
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
     * With skipAngle > 0, accepts when the two values differ by at most skipAngle (5.0 and 7.5
     * pass with 3). Otherwise, accepts only when both are strictly positive or both strictly
     * negative, so a 0.0 in either one rejects. Returns the sample on acceptance and null on
     * rejection.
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

    /**
     * A null device is ignored with no log. The change_key_lock_switch reply posts a
     * KeyLockSwitchBean whose first field is always true.
     */
    fun changeKeyLockSwitchState(enable: Boolean) {
        userDeviceBean?.let {
            bleNeckService.changeKeyLockStatus(enable, it.deviceMac)
        }
    }

    /**
     * The four values are passed on unchanged. The confirmation handler does not restart the
     * heartbeat.
     */
    fun changeBowHeadRemindStatus(
        enable: Boolean, sensitiveEnable: Boolean, sensitiveND: Int, a52ReminderStartDelayBD: Int
    ) {
        userDeviceBean?.let {
            bleNeckService.changeBowHeadRemindStatus(enable, sensitiveEnable, sensitiveND, a52ReminderStartDelayBD,
                it.deviceMac)
        }
    }

    /**
     * Confirmed by change_activity_amount_info. Like the bow-head change, its success handler does
     * not restart the heartbeat.
     */
    fun changeActivityAmountInfo(
        enable: Boolean, switchValue: Int, autoReturnSeat: Int
    ) {
        userDeviceBean?.let {
            bleNeckService.changeActivityAmountInfo(enable, switchValue,
                autoReturnSeat,
                it.deviceMac)
        } ?: Logger.e( "changeActivityAmountInfo --> userDeviceBean is null")
    }

    /**
     * Confirmed by change_smart_massage_switch, which restarts the heartbeat and posts a
     * SmartMassageSwitchBean.
     */
    fun changeSmartMassageSwitchStatus(enable: Boolean) {
        userDeviceBean?.let {
            bleNeckService.changeSmartMassageSwitch(enable, it.deviceMac)
        }
    }

    /** 启动查询设备的启动模式 **/
    val liveDataStartModeInfo: MutableLiveData<Int> by lazy {
        MutableLiveData()
    }
    /**
     * Holds the MAC of the device whose charge event matched userDeviceBean.
     */
    val liveDataCharge: MutableLiveData<String> by lazy {
        MutableLiveData()
    }
    val liveDataChangeWorkTimeGare: MutableLiveData<Int> by lazy {
        MutableLiveData()
    }
    val liveDataChangePause: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }
    /**
     * Set to true after getRemoteVersionInfo has stored the server's version info on
     * userDeviceBean. No code here sets it to false.
     */
    val liveDataNetFirmwareVersion: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }
    val liveDataLocalFirmwareVersion: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }
    /**
     * true after a successful recipe read and false after a failed one, for the held device only.
     */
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
        // A null bean sends nothing. params["model"] comes from userDeviceBean and may be null if
        // no device is held, while the two version fields come from the argument.
        deviceVersionInfoBean?.let {
            val params = HashMap<String, Any?>()
            params["model"] = userDeviceBean?.bluetoothName
            params["hardwareVersion"] = deviceVersionInfoBean.hardwareVersion
            params["firmwareVersion"] = deviceVersionInfoBean.softwareVersion
            params["deviceType"] = deviceVersionInfoBean.deviceType
            // No error handler is passed, so failures are left to request's default handling. On
            // success the remote version is stored on userDeviceBean before
            // liveDataNetFirmwareVersion is set.
            request({
                getRemoteVersionInfoBlock(params)
            }, {
                userDeviceBean?.checkNetVersionInfo = true
                userDeviceBean?.deviceRemoteVersionInfo = it
                liveDataNetFirmwareVersion.value = true
            })
        }
    }

    /** The newest firmware the server offers for the device (center/device/firmware/searchNewVersion). */
    private suspend fun getRemoteVersionInfoBlock(params: Any) =
        suspendCoroutineUninterceptedOrReturn<ApiResponse<DeviceFirmwareVersion>> { apiService.firmwareSearchNewVersion(params, it) }

    /**
     * A periodic heartbeat is started only when DeviceHelper reports runState NOUSE, BREAK, STOP
     * or USING for the MAC. Any other state, or no connected entry, leaves it untouched.
     */
    fun heartBeatStart(mac: String) {
        when (DeviceHelper.getConnectDevice(mac)?.runState) {
            WearConstants.RunState.NOUSE,
            WearConstants.RunState.BREAK,
            WearConstants.RunState.STOP,
            WearConstants.RunState.USING,
            -> {
                // Devices on the new architecture never get a heartbeat from this path, even in an
                // allowed run state.
                if (DeviceHelper.getConnectDevice(mac) != null &&
                    NewArchitectureUtil.isGoToNewArchitecture(DeviceHelper.getConnectDevice(mac)!!.factoryProtocolManagerList)
                ) {
                    return
                }
                // Requested with 5L and TimeUnit.SECONDS for this MAC. Heartbeat replies come back
                // as device_heart_beat1 and device_heart_beat2.
                bleNeckService.startHeartBeat(5L, TimeUnit.SECONDS, mac)
            }

            else -> {
            }
        }
    }

    /**
     * Stops only the held device's heartbeat; a heartbeat started through heartBeatStart(mac) for
     * another MAC keeps running.
     */
    fun heartBeatStop() {
        userDeviceBean?.let {
            bleNeckService.stopHeartBeat(it.deviceMac)
        } ?: run {
            Logger.e("heartBeatStop --> userDeviceBean is null")
        }
    }

    /**
     * Any exception thrown by block is caught and discarded, because the error handler passed is
     * empty.
     */
    fun launch(block: suspend () -> Unit): Job {
        return launch(block, {})
    }

    /**
     * Mode 2 starts a natural-angle collection, which onCalcCollectDataFinished stores in
     * natureSensorAngle.
     */
    fun natureAngleDetection(mode: Int) {
        // Earlier results are cleared before collection restarts, so the lists hold only this
        // run's samples.
        sensorCollectResultList.clear()
        sensorCollectTempList.clear()
        sensorCollectControl(2, mode)
    }

    /** 手动触发获取离线数据 **/
    fun getSensorOfflineData() {
        // Sends the same syncDeviceOffLineData request as syncOffLineData; only the log text
        // differs.
        userDeviceBean?.let {
            bleNeckService.syncDeviceOffLineData(it.deviceMac)
        } ?: run {
            Logger.e("getSensorOfflineData --> userDeviceBean is null")
        }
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
        // Returns true only when Bluetooth and location are both on. Permissions are not checked.
        return bleNeckService.bleManager.isBlueEnable && bleNeckService.bleManager.isLocationEnable
    }

    /**
     * 是否可以扫描到设备
     */
    open fun isScanDevicePermission(): Boolean {
        // Adds the location permission to isConnectPermission's two checks. The scan and connect
        // permissions are not part of it.
        return bleNeckService.bleManager.isBlueEnable && bleNeckService.bleManager.isLocationEnable &&
            bleNeckService.bleManager.isLocationPermission
    }

    /**
     * 解除 RemoteControl 绑定
     */
    fun unbindRemoteControl(remoteControlMac:String){
        // With no device held, nothing is sent and nothing is logged. The reply is posted by
        // onUnbindRemoteControlSuccess along with the remote's MAC.
        userDeviceBean?.let { bleNeckService.unbindRemoteControl(remoteControlMac,it.deviceMac) }
    }

    // 在 viewModelScope 中执行 block，抛出的异常交给 error 处理
    fun launch(block: suspend () -> Unit, error: suspend (Throwable) -> Unit): Job {
         // Runs in viewModelScope, so the job is cancelled when the view model is cleared.
         // Anything thrown by block, including cancellation, is passed to error.
         return viewModelScope.launch {
            try {
                block()
            } catch (e: Throwable) {
                error(e)
            }
        }
    }

    /**
     * The fail hooks from here on are empty; a subclass overrides the ones it needs. The base
     * handles failure itself in only a few places, such as sensor control, recipe read, SN and
     * version reads.
     */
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
     * Unlike the other fail hooks this one gets no message, because the auxiliary-heating event
     * passes only its code and MAC.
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
     * Raw bytes written to and notified by the device. In onObserve, callbackType 1 goes to the
     * notify hook and 2 to the write hook.
     */
    open fun onCommunicationWriteData(data: ByteArray?, mac: String) {
    }

    open fun onCommunicationNotifyData(bytes: ByteArray?, mac: String) {
    }

    /**
     * Starts the heartbeat for the held device, subject to heartBeatStart(mac)'s run-state and
     * architecture checks. Most success handlers call it after posting a command reply.
     */
    open fun heartBeatStart(){
        userDeviceBean?.let {
            heartBeatStart(it.deviceMac)
        }?: run {
            Logger.e("heartBeatStart --> userDeviceBean is null")
        }
    }

    /**
     * Connects from a ready config without scanning. userDeviceBean is not changed, so replies are
     * routed to hooks only if it already holds this MAC.
     */
    open fun connect(config: DeviceConfigData){
        Logger.d("Antier connecting userDevice = ${config.bleMac} = ${config.bleName} ")
        bleNeckService.connect(config)
    }

    fun disconnectDevice(mac:String){
        // An empty MAC is only logged; this overload works without userDeviceBean.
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

    /**
     * 蓝牙设备连接返回
     *
     * @param bleDevice
     * @param gatt
     * @param status
     */
    open fun onBtConnectSuccess(bleDevice: BleDevice, gatt: BluetoothGatt?, status: Int) {
        // Posted for any connected device; this handler does not check userDeviceBean.
        liveDataBleConnectSuccess.setValue(bleDevice)
    }

    /**
     * 蓝牙设备连接异常
     *
     * @param bleDevice
     * @param exception 失败原因
     */
    open fun onBtConnectFail(bleDevice: BleDevice?, exception: BleException?) {
        liveDataBleConnectFailException.setValue(BleConnectFailException(bleDevice, exception))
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
        // The device may be null and is posted as it comes; currentUserInitiated and status are
        // not used here.
        liveDataBleDisconnectSuccess.value = device
    }

    /**
     * 开关机返回
     */
    open fun onChangeStarModeSuccess(runStatus: Int, mac: String) {
        // The check repeated in the handlers below: drop the event unless userDeviceBean is set
        // and its deviceMac equals mac. This keeps replies from other connected devices out of
        // this screen's LiveData.
        if (userDeviceBean == null || userDeviceBean?.deviceMac != mac) {
            return
        }
        heartBeatStart()
        liveDataStartModeInfo.value = runStatus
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
        // The first argument is the one posted. onObserve passes the event's currValue in that
        // slot.
        liveDataChangeVibrationGear.value = vibrationMode
    }

    /**
     * 修改振动频率返回
     */
    open fun onChangeVibrationModeSuccess(resultCode: Int, mac: String) {
        if (userDeviceBean == null || userDeviceBean?.deviceMac != mac) {
            return
        }
        heartBeatStart()
        liveDataChangeVibrationMode.value = resultCode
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
        // onObserve passes the event's currValue as pulseFrequency, and that value is what gets
        // posted.
        liveDataBtNeckChangePulseGare.value = pulseFrequency
    }

    /**
     * 修改脉冲频率返回
     */
    open fun onChangePulseModeSuccess(resultCode: Int, mac: String) {
        if (userDeviceBean == null || userDeviceBean?.deviceMac != mac) {
            return
        }
        heartBeatStart()
        liveDataBtNeckChangePulseMode.value = resultCode
    }

    /**
     * 修改按键锁开关
     */
    open fun onChangeKeyLockSwitchSuccess(isOpen: Boolean, mac: String) {
        if (userDeviceBean == null || userDeviceBean?.deviceMac != mac) {
            return
        }
        heartBeatStart()
        // The first field is always true; only isOpen carries the device's state.
        liveDataChangeKeyLockSwitch.value = KeyLockSwitchBean(true, isOpen)
    }

    /**
     * 修改智能按摩
     */
    open fun onChangeSmartMassageSwitchSuccess(isOpen: Boolean, mac: String) {
        if (userDeviceBean == null || userDeviceBean?.deviceMac != mac) {
            return
        }
        heartBeatStart()
        liveDataChangeSmartMassageSwitch.value = SmartMassageSwitchBean(true, isOpen)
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
        // No heartbeat restart here, unlike most other change handlers. The fourth bean field is
        // null because a change reply carries no health-day count.
        liveDataChangeActivityAmountInfo.value =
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
        // The MAC arrives as nullable here, and a null never equals a held device's MAC, so it is
        // dropped.
        if (userDeviceBean == null || userDeviceBean?.deviceMac != macAddress) {
            return
        }
        heartBeatStart()
        liveDataAuxiliaryHeatingGear.value = resultCode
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
        // Arguments are placed in a different order: the third argument goes to the bean's second
        // field and the second to its third. deviceMac is left null.
        liveDataChangeBowHeadRemindStatus.value =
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
        // The four values from the change_pain_tolerance event go straight into the result bean in
        // the order received.
        liveDataChangePainToleranceResult.value =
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
        liveDataDeviceVolumeInfo.value = info
    }

    /**
     * 修改工作时间
     */
    open fun onChangeWorkTimeSuccess(workTime: Int, mac: String) {
        if (userDeviceBean == null || userDeviceBean?.deviceMac != mac) {
            return
        }
        heartBeatStart()
        liveDataChangeWorkTimeGare.value = workTime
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
        // Only the first three values are kept. type and reserveStatus2, which onObserve fills
        // from the event's min and max, are not used.
        liveDataBtNeckChangeTemperature.value =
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
        liveDataBtNeckChangeColdCompress.value = coldCompressOpen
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
        // Only resultCode, the event's currValue, is posted; the other two values are ignored.
        liveDataInfraredInfo.value = resultCode
    }

    /**
     * 启动充电
     */
    open fun onChargeSuccess(mac: String) {
        if (userDeviceBean == null || userDeviceBean?.deviceMac != mac) {
            return
        }
        // Posts the MAC only for the held device. onHeartBeatSuccess sends ChargeEvent for any
        // connected device.
        liveDataCharge.value = mac
    }

    /**
     * 心跳回调
     * @param info 实体
     * @param mac device mac
     */
    open fun onHeartBeatSuccess(info: RspHeartBeatInfo, mac: String) {
        // Charge detection runs before the MAC filter, so it covers every device DeviceHelper
        // lists as connected. The event is posted under "device_charge", the same key string
        // onObserve subscribes to.
        val helper = DeviceHelper.getConnectDevices()
        // 心跳中充电状态
        if (helper.containsKey(mac) && (info.runStatus == WearConstants.RunState.CHARGING_RUN_STATUS
                    || info.runStatus == WearConstants.RunState.CHARGE_COMPLETE_RUN_STATUS)
        ) {
            // 该设备状态为充电中或充电完成时发送充电事件
            val status = DeviceHelper.getConnectDevice(mac)?.run {
                runState == WearConstants.RunState.CHARGING_RUN_STATUS
                        || runState == WearConstants.RunState.CHARGE_COMPLETE_RUN_STATUS
            } == true
            if (status) {
                LiveEventBus.get<ChargeEvent>("device_charge").post(ChargeEvent(mac))
            }
        }
        // Only the held device's heartbeat data reaches liveDataBtNeckHeartBeat.
        if (userDeviceBean == null || userDeviceBean?.deviceMac != mac) {
            return
        }
        liveDataBtNeckHeartBeat.value = info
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
        liveDataBtNeckHeartBeat2.setValue(info)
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
        // Updates runState on the bean in memory only; otaVersionOfDevice is not used.
        userDeviceBean?.runState = WearConstants.RunState.UPGRADING_RUN_STATUS
    }

    /**
     * 固件升级结束
     */
    open fun onFirmwareUpgradeFinish(mac: String) {
        if (userDeviceBean == null || userDeviceBean?.deviceMac != mac) {
            return
        }
        // Clears local and remote version data: readLocalVersionInfo, deviceVersionInfo,
        // checkNetVersionInfo and deviceRemoteVersionInfo. It then sets runState back to idle.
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
        if (userDeviceBean == null) {
            return
        }

        // runState changes only when the MAC matches. The report below, though, is sent for the
        // held device whenever its deviceVersionInfo is not empty, regardless of mac.
        userDeviceBean?.apply {
            if (deviceMac == mac) {
                runState = WearConstants.RunState.RUNNING_RUN_STATUS
            }

            //设备升级报错信息埋点
            if (ObjectUtils.isNotEmpty(deviceVersionInfo)) {
                // The error code sent is the ordinal of failCode as text, or the string "null"
                // when failCode is null.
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
            // Reported only when a device is held and its version info is known. The MAC is not
            // compared, and number, the failure count, goes into the description.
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
        if (userDeviceBean != null && userDeviceBean?.deviceMac == mac) {
            heartBeatStart()

            // number > 0 means notify setup succeeded after that many attempts. That case is
            // reported as TYPE_ERROR_2027; a first-try success is not reported.
            if (number > 0) {
                userDeviceBean?.run {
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
                            errorType = Scene2Type.TYPE_ERROR_2027.type.toString(),
                            errorDesc = Scene2Type.TYPE_ERROR_2027.desc,
                            errorMsg = "蓝牙设置通讯通告第$number" + "次数后成功"
                        )
                    }
                }
            }
        }
    }


    /**
     * 订阅设备事件，并把每个事件转发给对应的回调方法
     */
    override fun onObserve(owner: LifecycleOwner) {
        // Must run with a lifecycle owner before any reply reaches the hooks. Nearly every
        // observer checks the event's type and ignores events of another type. The base call runs
        // first.
        super.onObserve(owner)
        //ble连接状态的回调监听
        DeviceEventUtil.observeEvent(owner, "connect_state") {
            if (it is ConnectStateEvent) {
                // callbackType 0 = connecting, 1 = connected, 2 = failed, 3 = disconnected. Other
                // values are ignored, and a success with no bleDevice is dropped.
                when (it.callbackType) {
                    0 ->
                        onBtStartConnect(it.mac)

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
                    // A successful event passes its level as resultCode, which is what
                    // liveDataAuxiliaryHeatingGear receives.
                    onChangeAuxiliaryHeatingGearsSuccess(it.level, it.mac)
                } else {
                    onChangeAuxiliaryHeatingGearsFail(it.code, it.mac)
                }
            }
        }
        DeviceEventUtil.observeEvent(owner, "device_infrared_gears") {
            if (it is ChangeInfraredGearsEvent) {
                if (it.isSuccess) {
                    // currValue, min and max go in that order into resultCode, infraredPulseMode
                    // and infraredPulseGear.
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
                    // all, partition01 and partition02 become currentGears, currentSwitch and
                    // openDuration in TemperatureResultBean; min and max fill the two unused
                    // parameters.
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
                    // The protocol's voice info is turned into a DeviceVolumeInfoBean by
                    // DeviceHelper.getVolumeInfo before reaching the hook.
                    onChangeVoiceVibrateSuccess(DeviceHelper.getVolumeInfo(it.info),it.mac)
                } else {
                    onChangeVoiceVibrateFail(it.code, it.message, it.mac)
                }
            }
        }
        DeviceEventUtil.observeEvent(owner, "device_charge") {
            if (it is ChargeEvent) {
                onChargeSuccess(it.mac)
            }
        }
        DeviceEventUtil.observeEvent(owner, "device_communication") {
            if (it is CommunicationEvent) {
                // 1 goes to the notify hook and 2 to the write hook; other values are ignored.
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
        DeviceEventUtil.observeEvent(owner, "DEVICE_FIRMWARE_UPDATE") {
            if (it is FirmwareUpdateEvent) {
                when (it.callbackType) {
                    // type：0=升级失败，1=开始升级，2=升级完成，3=升级进度
                    0 -> {
                        onFirmwareUpgradeFail(it.code, it.message, it.mac)
                    }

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
                // A null payload is dropped. Otherwise the protocol object is copied field by
                // field into RspHeartBeatInfo2, in constructor order.
                val heartbeatRspInfo = it.heartbeatRspInfo
                if (heartbeatRspInfo != null) {
                    onHeartBeat2Success(
                        RspHeartBeatInfo2(
                            heartbeatRspInfo.vibrationMode,
                            heartbeatRspInfo.vibrationGears,
                            heartbeatRspInfo.ledBrightness,
                            heartbeatRspInfo.suspendedState,
                            heartbeatRspInfo.uiInterface,
                            heartbeatRspInfo.auxiliaryHeating,
                            heartbeatRspInfo.bowHeadRemindSwitch,
                            heartbeatRspInfo.bowHeadRemindState,
                            heartbeatRspInfo.smartMassageSwitch,
                            heartbeatRspInfo.keyLockSwitch,
                            heartbeatRspInfo.coldCompressLevel,
                            heartbeatRspInfo.bootTime,
                            heartbeatRspInfo.painToleranceState,
                            heartbeatRspInfo.painToleranceCurrValue,
                            heartbeatRspInfo.painToleranceMax,
                            heartbeatRspInfo.painToleranceMin
                        ), it.mac
                    )
                }
            }
        }
        DeviceEventUtil.observeEvent(owner, "device_heart_beat1") {
            if (it is HeartBeat1Event) {
                val heartbeatRspInfo = it.heartbeatRspInfo
                if (heartbeatRspInfo != null) {
                    // The protocol run status is mapped by ordinal, so both enums must keep the
                    // same order. WearConstants.RunState also needs at least as many entries, or
                    // the index is out of range.
                    val runState = WearConstants.RunState.values()[heartbeatRspInfo.runStatus.ordinal]
                    onHeartBeatSuccess(
                        RspHeartBeatInfo(
                            runState,
                            heartbeatRspInfo.runSecond,
                            heartbeatRspInfo.workTimeMinute,
                            heartbeatRspInfo.mode,
                            heartbeatRspInfo.pulseGears,
                            heartbeatRspInfo.temperature,
                            heartbeatRspInfo.temperaturePartition01,
                            heartbeatRspInfo.temperaturePartition02,
                            DeviceHelper.getVolumeInfo(heartbeatRspInfo.voiceVibrateInfo),
                            heartbeatRspInfo.electricity,
                            heartbeatRspInfo.deviceWearStatus,
                            heartbeatRspInfo.productModel,
                            heartbeatRspInfo.rawVoiceVibrateDataHex
                        ), it.mac
                    )
                }
            }
        }
        DeviceEventUtil.observeEvent(owner, "device_ble_notify") {
            if (it is BleNotifyEvent) {
                if (it.isSuccess){
                    // count is the number of attempts, passed to both hooks for their reports.
                    onBleNotifySuccess(it.mac, it.count)
                } else{
                    onBleNotifyFail(it.exception, it.mac, it.count)
                }

            }
        }


        DeviceEventUtil.observeEvent(owner, "read_device_activation_status") {
            if (it is ReadDeviceActivationStatusEvent) {
                if (it.isSuccess) {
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
                    onReadVersionSuccess(it.protocolVer, it.deviceModel, it.hardwareVer, it.softwareVer, it.mac)
                } else {
                    onReadVersionFail(it.code, it.message, it.mac)
                }
            }
        }
        // The recipe-update key is handled by RecipeUpdateObserver, built with the owner and this
        // view model, not by a lambda.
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
                    // The event's workMinute, mode, gears and temperature fill sn, batchNum,
                    // vibrationType and gear, in that order.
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
                    onSensorCollectControlFail(it.mode, it.code, it.message, it.mac)
                }
            }
        }
        DeviceEventUtil.observeEvent(
            owner,
            "device_sensor_collect_report"
        ) { it ->
            if (it is SensorCollectReportEvent) {
                // Reports carry no success flag and are passed straight to onSensorCollectReport.
                onSensorCollectReport(it.xAngle, it.yAngle, it.zAngle, it.mac)
            }
        }
        DeviceEventUtil.observeEvent(
            owner,
            "query_offline_info"
        ) { it ->
            if (it is QueryOfflineInfoEvent) {
                if (it.isSuccess) {
                    // flag, formatCode, amount, frameCount and crc16 fill canReadCapacity,
                    // readStartAddress, readEndAddress, canOfflineDataCapacity and writeAddress,
                    // in that order.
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
                    // switchState, isSmart, time and angle fill isOpen, isForceOpen,
                    // activityMinute and activityFrequency.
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
                    // switchState, isSmart, time, angle and total fill isSuccess, isOpen,
                    // beginTimeHour, beginTimeMinute and endTime, in that order.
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
                    // The angle list may be null and is posted as it comes for the held device.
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
                    // painToleranceControl, painToleranceCurrValue, painToleranceMin and
                    // painToleranceMax fill painMassageOpen, massageMode, massageGear and
                    // touchControlOpen, in that order.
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
                    // The list of remote MACs is posted as it comes; the heartbeat is restarted
                    // first.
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
                    // The event's result, the remote's MAC and the device MAC are forwarded; the
                    // success hook adds a true flag and the device MAC to the posted bean.
                    onUnbindRemoteControlSuccess(it.result,it.remoteControlMac,it.mac)
                } else {
                    onUnbindRemoteControlFail(it.code, it.message, it.mac)
                }
            }
        }

    }

    /**
     * 离线数据区间段收到角度数据返回的消息处理
     */
    open fun onOffLineAngleDataListSuccess(angleList: ArrayList<AngleData>?, mac: String) {
        // Posts the list for the held device without restarting the heartbeat.
        if (null != userDeviceBean && userDeviceBean!!.deviceMac == mac) {
            liveDataDeviceAngleDataList.value = angleList
        }
    }

    /**
     * 设备校验操作暂停使用返回消息处理
     */
    open fun onPauseUsingSuccess(isSuccess: Boolean, mac: String) {
        if (null != userDeviceBean && userDeviceBean!!.deviceMac == mac) {
            heartBeatStart()
            liveDataChangePause.value = isSuccess
        }
    }

    /**
     * 查询活跃天数和健康天数返回消息处理
     */
    open fun onQueryActivityAmountInfoSuccess(
        isSuccess: Boolean,
        cumulativeDays: Int,
        activeDays: Int,
        healthDays: Int,
        mac: String
    ) {
        // ActivityAmountInfoBean gets the four values in the order received; the first one comes
        // from the event's switchState.
        if (null != userDeviceBean && userDeviceBean!!.deviceMac == mac) {
            liveDataQueryActivityAmountInfo.value = ActivityAmountInfoBean(
                isSuccess,
                cumulativeDays,
                activeDays,
                healthDays
            )
        }
    }

    /**
     * 颈椎枕提醒开合状态返回消息处理
     */
    open fun onQueryBowHeadRemindInfoSuccess(
        isSuccess: Boolean,
        isOpen: Boolean,
        beginTimeHour: Int,
        beginTimeMinute: Int,
        endTime: Int,
        mac: String
    ) {
        // Builds the bean with the same reordering noted in onChangeBowHeadRemindStatusSuccess,
        // plus beginTimeMinute and endTime passed by name.
        if (null != userDeviceBean && userDeviceBean!!.deviceMac == mac) {
            liveDataQueryBowHeadRemindInfo.value = BowHeadRemindBean(
                isSuccess,
                beginTimeHour,
                isOpen,
                beginTimeMinute = beginTimeMinute,
                endTime = endTime
            )
        }
    }

    /**
     * 查询离线数据相关的返回消息处理
     */
    open fun onQueryOfflineInfoSuccess(
        canReadCapacity: Int,
        readStartAddress: Int,
        readEndAddress: Int,
        canOfflineDataCapacity: Int,
        writeAddress: Int,
        mac: String
    ) {
        // The last bean field is set to true to mark a successful query.
        if (null != userDeviceBean && userDeviceBean!!.deviceMac == mac) {
            liveDataQueryOfflineDataInfo.value = QueryOfflineInfoBean(
                canReadCapacity,
                readStartAddress,
                readEndAddress,
                canOfflineDataCapacity,
                writeAddress,
                true
            )
        }
    }

    /**
     * 蓝牙遥控停表支持设备返回结果的处理
     */
    open fun onQueryRemoteControlSuccess(macList: ArrayList<String>, mac: String) {
        if (null != userDeviceBean && userDeviceBean!!.deviceMac == mac) {
            heartBeatStart()
            liveDataRemoteControlList.value = macList
        }
    }

    /**
     * 读取设备激活状态失败
     */
    open fun onReadDeviceActivationStatusFail(
        failCode: CmdUtils.FailCode?,
        message: String,
        mac: String
    ) {
        // failCode is not used; only the message and the MAC reach ActiveCheckResult.
        if (null != userDeviceBean && userDeviceBean!!.deviceMac == mac) {
            liveDataActiveResult.value =
                ActiveCheckResult(false, errorMessage = message, device = mac)
        }
    }

    /**
     * 读取设备激活状态成功
     */
    open fun onReadDeviceActivationStatusSuccess(
        isActive: Boolean,
        date: String,
        mac: String
    ) {
        if (null != userDeviceBean && userDeviceBean!!.deviceMac == mac) {
            liveDataActiveResult.value =
                ActiveCheckResult(true, isActive = isActive, time = date, device = mac)
        }
    }

    /**
     * 读取按摩仪萨方信息失败
     */
    open fun onReadRecipeInfoFail(failCode: CmdUtils.FailCode?, message: String, mac: String) {
        // false is posted only for the held MAC. The report that follows depends only on
        // deviceVersionInfo being present, not on the MAC.
        userDeviceBean?.let {
            if (it.deviceMac == mac) {
                liveDataLocalRecipeInfo.value = false
            }
            if (ObjectUtils.isNotEmpty(it.deviceVersionInfo)) {
                //获取版本号，用来埋点
                BuriedErrorMsgUtils.uploadFirmwareUpdateErrorMsg(
                    productName = it.bluetoothName,
                    productVersion = it.deviceVersionInfo!!.hardwareVersion,
                    deviceInfo = BuriedErrorMsgUtils.getDeviceInfo(
                        it.bluetoothName,
                        it.deviceMac,
                        it.deviceStatus,
                        it.jumpPage.toString(),
                        it.deviceClass,
                        it.deviceSn,
                        it.deviceType.toString(),
                        it.brandCategoryName,
                        it.productGeneraVersionName,
                    ),
                    errorCode = failCode?.ordinal.toString(),
                    desc = "按摩仪读取设备处方信息",
                    errorMsg = "${BuriedErrorMsgUtils.printMethodPath()}：${message}"
                )
            }
        }
        // The heartbeat is restarted for the reply's MAC even when no device is held, because
        // heartBeatStart(mac) does not use userDeviceBean.
        heartBeatStart(mac)
    }
    /**
     * 读取按摩仪萨方信息成功
     */
    open fun onReadRecipeInfoSuccess(
        recipeListSize: Int,
        recipeIdList: List<Int>,
        recipeVersionList: List<Long>,
        mac: String
    ) {
        userDeviceBean?.let {
            if (it.deviceMac == mac) {
                liveDataLocalRecipeInfo.value = true
            }
        }
        // As in the fail path, the heartbeat restart does not depend on userDeviceBean.
        // recipeListSize and the two lists are not read here.
        heartBeatStart(mac)
    }

    /**
     * 读取SN失败
     */
    open fun onReadSnFail(
        failCode: CmdUtils.FailCode?,
        message: String,
        mac: String
    ) {
        // A failure posts a failed DeviceSNInfo and reports TYPE_ERROR_10023. The SN currently on
        // the bean, possibly stale or null, goes into the report.
        userDeviceBean?.let {
            if (it.deviceMac == mac) {
                liveDataReadSNResult.value =
                    DeviceSNInfo(result = false, errorMessage = message)
                BuriedErrorMsgUtils.uploadDeviceHardwareInfoErrorMsg(
                    bluetoothName = it.bluetoothName,
                    firmwareVersion = null,
                deviceInfo = BuriedErrorMsgUtils.getDeviceInfo(
                        it.bluetoothName,
                        it.deviceMac,
                        it.deviceStatus,
                        it.jumpPage.toString(),
                        it.deviceClass,
                        it.deviceSn,
                        it.deviceType.toString(),
                        it.brandCategoryName,
                        it.productGeneraVersionName,
                    ),
                    errorReason = failCode?.ordinal.toString(),
                    errorType = BuriedErrorMsgType.TYPE_ERROR_10023.type,
                    errorMsg = "${BuriedErrorMsgUtils.printMethodPath()}：${BuriedErrorMsgType.TYPE_ERROR_10023.desc}"
                )
            }
        }
    }

    /**
     * 读取SN成功
     */
    open fun onReadSnSuccess(
        sn: String,
        mac: String
    ) {
        userDeviceBean?.let {
            if (it.deviceMac == mac) {
                liveDataReadSNResult.value = DeviceSNInfo(result = true, sn = sn)
            }
        }
    }

    /**
     * 读取版本信息失败
     * */
    open fun onReadVersionFail(failCode: CmdUtils.FailCode?, message: String, mac: String
    ) {
        // Logged for every MAC. The report below goes out whenever a device is held, with
        // firmwareVersion null and the same TYPE_ERROR_10023 as an SN failure.
        Logger.t("onReadVersionFail").d("code:$failCode,message:$message,mac:$mac")
        userDeviceBean?.let {
            BuriedErrorMsgUtils.uploadDeviceHardwareInfoErrorMsg(
                bluetoothName = it.bluetoothName,
                firmwareVersion = null,
                deviceInfo = BuriedErrorMsgUtils.getDeviceInfo(
                    it.bluetoothName,
                    it.deviceMac,
                    it.deviceStatus,
                    it.jumpPage.toString(),
                    it.deviceClass,
                    it.deviceSn,
                    it.deviceType.toString(),
                    it.brandCategoryName,
                    it.productGeneraVersionName,
                ),
                errorReason = failCode?.ordinal.toString(),
                errorType = BuriedErrorMsgType.TYPE_ERROR_10023.type,
                errorMsg = "${BuriedErrorMsgUtils.printMethodPath()}：${BuriedErrorMsgType.TYPE_ERROR_10023.desc}"
            )
        }
    }
    /**
     * 读取版本信息成功
     * */
    open fun onReadVersionSuccess(protocolVer: String,deviceModel: String,hardWareVer: String,softWareVer: String,mac: String
    ) {
        // The base only logs the values; storing them is left to subclasses.
        Logger.t("onReadVersionSuccess").d("protocolVer:$protocolVer,deviceModel:$deviceModel,hardWareVer:$hardWareVer" +
                ",softWareVer:$softWareVer,mac$mac")
    }

    /**
     * 萨方升级失败
     */
    open fun onRecipeUpgradeFail(failCode: CmdUtils.FailCode?, message: String, mac: String) {
        // Recipe upgrade results only restart the heartbeat here; progress and state hooks are
        // left to subclasses.
        heartBeatStart(mac)
    }

    /**
     * 萨方升级完成
     */
    open fun onRecipeUpgradeFinish(mac: String) {
        heartBeatStart(mac)
    }

    /**
     * 设备校验录入激活状态返回消息处理-失败
     */
    open fun onRecordActivationStatusFail(
        failCode: CmdUtils.FailCode?,
        message: String,
        mac: String
    ) {
        // failCode is dropped; the failed result carries only the message and the MAC.
        if (null != userDeviceBean && userDeviceBean!!.deviceMac == mac) {
            liveDataSetActiveResult.value =
                DeviceSetActiveResult(false, errorMessage = message, device = mac)
        }
    }

    /**
     * 设备校验录入激活状态返回消息处理-成功
     */
    open fun onRecordActivationStatusSuccess(
        isSet: Boolean,
        mac: String
    ) {
        if (null != userDeviceBean && userDeviceBean!!.deviceMac == mac) {
            liveDataSetActiveResult.value =
                DeviceSetActiveResult(true, isActive = isSet, device = mac)
        }
    }

    /**
     * 告知设备离线数据的处理结果
     */
    open fun onReportOffLineDataSyncResultSuccess(result: Boolean, mac: String) {
        if (null != userDeviceBean && userDeviceBean!!.deviceMac == mac) {
            liveDataReportOfflineDataSyncResult.value = result
        }
    }

    /**
     * 操作设备重置参数后的返回处理
     */
    open fun onResetParamSuccess(reset: Boolean, mac: String) {
        // reset is posted as it comes, after the heartbeat restart.
        if (null != userDeviceBean && userDeviceBean!!.deviceMac == mac) {
            heartBeatStart()
            liveDataResetStatus.value = reset
        }
    }

    /**
     * 启停设备数据传感数据相关指令返回失败消息的处理
     */
    open fun onSensorCollectControlFail(
        type: Int,
        failCode: CmdUtils.FailCode?,
        message: String,
        mac: String
    ) {
        // The collect mode of the failed command comes back as type, so the UI can tell a failed
        // start from a failed stop.
        if (null != userDeviceBean && userDeviceBean!!.deviceMac == mac) {
            liveDataSensorCollectControlInfo.value = SensorCollectControlBean(
                type,
                isSuccess = false,
                errorMessage = message,
                errorCode = failCode
            )
        }
    }

    /**
     * 启停设备数据传感数据相关指令返回成功消息的处理
     */
    open fun onSensorCollectControlSuccess(type: Int, batchCount: Int, mac: String) {
        if (null != userDeviceBean && userDeviceBean!!.deviceMac == mac) {
            liveDataSensorCollectControlInfo.value =
                SensorCollectControlBean(type, batchCount = batchCount, isSuccess = true)
        }
    }

    /**
     * 设备上报的角度数据
     */
    open fun onSensorCollectReport(xAngle: Int, yAngle: Int, gForce: Int, mac: String) {
        // Checks only that a device is held, not its MAC; the MAC goes into SensorAngleDataBean so
        // observers can filter.
        if (null != userDeviceBean) {
            liveDataSensorAngleReportData.value =
                SensorAngleDataBean(xAngle, yAngle, gForce, mac)
        }
    }

    /**
     * 设备关机成功的返回处理
     */
    open fun onShutDownSuccess(isSuccess: Boolean, mac: String) {
        // Posted for any MAC and whatever isSuccess is; observers compare the MAC themselves.
        liveDataBtNeckShutDown.value = mac
    }

    /**
     * 振动按摩仪开启设备的返回处理
     */
    open fun onStartUseSuccess(
        sn: Int,
        batchNum: Int,
        vibrationType: Int,
        gear: Int,
        info: DeviceVolumeInfoBean,
        mac: String
    ) {
        // Only true is posted; the run parameters and the volume info are not stored.
        if (null != userDeviceBean && userDeviceBean!!.deviceMac == mac) {
            heartBeatStart()
            liveDataStartUse.value = true
        }
    }

    /**
     * 读取离线数据记录的失败处理
     */
    open fun onSyncOfflineDataFail(
        failCode: CmdUtils.FailCode?,
        message: String,
        mac: String
    ) {
        if (null != userDeviceBean && userDeviceBean!!.deviceMac == mac) {
            liveDataSyncOfflineData.value =
                SyncOfflineDataBean(isSuccess = false, errorMessage = message)
        }
    }

    /**
     * 读取离线数据记录的成功处理
     */
    open fun onSyncOfflineDataSuccess(sn: Int, offlineByte: ByteArray?, mac: String) {
        // Each frame is posted as it arrives, with its index as sn and the raw bytes, so observers
        // must put frames together themselves.
        if (null != userDeviceBean && userDeviceBean!!.deviceMac == mac) {
            liveDataSyncOfflineData.value =
                SyncOfflineDataBean(sn, offlineByte = offlineByte, true)
        }
    }

    /**
     * 解除按摩仪与遥控器的绑定关系
     */
    open fun onUnbindRemoteControlSuccess(success: Boolean, remoteControlMac: String, mac: String) {
        // The bean carries the remote's MAC, a third field set to true, and the device MAC.
        if (null != userDeviceBean && userDeviceBean!!.deviceMac == mac) {
            heartBeatStart()
            liveDataUnbindRemoteControl.value =
                OperateRemoteControlBean(success, remoteControlMac, true, device = mac)
        }
    }


    /**
     * Only the MAC, device type, service flag and Bluetooth name are carried into the protocol
     * config.
     */
    private fun getDeviceConfigData(userDeviceBean: UserDeviceBean): DeviceConfigData {
        val config = com.king.bluetooth.protocol.neck.bean.DeviceConfigData(
            userDeviceBean.deviceMac,
            userDeviceBean.deviceType,
            userDeviceBean.serviceFlag,
            userDeviceBean.bluetoothName
        )
        return config
    }


    /**
     * Turns the app's volume bean into the protocol object. The voice model defaults to CLOSE, so
     * any value other than OPEN, MIDDLE or HIGH is sent as CLOSE.
     */
    private fun getVoiceVibrate(device: DeviceVolumeInfoBean): VoiceVibrateInfo {
        val config = VoiceVibrateInfo()
        var voiceModel = CmdUtils.VoiceModel.VOICE_MODEL_CLOSE
        when (device.voiceModel) {
            WearConstants.VoiceModel.VOICE_MODEL_OPEN -> {
                voiceModel = CmdUtils.VoiceModel.VOICE_MODEL_OPEN
            }
            WearConstants.VoiceModel.VOICE_MODEL_MIDDLE -> {
                voiceModel = CmdUtils.VoiceModel.VOICE_MODEL_MIDDLE
            }
            WearConstants.VoiceModel.VOICE_MODEL_HIGH -> {
                voiceModel = CmdUtils.VoiceModel.VOICE_MODEL_HIGH
            }
        }
        // Vibration, adjustable voice and voice-on flags are copied from the bean's own checks,
        // separately from voiceModel.
        config.vibrate = device.isVibrate()
        config.voiceModel = voiceModel
        config.isVoiceAdjustable = device.isVoiceMultiGear()
        config.isVoiceFlag = device.isVoice()
        return config
    }

    /** 采集结束后计算平均角度并通知结果 */
    private fun onCalcCollectDataFinished(baseBluetoothViewModel: BaseBluetoothViewModel, data: Boolean?) {
        // Mode 1 stores the average as the base angle and mode 2 as the natural angle. Any other
        // mode, including 0 after a stop, does nothing, and the data flag is not read.
        if (baseBluetoothViewModel.sensorCollectMode == 1) {
            FileIOUtils.writeFileFromString(baseBluetoothViewModel.sensorFilePath, "----------------end--基准角度采集---------------------\n", true)
            val angle = AngleValue()
            // Sums x, y and z over every kept sample. Example: ten samples whose y values add up
            // to 123.45 give 12.345, and calcAverage rounds that up to 12.35.
            for (i in 0 until baseBluetoothViewModel.sensorCollectResultList.size) {
                angle.x = angle.x + baseBluetoothViewModel.sensorCollectResultList.get(i).x
                angle.y = angle.y + baseBluetoothViewModel.sensorCollectResultList.get(i).y
                angle.z = angle.z + baseBluetoothViewModel.sensorCollectResultList.get(i).z
            }
            // A new AngleValue replaces the previous base angle, so observers holding the old
            // instance are not affected.
            baseBluetoothViewModel.baseSensorAngle = AngleValue()
            baseBluetoothViewModel.baseSensorAngle!!.x =
                baseBluetoothViewModel.calcAverage(
                    angle.x,
                    baseBluetoothViewModel.sensorCollectResultList.size.toDouble()
                )
            baseBluetoothViewModel.baseSensorAngle?.y =
                baseBluetoothViewModel.calcAverage(
                    angle.y,
                    baseBluetoothViewModel.sensorCollectResultList.size.toDouble()
                )
            baseBluetoothViewModel.baseSensorAngle?.z =
                baseBluetoothViewModel.calcAverage(
                    angle.z,
                    baseBluetoothViewModel.sensorCollectResultList.size.toDouble()
                )
            FileIOUtils.writeFileFromString(
                baseBluetoothViewModel.sensorFilePath,
                "\n\n\n基准角度采集值：${baseBluetoothViewModel.baseSensorAngle}.y\n",
                true
            )
            // Reads natureSensorAngle with !!, so this log line expects a natural-angle run to
            // have finished first. Example: natural y 12.35 and base y 10.00 log a difference of
            // 2.35.
            FileIOUtils.writeFileFromString(
                baseBluetoothViewModel.sensorFilePath,
                "\n\n\n角度差:" + (baseBluetoothViewModel.natureSensorAngle!!.y - baseBluetoothViewModel.baseSensorAngle!!.y) + "\n",
                true
            )
            // The same result goes to this view model's LiveData and to LiveEventBus under
            // "live_data_sensor_collect_base_finish". Mode 2 below uses that same key, so
            // receivers tell the two apart by the mode in the bean.
            baseBluetoothViewModel.liveDataSensorCollectCalcDataFinished.value =
                SensorCollectResultBean(
                    baseBluetoothViewModel.sensorCollectMode,
                    baseBluetoothViewModel.baseSensorAngle!!
                )
            LiveEventBus.get<Any>("live_data_sensor_collect_base_finish")
                .post(
                    SensorCollectResultBean(
                        baseBluetoothViewModel.sensorCollectMode,
                        baseBluetoothViewModel.baseSensorAngle!!
                    )
                )
            // The stop command resets sensorCollectMode to 0, so the finish flag, set again by
            // later kept samples, no longer reaches the averaging code.
            baseBluetoothViewModel.stopAngleDetectionWithSuccess()
        } else if (baseBluetoothViewModel.sensorCollectMode == 2) {
            FileIOUtils.writeFileFromString(
                baseBluetoothViewModel.sensorFilePath,
                "----------------end--自然角度采集---------------------\n",
                true
            )
            // Same summing and averaging as mode 1, stored in natureSensorAngle. The base angle is
            // not needed here.
            val angle = AngleValue()
            for (i in 0 until baseBluetoothViewModel.sensorCollectResultList.size) {
                angle.x = angle.x + baseBluetoothViewModel.sensorCollectResultList.get(i).x
                angle.y = angle.y + baseBluetoothViewModel.sensorCollectResultList.get(i).y
                angle.z = angle.z + baseBluetoothViewModel.sensorCollectResultList.get(i).z
            }
            baseBluetoothViewModel.natureSensorAngle = AngleValue()
            baseBluetoothViewModel.natureSensorAngle?.x =
                baseBluetoothViewModel.calcAverage(
                    angle.x,
                    baseBluetoothViewModel.sensorCollectResultList.size.toDouble()
                )
            baseBluetoothViewModel.natureSensorAngle?.y =
                baseBluetoothViewModel.calcAverage(
                    angle.y,
                    baseBluetoothViewModel.sensorCollectResultList.size.toDouble()
                )
            baseBluetoothViewModel.natureSensorAngle?.z =
                baseBluetoothViewModel.calcAverage(
                    angle.z,
                    baseBluetoothViewModel.sensorCollectResultList.size.toDouble()
                )
            FileIOUtils.writeFileFromString(
                baseBluetoothViewModel.sensorFilePath,
                "\n\n\n自然角度采集值：${baseBluetoothViewModel.natureSensorAngle}.y\n",
                true
            )
            baseBluetoothViewModel.liveDataSensorCollectCalcDataFinished.value =
                SensorCollectResultBean(
                    baseBluetoothViewModel.sensorCollectMode,
                    baseBluetoothViewModel.natureSensorAngle!!
                )
            LiveEventBus.get<Any>("live_data_sensor_collect_base_finish")
                .post(
                    SensorCollectResultBean(
                        baseBluetoothViewModel.sensorCollectMode,
                        baseBluetoothViewModel.natureSensorAngle!!
                    )
                )
            // Same stop as mode 1, so a natural run also ends with option 0 and mode 0.
            baseBluetoothViewModel.stopAngleDetectionWithSuccess()
        }
    }

    /**
     * Divides with BigDecimal to two decimals, rounding away from zero: 10.0 / 3 gives 3.34 and
     * -10.0 / 3 gives -3.34. BigDecimal.valueOf(Double) uses the shortest decimal form of the
     * input, so 0.1 / 1 gives 0.1.
     */
    private fun calcAverage(value: Double, size: Double): Double {
        // An empty sample list gives 0.0 instead of a division by zero.
        if (0.0 == size) return 0.0
        return BigDecimal.valueOf(
            value
        ).divide(
            BigDecimal(size),
            2,
            RoundingMode.UP
        ).toDouble()
    }
}
