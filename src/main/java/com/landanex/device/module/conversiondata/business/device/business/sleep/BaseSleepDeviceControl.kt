/*
 * Translates sleep-device requests into named operation codes with string payloads, each sent
 * through sendCommandAndData. It also ties a repeating heartbeat to the connection lifecycle:
 * onAfterConnected starts it at the default period and onAfterDisConnected stops it. After a
 * successful connect it records timing and signal data, and pillow devices additionally get
 * offline-record sync and device-info collection. A second timer repeatedly pushes a music-limit
 * status, and the Ex variants store a callback that is later read back through
 * getSleepProductV2OffLineDataCallback.
 */
package com.landanex.device.module.conversiondata.business.device.business.sleep

import android.text.TextUtils

import com.blankj.utilcode.util.ThreadUtils
import com.landanex.common.utils.GsonUtils
import com.landanex.device.gather.bean.GatherDeviceInfoBean
import com.landanex.device.gather.inter.IDeviceInfoGatherCompleteCallback
import com.landanex.device.module.conversiondata.business.device.business.base.BaseDeviceControl
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseSleepDeviceControl
import com.landanex.device.module.conversiondata.business.device.business.sleep.pillow.BasePillowSleepDeviceControl
import com.landanex.device.module.conversiondata.business.device.callback.SleepProductV2OffLineDataCallback
import com.landanex.device.module.conversiondata.business.device.gather.DeviceInfoCollectManage
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager
import com.landanex.device.module.conversiondata.business.device.manager.SleepProductV2OffLineDataManager
import com.landanex.device.module.conversiondata.business.device.parser.base.BaseBasicDataParse
import com.landanex.device.module.conversiondata.business.device.parser.sleep.BaseSleepDataParse
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.HeartBeatConfig
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.HeartBeatParameter
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.MusicPlayLimitStateBean
import com.landanex.device.module.conversiondata.protocolModule.core.inter.IDisConnStateCallBack

import io.reactivex.disposables.Disposable
import io.reactivex.Observable

import java.util.concurrent.TimeUnit

