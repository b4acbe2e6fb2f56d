/*
 * Controls a pain-relief device by turning each app request into a named operation code sent
 * through sendCommandAndData, mostly passing the JSON payload through unchanged. Connecting starts
 * a repeating heartbeat on the RxJava io scheduler, and disconnecting or destroy stops it. The
 * shared heartbeat fields are written by both the loop and single sends. Installing or deleting
 * techniques also reports the affected mode ids to the collector that init creates, so init must
 * run before those calls for a report to be made. When countryType is 1, connecting scans first,
 * and a success records timing and signal strength and then fetches device info.
 */
package com.landanex.device.module.conversiondata.business.device.business.pain

import android.text.TextUtils

import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.HttpRequestUrlUtils
import com.landanex.device.gather.DeviceBurialPointCollectManage
import com.landanex.device.gather.enums.DeviceBurialPointActionId
import com.landanex.device.module.conversiondata.business.device.bean.InitProtocolMappingBean
import com.landanex.device.module.conversiondata.business.device.business.base.BaseDeviceControl
import com.landanex.device.module.conversiondata.business.device.business.inter.IBasePainDeviceControl
import com.landanex.device.module.conversiondata.business.device.gather.DeviceInfoCollectManage
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager
import com.landanex.device.module.conversiondata.business.device.parser.base.BaseBasicDataParse
import com.landanex.device.module.conversiondata.business.device.parser.pain.BasePainDataParse
import com.landanex.device.module.conversiondata.business.device.util.DeviceFunctionConverUtil
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.HeartBeatConfig
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.HeartBeatParameter
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.InstallTechniqueBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.TechniqueIdListBean
import com.landanex.device.module.conversiondata.protocolModule.core.inter.IConnStateCallBack

import io.reactivex.disposables.Disposable
import io.reactivex.Observable

import java.util.concurrent.TimeUnit

/**
 * 疼痛仪
 */
open class BasePainDeviceControl: BaseDeviceControl(), IBasePainDeviceControl {

    /**
     * Fallback period in milliseconds, used when startLoopHeartBeat gets an empty payload or one
     * that fails to parse.
     */
    private var heartHeartbeatInterval:Long = 5000//心跳间隔时间
    /**
     * Subscription of the running heartbeat loop, or null when no loop runs; only one is kept, so
     * a new loop replaces the old one.
     */
    private var disposable: Disposable? = null
    /**
     * Volatile because the heartbeat loop writes it from io scheduler threads while single sends
     * and stopLoopHeartBeat write it from the caller's thread.
     */
    @Volatile
    private var lastHeartBeatUtc: Long?=null//上次心跳时间戳
    /**
     * Timestamp carried in the latest heartbeat; set to null by stopLoopHeartBeat, so the first
     * tick after a restart moves null into lastHeartBeatUtc.
     */
    @Volatile
    private var currentHeartBeatUtc: Long?=null//当前心跳时间戳

    /**
     * Fetches the Bluetooth address once the base connect handling is done, then starts the
     * heartbeat at the default period.
     */
    override fun onAfterConnected() {
        super.onAfterConnected()
        //获取蓝牙地址
        getBtMacAddress()
        //开启心跳
        startLoopHeartBeat("")
    }

    /**
     * Stops the heartbeat after the base disconnect handling so no heartbeat is sent to a dropped
     * link.
     */
    override fun onAfterDisConnected() {
        super.onAfterDisConnected()
        //停止循环心跳
        stopLoopHeartBeat()
    }

    override fun sendSingleHeartBeat() {
        // Shifts the previous send time into lastHeartBeatUtc before taking a new one, the same
        // step the loop performs on each tick.
        lastHeartBeatUtc = (currentHeartBeatUtc)
        currentHeartBeatUtc = System.currentTimeMillis()
        // The value was just assigned, so this block always runs; the timestamp is wrapped in
        // HeartBeatParameter and sent as JSON.
        currentHeartBeatUtc?.let {
            sendCommandAndData(
                cmdCode = "OperationCode_SendSingleHeartBeat",
                data = GsonUtils.toJson(HeartBeatParameter(it))
            )
        }
    }

    override fun startLoopHeartBeat(data: String) {

        // The period comes from the payload's interval field when the payload is present and
        // parses, for example {"interval":3000} gives a 3000 ms tick; otherwise it is
        // heartHeartbeatInterval.
        val heartBeatTime = if (TextUtils.isEmpty(data)) {
            heartHeartbeatInterval
        } else {
            try {
                val heartBeatConfig = GsonUtils.fromJson(data, HeartBeatConfig::class.java)
                heartBeatConfig.interval
            } catch (e: Exception) {
                // A malformed payload does not stop the heartbeat; it falls back to the default
                // period.
                e.printStackTrace()
                heartHeartbeatInterval
            }
        }
        // Disposes any running loop first, so repeated calls never leave two loops sending
        // heartbeats at once.
        stopLoopHeartBeat()
        // The initial delay is 0, so the first heartbeat goes out at once and then once per period
        // until disposed.
        disposable = Observable.interval(0, heartBeatTime, TimeUnit.MILLISECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.schedulers.Schedulers.io()).subscribe {
                lastHeartBeatUtc = (currentHeartBeatUtc)
                currentHeartBeatUtc = System.currentTimeMillis()
                currentHeartBeatUtc?.let {
                    val param = HeartBeatParameter(it)
                    sendCommandAndData(
                        cmdCode = "OperationCode_SendSingleHeartBeat",
                        data = GsonUtils.toJson(param)
                    )
                }
        }
    }

    override fun stopLoopHeartBeat() {
        // Clearing the current timestamp means the next heartbeat records no previous time.
        currentHeartBeatUtc = null
        // Disposes only a live subscription, then drops the reference so a later start begins from
        // a clean state.
        disposable?.apply {
            if (!isDisposed) {
                dispose()
            }
        }
        disposable = null
    }

    /**
     * Supplies the pain-specific parser used by the base control.
     */
    override fun crateDataParse(): BaseBasicDataParse {
        return BasePainDataParse()
    }

    /**
     * Runs base teardown, closes the collector, then stops the heartbeat.
     */
    override fun destroy() {
        super.destroy()
        getDeviceBurialPointCollectManage()?.close()
        stopLoopHeartBeat()
    }

    override fun init(bean: InitProtocolMappingBean) {
        super.init(bean)
        // The collector is created after base init; installTechnique and deleteTechnique report
        // through it only if the device found by id has one.
        mDeviceBurialPointCollectManage =crateDeviceBurialPointCollectManage()
    }

    /**
     * The collector is opened as soon as it is built, and destroy closes it.
     */
    override fun crateDeviceBurialPointCollectManage(): DeviceBurialPointCollectManage? = DeviceBurialPointCollectManage().apply {
        open()
    }

    /**
     * With countryType 1 the start time is recorded and the device is found by scanning before
     * connecting; every other value uses the base connect flow.
     */
    override fun connDevice(back: IConnStateCallBack?) {
        //国家类型为1时走扫描后连接的流程
        if (HttpRequestUrlUtils.get().countryType== 1){
            getDeviceInfo()?.connectDeviceStartTime = System.currentTimeMillis()
            scanAndConnectDeviceEx(back)
        } else {
            super.connDevice(back)
        }
    }

    override fun connectFailed(
        rssi: Int,
        code: Int,
        errorStr: String?,
        deviceId: String,
        moduleId: String
    ) {
        // Records the end time of the attempt; a real signal value replaces the list with that
        // single reading, while -999 leaves the earlier rssi and list unchanged.
        getDeviceInfo()?.apply {
            connectDeviceEndTime =  System.currentTimeMillis()
            //-999 表示没有有效的信号强度
            if (rssi != -999) {
                rssiList.clear()
                this.rssi = rssi
                rssiList.add(rssi)
            }

        }
        super.connectFailed(rssi, code, errorStr, deviceId, moduleId)
    }