open class BaseSleepDeviceControl : BaseDeviceControl(),
    IBaseSleepDeviceControl {

    // 心跳定时器
    private var disposable: Disposable? = null

    // 免按摩，音乐播放定时器
    private var musicPlayLimitDisposable: Disposable? = null

    // 当前心跳时间(毫秒)
    @Volatile
    private var currentHeartBeatUtc: Long? = null

    // 上一次心跳时间(毫秒)
    @Volatile
    private var lastHeartBeatUtc: Long? = null

    /**
     * Set by every Ex method before its command is sent, so the last caller's callback wins;
     * nothing in this class clears it, so the getter keeps returning it after the exchange ends.
     */
    private var mSleepProductV2OffLineDataCallback: SleepProductV2OffLineDataCallback? = null

    /**
     * Heartbeat period in milliseconds, used when startLoopHeartBeat gets an empty string or JSON
     * that fails to parse.
     */
    private var heartHeartbeatInterval = 5000L
    /**
     * Music-limit push period in milliseconds, with the same fallback rules as the heartbeat
     * period.
     */
    private var musicLimitInterval = 5000L

    /**
     * The heartbeat timer is disposed before the base disconnect handling runs.
     */
    override fun onAfterDisConnected() {
        // 心跳
        stopLoopHeartBeat()
        super.onAfterDisConnected()
    }

    /**
     * The empty string selects the default 5000 ms period, and because the initial delay is 0 the
     * first beat goes out at once.
     */
    override fun onAfterConnected() {
        // 心跳
        startLoopHeartBeat("")
        super.onAfterConnected()
    }

    /**
     * Supplies the parser instance for this device family; every call creates a new
     * BaseSleepDataParse.
     */
    override fun crateDataParse(): BaseBasicDataParse? {
        return BaseSleepDataParse()
    }

    /**
     * 设备连接成功回调
     * @param rssi  设备信号初始强度 [-999 标示没有获取到对应信号]
     * @param deviceId 连接设备的id
     * @param moduleId 模块id
     */
    override fun connectSuccess(rssi: Int, deviceId: String, moduleId: String) {

        // Skipped when there is no device info. rssiList is cleared on every connect, and -999
        // means no reading, so rssi keeps its old value. Example: rssi -60 gives rssi=-60 and list
        // [-60], while -999 leaves the list empty.
        getDeviceInfo()?.let {
            it.connectDeviceEndTime = System.currentTimeMillis()
            it.rssiList.clear()
            if (rssi != -999) {
                it.rssi = rssi
                it.rssiList.add(rssi)
            }
        }
        // The device info is updated before the base success handling runs, and the A2DP proxy is
        // opened after it.
        super.connectSuccess(rssi, deviceId, moduleId)
        openA2dpProfileProxy()
        // If the manager has no control for this deviceId, the method returns and neither offline
        // sync nor info collection happens.
        val deviceControl =
            DeviceBusinessManager.getDeviceById(deviceId) ?: return
        // 只有超脑枕需要获取离线数据，脑波仪不需要定时同步离线数据
        if (deviceControl is BasePillowSleepDeviceControl) {
            // 连接成功获取离线数据
            val mGatherDeviceInfoBean = deviceControl.getDeviceInfo() ?: return
            // The info bean is captured now but used 2000 ms later on the UI thread. A null
            // manager, or a null result from init, silently skips the sync.
            ThreadUtils.runOnUiThreadDelayed({
                SleepProductV2OffLineDataManager.get()
                    ?.init()
                    ?.syncHealthRecords(
                        mGatherDeviceInfoBean.deviceMac,
                        mGatherDeviceInfoBean.bluetoothName,
                        mGatherDeviceInfoBean.deviceId,
                        mGatherDeviceInfoBean.deviceName,
                        mGatherDeviceInfoBean.deviceModel,
                        mGatherDeviceInfoBean.deviceType.toString(),
                        deviceControl
                    )
            }, 2000)

            // This starts immediately, so it runs before the delayed sync with protocol version
            // "2.0". The completion callback is empty, so the gathered result is not used here.
            DeviceInfoCollectManage
                .get()
                .init()
                ?.getDeviceInfoAsync(
                    mGatherDeviceInfoBean.deviceMac,
                    deviceControl,
                    "2.0",
                    object : IDeviceInfoGatherCompleteCallback {
                        override fun onFinish(mGatherDeviceInfoBean: GatherDeviceInfoBean) {
                        }
                    })
        }
    }

    /**
     * The A2DP proxy opened in connectSuccess is closed after the base failure handling.
     */
    override fun connectFailed(
        errorType: Int,
        errorCode: Int,
        errorMsg: String?,
        deviceId: String,
        moduleId: String
    ) {
        super.connectFailed(
            errorType,
            errorCode,
            errorMsg,
            deviceId,
            moduleId
        )
        closeA2dpProfileProxy()
    }

    /**
     * The A2DP proxy is closed after the base disconnect request, mirroring connectFailed.
     */
    override fun disConnDevice(back: IDisConnStateCallBack?) {
        super.disConnDevice(back)
        closeA2dpProfileProxy()
    }

    /**
     * 发送一次心跳，携带当前时间
     */
    override fun sendSingleHeartBeat() {
        // The old current time shifts into last before a new stamp is taken. After
        // stopLoopHeartBeat has nulled current, the first beat leaves last as null.
        lastHeartBeatUtc = currentHeartBeatUtc
        currentHeartBeatUtc = System.currentTimeMillis()
        // This copies the field into a local because stopLoopHeartBeat can null the volatile field
        // from another thread between the two lines; in that case this beat is not sent.
        val currentHeartUtc = currentHeartBeatUtc
        if (currentHeartUtc != null) {
            val json = GsonUtils.toJson(HeartBeatParameter(currentHeartUtc))
            sendCommandAndData(cmdCode = "OperationCode_SendSingleHeartBeat", data = json)
        }
    }

    /**
     * This and the similar setters below forward the caller's string unchanged under a fixed
     * operation code, with no validation or parsing here.
     */
    override fun setVoiceState(data: String) {
        sendCommandAndData(cmdCode = "OperationCode_SetVoiceState", data = data)
    }

    override fun setLampLevel(data: String) {
        sendCommandAndData(cmdCode = "OperationCode_SetLampLevel", data = data)
    }

    /**
     * Sends the same operation code as getOffLineRecordsEx but leaves the stored callback
     * untouched.
     */
    override fun getOffLineRecords(data: String) {
        sendCommandAndData(cmdCode = "OperationCode_GetOffLineRecords", data = data)
    }

    override fun syncOffLineDataResult(data: String) {
        sendCommandAndData(cmdCode = "OperationCode_SyncOffLineResult", data = data)
    }

    override fun getSleepProductV2OffLineDataCallback(): SleepProductV2OffLineDataCallback? {
        return mSleepProductV2OffLineDataCallback
    }

    /**
     * The callback is stored before sending so that response handling can fetch it through the
     * getter.
     */
    override fun getOffLineRecordsEx(
        data: String,
        callback: SleepProductV2OffLineDataCallback
    ) {
        mSleepProductV2OffLineDataCallback = callback
        sendCommandAndData(cmdCode = "OperationCode_GetOffLineRecords", data = data)
    }

    override fun syncOffLineDataResultEx(
        data: String,
        callback: SleepProductV2OffLineDataCallback
    ) {
        mSleepProductV2OffLineDataCallback = callback
        sendCommandAndData(cmdCode = "OperationCode_SyncOffLineResult", data = data)
    }

    /**
     * Same relationship to queryOffLineRecordsEx as getOffLineRecords has to its Ex form.
     */
    override fun queryOffLineRecords(data: String) {
        sendCommandAndData(cmdCode = "OperationCode_QueryOffLineRecords", data = data)
    }

    override fun queryOffLineRecordsEx(
        data: String,
        callback: SleepProductV2OffLineDataCallback
    ) {
        mSleepProductV2OffLineDataCallback = callback
        sendCommandAndData(cmdCode = "OperationCode_QueryOffLineRecords", data = data)
    }

    override fun downloadFile(data: String) {
        sendCommandAndData(cmdCode = "OperationCode_DownloadFile", data = data)
    }

    override fun stopDownloadFile(data: String) {
        sendCommandAndData(cmdCode = "OperationCode_StopDownloadFile", data = data)
    }

    override fun deleteDeviceFile(data: String) {
        sendCommandAndData(cmdCode = "OperationCode_DeleteDeviceFile", data = data)
    }

    /**
     * The period comes from a HeartBeatConfig parsed from data. Example: a config with interval
     * 3000 gives 3000 ms, while an empty string or malformed JSON gives 5000 ms, and the parse
     * failure is only printed.
     */
    override fun startLoopHeartBeat(data: String) {
        val interval = if (TextUtils.isEmpty(data)) heartHeartbeatInterval else {
            try {
                val config = GsonUtils.fromJson(data, HeartBeatConfig::class.java)
                config.interval
            } catch (e: Exception) {
                e.printStackTrace()
                heartHeartbeatInterval
            }

        }
        // The previous timer is stopped first so that only one loop exists. This also nulls
        // currentHeartBeatUtc, so the first beat of the new loop records last as null.
        stopLoopHeartBeat()
        // Ticks start at time 0 and then repeat every interval ms on the io scheduler. Each tick
        // repeats the logic of sendSingleHeartBeat, so a change to the beat format must be made in
        // both places.
        disposable = Observable.interval(
            0, interval,
            TimeUnit.MILLISECONDS
        )
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe { _: Long? ->
                lastHeartBeatUtc = currentHeartBeatUtc
                currentHeartBeatUtc = System.currentTimeMillis()
                val currentHeartUtc = currentHeartBeatUtc
                if (currentHeartUtc != null) {
                    val json = GsonUtils.toJson(HeartBeatParameter(currentHeartUtc))
                    sendCommandAndData(cmdCode = "OperationCode_SendSingleHeartBeat", data = json)
                }
            }
    }

    /**
     * Can be called repeatedly or with no running timer; it always resets the current timestamp
     * and drops the reference.
     */
    override fun stopLoopHeartBeat() {
        currentHeartBeatUtc = null
        if (disposable != null) {
            val isDisposed = disposable!!.isDisposed
            if (!isDisposed) {
                disposable!!.dispose()
            }
        }
        disposable = null
    }

    /**
     * Reuses HeartBeatConfig to read the period, falling back to 5000 ms on empty or unparseable
     * input.
     */
    override fun startLoopMusicLimitStatus(data: String) {
        val interval = if (TextUtils.isEmpty(data)) musicLimitInterval else {
            try {
                val config = GsonUtils.fromJson(data, HeartBeatConfig::class.java)
                config.interval
            } catch (e: Exception) {
                e.printStackTrace()
                musicLimitInterval
            }

        }
        stopLoopMusicLimitStatus()
        // Every tick sends the same fixed MusicPlayLimitStateBean built from 0 and 1, whatever
        // data was passed in; data only controls the period.
        musicPlayLimitDisposable = Observable.interval(
            0, interval,
            TimeUnit.MILLISECONDS
        )
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe { _: Long? ->
                val json = GsonUtils.toJson(MusicPlayLimitStateBean(0,1))
                setMusicLimitStatus(json)
            }
    }

    /**
     * Only disposes this timer and does not touch the heartbeat state, so both timers can be
     * stopped independently.
     */
    override fun stopLoopMusicLimitStatus() {
        if (musicPlayLimitDisposable != null) {
            val isDisposed = musicPlayLimitDisposable!!.isDisposed
            if (!isDisposed) {
                musicPlayLimitDisposable!!.dispose()
            }
        }
        musicPlayLimitDisposable = null
    }

    override fun setShutdownVoiceMode(data: String) {
        sendCommandAndData(cmdCode = "OperationCode_SetShutdownVoiceMode", data = data)
    }

    override fun setChiropracticTime(data: String) {
        sendCommandAndData(cmdCode = "OperationCode_SetChiropracticTime", data = data)
    }

    /**
     * Also called on each tick of the music-limit loop, so that loop reuses this operation code.
     */
    override fun setMusicLimitStatus(data: String) {
        sendCommandAndData(cmdCode = "OperationCode_SetMusicPlayLimitState", data = data)
    }

    override fun setMusicPlayState(data: String) {
        sendCommandAndData(cmdCode = "OperationCode_SetMusicPlayState", data = data)
    }

    override fun setMusicPlayIndex(data: String) {
        sendCommandAndData(cmdCode = "OperationCode_SetMusicPlayIndex", data = data)
    }

    override fun setAuditionMusicPlayState(data: String) {
        sendCommandAndData(cmdCode = "OperationCode_SetAuditionMusicPlayState", data = data)
    }

    override fun getDeviceAlarmClockData(data: String) {
        sendCommandAndData(cmdCode = "OperationCode_GetDeviceAlarmClockData", data = data)
    }

    override fun setDeviceAlarmClock(data: String) {
        sendCommandAndData(cmdCode = "OperationCode_SetDeviceAlarmClock", data = data)
    }

    /**
     * The method name says "All", but the operation code sent is OperationCode_GetDeviceFileList.
     */
    override fun getDeviceAllFileList(data: String) {
        sendCommandAndData(cmdCode = "OperationCode_GetDeviceFileList", data = data)
    }

    override fun getDeviceAvailableFileSize(data: String) {
        sendCommandAndData(cmdCode = "OperationCode_GetDeviceAvailableFileSize", data = data)
    }

    override fun queryDeviceRunLog(data: String) {
        sendCommandAndData(cmdCode = "OperationCode_QueryDeviceRunLog", data = data)
    }


}