    override fun connectSuccess(rssi: Int, deviceId: String, moduleId: String) {
        // Only countryType 1 records timing and signal and then requests device info; other values
        // go straight to the base handling.
        if (HttpRequestUrlUtils.get().countryType== 1){
            getDeviceInfo()?.apply {
                connectDeviceEndTime =  System.currentTimeMillis()
                // Unlike connectFailed, the list is cleared even for -999, so an attempt with no
                // valid signal leaves it empty.
                rssiList.clear()
                if (rssi != -999) {
                    this.rssi = rssi
                    rssiList.add(rssi)
                }

            }
            super.connectSuccess(rssi, deviceId, moduleId)

            // The control is looked up by the connected id, and its device MAC is passed to an
            // async device-info request whose result callback does nothing.
            val pianistDeviceBusinessManage = DeviceBusinessManager.getDeviceById(deviceId)
            pianistDeviceBusinessManage?.let { control ->
                control.getDeviceInfo()?.apply {
                    DeviceInfoCollectManage.get().init().getDeviceInfoAsync(
                        deviceMac,
                        control,
                        "2.0"
                    ) { }
                }
            }
        } else {
            super.connectSuccess(rssi, deviceId, moduleId)
        }

    }

    override fun deleteTechnique(data: String) {
        // The command is sent first; the report below is skipped if the device or its info cannot
        // be found, or it has no collector.
        sendCommandAndData(cmdCode = "OperationCode_DeleteTechniques", data = data)
        val device = DeviceBusinessManager.getDeviceById(getDeviceId()) ?: return
        val info = device.getDeviceInfo() ?: return
        device.getDeviceBurialPointCollectManage()?.let { manage ->
            val pulseModes = DeviceFunctionConverUtil.getFunctionGear("modes", info.functionList)
            val vibrateModes = DeviceFunctionConverUtil.getFunctionGear("vibrateModes", info.functionList)
            val bean = GsonUtils.fromJson(data, TechniqueIdListBean::class.java)
            val modeIdList = ArrayList<String>()
            bean.modeList.forEach { modeId ->
                val hex = String.format("%08x", modeId)
                modeIdList.add(Integer.parseInt(hex, 16).toString())
            }
            val map = HashMap<String, Any>()
            if (pulseModes != null) {
                map["actionId"] = DeviceBurialPointActionId.ACTION_UNINSTALL_PULSE_HAND_METHOD.key
            } else if (vibrateModes != null) {
                map["actionId"] = DeviceBurialPointActionId.ACTION_UNINSTALL_VIBRATE_HAND_METHOD.key
            } else {
                map["actionId"] = DeviceBurialPointActionId.ACTION_UNINSTALL_PULSE_HAND_METHOD.key
            }
            // Reports the ids at once, marked as an app-side change.
            map["changeType"] = "app"
            map["modeIdList"] = modeIdList
            manage.updateRightNow(map)
        }
    }

    override fun installTechnique(data: String) {
        // Same flow as deleteTechnique, but the payload is parsed as InstallTechniqueBean and the
        // install action ids are used.
        sendCommandAndData(cmdCode = "OperationCode_InstallTechnique", data = data)
        val device = DeviceBusinessManager.getDeviceById(getDeviceId()) ?: return
        val info = device.getDeviceInfo() ?: return
        device.getDeviceBurialPointCollectManage()?.let { manage ->
            val pulseModes = DeviceFunctionConverUtil.getFunctionGear("modes", info.functionList)
            val vibrateModes = DeviceFunctionConverUtil.getFunctionGear("vibrateModes", info.functionList)
            val bean = GsonUtils.fromJson(data, InstallTechniqueBean::class.java)
            val modeIdList = ArrayList<String>()
            bean.modeList.forEach { technique ->
                val hex = String.format("%08x", Integer.parseInt(technique.modeId))
                modeIdList.add(Integer.parseInt(hex, 16).toString())
            }
            val map = HashMap<String, Any>()
            if (pulseModes != null) {
                map["actionId"] = DeviceBurialPointActionId.ACTION_INSTALL_PULSE_HAND_METHOD.key
            } else if (vibrateModes != null) {
                map["actionId"] = DeviceBurialPointActionId.ACTION_INSTALL_VIBRATE_HAND_METHOD.key
            } else {
                map["actionId"] = DeviceBurialPointActionId.ACTION_INSTALL_PULSE_HAND_METHOD.key
            }
            map["changeType"] = "app"
            map["modeIdList"] = modeIdList
            manage.updateRightNow(map)
        }
    }

    /**
     * This and the setters below only forward the JSON payload under a fixed operation code, with
     * no checks or local state.
     */
    override fun getTechniqueInfo(data: String) {
        sendCommandAndData(cmdCode = "OperationCode_getTechniqueInfo", data = data)
    }

    override fun setAirBagLevel(data: String) {
        sendCommandAndData(cmdCode = "OperationCode_SetAirBagLevel", data = data)
    }

    override fun setAirbagMode(data: String) {
        sendCommandAndData(cmdCode = "OperationCode_SetAirbagMode", data = data)
    }

    override fun setChiropracticTime(data: String) {
        sendCommandAndData(cmdCode = "OperationCode_SetChiropracticTime", data = data)
    }

    override fun setColdCompressLevel(data: String) {
        sendCommandAndData(cmdCode = "OperationCode_SetColdCompressLevel", data = data)
    }

    override fun setColdCompressLevels(data: String) {
        sendCommandAndData(cmdCode = "OperationCode_SetColdCompressLevels", data = data)
    }

    override fun setFunctionTime(data: String) {
        sendCommandAndData(cmdCode = "OperationCode_SetFunctionTime", data = data)
    }

    override fun setHotCompressLevels(data: String) {
        sendCommandAndData(cmdCode = "OperationCode_SetHotCompressLevels", data = data)
    }

    override fun setImpedanceDetectionVoiceSwitch(data: String) {
        sendCommandAndData(cmdCode = "OperationCode_SetImpedanceDetectionVoiceSwitch", data = data)
    }

    override fun setLampLevel(data: String) {
        sendCommandAndData(cmdCode = "OperationCode_SetLampLevel", data = data)
    }

    override fun setMaintainPulseLevel(data: String) {
        sendCommandAndData(cmdCode = "OperationCode_SetMaintainPulseLevel", data = data)
    }

    override fun setMediaPlayState(data: String) {
        sendCommandAndData(cmdCode = "OperationCode_SetMediaPlayState", data = data)
    }

    override fun setMediaVolumeLevel(data: String) {
        sendCommandAndData(cmdCode = "OperationCode_SetMediaVolumeLevel", data = data)
    }

    /**
     * The operation code name differs from the method name, so search for SetMusicPlayLimitState
     * when tracing this command.
     */
    override fun setMusicLimitStatus(data: String) {
        sendCommandAndData(cmdCode = "OperationCode_SetMusicPlayLimitState", data = data)
    }

    override fun setPulseLevel(data: String) {
        sendCommandAndData(cmdCode = "OperationCode_SetPulseLevel", data = data)
    }

    override fun setPulseMode(data: String) {
        sendCommandAndData(cmdCode = "OperationCode_SetPulseMode", data = data)
    }

    override fun setShutdownVoiceMode(data: String) {
        sendCommandAndData(cmdCode = "OperationCode_SetShutdownVoiceMode", data = data)
    }

    override fun setUIStyleMode(data: String) {
        sendCommandAndData(cmdCode = "OperationCode_SetUIStyleMode", data = data)
    }

    override fun setVibrateLevel(data: String) {
        sendCommandAndData(cmdCode = "OperationCode_SetVibrateLevel", data = data)
    }

    override fun setVibrateMode(data: String) {
        sendCommandAndData(cmdCode = "OperationCode_SetVibrateMode", data = data)
    }

    override fun setVibrateRunState(data: String) {
        sendCommandAndData(cmdCode = "OperationCode_SetVibrateRunState", data = data)
    }

    override fun setVibrateState(data: String) {
        sendCommandAndData(cmdCode = "OperationCode_SetVibrateState", data = data)
    }

    override fun setVoiceState(data: String) {
        sendCommandAndData(cmdCode = "OperationCode_SetVoiceState", data = data)
    }

}
