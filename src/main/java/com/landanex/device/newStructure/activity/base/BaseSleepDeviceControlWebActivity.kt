/*
 * Bridges a web page and a sleep device: requests from the page come in through
 * handleH5ToAppControl and handleAppToH5Control and are forwarded to the view model's device
 * control, while results come back as LiveData and are wrapped in CommBusinessDataParse,
 * serialized with Gson and pushed to the page through quickCallJs("appToH5", ...). The overridden
 * hooks call super first and then add sleep-specific handling. Syncing offline records ties two
 * paths together through the isManualSync flag: a manual sync request sets it, and the next
 * offline-data summary then clears it instead of sending a status reply. Headset and media keys
 * drive the shared AudioPlayerManager directly.
 */
package com.landanex.device.newStructure.activity.base

import android.os.Bundle
import android.view.KeyEvent
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ThreadUtils
import com.landanex.audio.AudioPlayerManager
import com.landanex.audio.controll.CustomMediaPlayer
import com.landanex.common.bean.ComWebViewBean
import com.landanex.common.utils.CollectionUtils
import com.landanex.common.utils.GsonUtils
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseSleepDeviceControl
import com.landanex.device.module.conversiondata.business.device.callback.SyncSleepProductV2OffLineDataCallback
import com.landanex.device.module.conversiondata.business.device.enums.H5ConnectionStatus
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDataEvent
import com.landanex.device.module.conversiondata.business.device.manager.SleepProductV2OffLineDataManager
import com.landanex.device.module.conversiondata.dataConversion.bean.CommBusinessDataParse
import com.landanex.device.module.conversiondata.dataConversion.bean.ConnectionStatusBean
import com.landanex.device.module.conversiondata.dataConversion.bean.OfflineDataSummary
import com.landanex.device.module.conversiondata.dataConversion.bean.QuerySyncDeviceDataBean
import com.landanex.device.module.conversiondata.dataConversion.bean.SyncDeviceDataBean
import com.landanex.device.module.conversiondata.dataConversion.bean.VersionInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.BaseBusinessHeartBeat
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetStateCommonBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.MusicPlayLimitStateBean
import com.landanex.device.module.conversiondata.dataConversion.enums.DeviceConnectStateCode
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.RunStatusType
import com.landanex.device.newStructure.viewmodel.sleep.BaseSleepDeviceControlViewModel
import org.json.JSONException

open class BaseSleepDeviceControlWebActivity<T : IBaseSleepDeviceControl, VM : BaseSleepDeviceControlViewModel<T>> :
    BaseDeviceNativeControlWebActivity<T, VM>() {

    /**
     * Joined with the instance's own string form in initView to build the key passed to initMusic.
     */
    private val TAG: String = BaseSleepDeviceControlWebActivity::class.java.simpleName

    //是否属于app触发的手动同步
    private var isManualSync: Boolean = false

    /**
     * Registers four observers on the view model's LiveData, each routed to an open handler so
     * subclasses can change the reply.
     */
    override fun createObserver() {
        super.createObserver()
        mViewModel.heartBeatLiveData.observe(this) {
            // The `!!` throws if a heartbeat event arrives without data. The run status maps to a
            // charging state: charging sends 1, charge complete sends 2 and running sends 0. Any
            // other status sends no charging message, but the heartbeat itself is still forwarded
            // below.
            val deviceRunStatus = it.data!!.data.deviceRunStatus
            if (deviceRunStatus == RunStatusType.RUN_STATUS_CHARGING.type) {
                val data = mapOf("state" to 1)
                val jsonData = CommBusinessDataParse("OperationCode_ChargingState", data)
                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(jsonData))
            } else if (deviceRunStatus == RunStatusType.RUN_STATUS_CHARGE_COMPLETE.type) {
                val data = mapOf("state" to 2)
                val jsonData = CommBusinessDataParse("OperationCode_ChargingState", data)
                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(jsonData))
            } else if (deviceRunStatus == RunStatusType.RUN_STATUS_RUNNING.type) {
                val data = mapOf("state" to 0)
                val jsonData = CommBusinessDataParse("OperationCode_ChargingState", data)
                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(jsonData))
            }
            handleHeartBeatLiveData(it.data)
        }
        mViewModel.deviceVersionInfoLiveData.observe(this) {
            handleVersionInfoLiveData(it)
        }
        mViewModel.queryOfflineDataLiveData.observe(this) {
            handleQueryOfflineDataLiveData(it)
        }
        mViewModel.setVoiceStateLiveData.observe(this) {
            handleSetVoiceStateLiveData(it)
        }
    }

    /**
     * Answers the page's query codes right away with values read from the device control or view
     * model. Unknown codes fall through with no reply.
     */
    override fun handleAppToH5Control(functionCode: String) {
        super.handleAppToH5Control(functionCode)
        when (functionCode) {
            "OperationCode_GetConnectionStatus" -> {
                // A null device control yields a null status, which goes to the else branch, so
                // the page sees STATUS_DISCONNECT.
                val status = when (mViewModel.mDeviceControl?.getConnectionStatus()) {
                    DeviceConnectStateCode.DEVICE_CODE_CONNECTED.key -> H5ConnectionStatus.STATUS_CONNECTED
                    DeviceConnectStateCode.DEVICE_CODE_CONNECTING.key -> H5ConnectionStatus.STATUS_CONNECTING
                    else -> H5ConnectionStatus.STATUS_DISCONNECT
                }
                // Without a device control the reply carries an empty device id.
                val bean = ConnectionStatusBean(
                    mViewModel.mDeviceControl?.getDeviceId() ?: "", "0", status.key, 0, status.value
                )
                val jsonData = CommBusinessDataParse(functionCode, bean)
                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(jsonData))
            }
            "OperationCode_GetDeviceType" -> {
                // If the device control or its device info is null, no reply is sent, and the page
                // gets no answer for this request.
                mViewModel.mDeviceControl?.getDeviceInfo()?.let { deviceInfo ->
                    val data = mapOf("deviceType" to deviceInfo.deviceType.toString())
                    val jsonData = CommBusinessDataParse(functionCode, data)
                    getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(jsonData))
                }
            }
            "OperationCode_GetUserDeviceInfo" -> {
                // The whole user device bean is serialized as the payload. A null bean means no
                // reply.
                mViewModel.userDeviceBean?.let { userDeviceBean ->
                    val jsonData = CommBusinessDataParse(functionCode, userDeviceBean)
                    getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(jsonData))
                }
            }
            "OperationCode_GetDeviceId" -> {
                mViewModel.mDeviceControl?.getDeviceInfo()?.let { deviceInfo ->
                    val data = mapOf("deviceId" to deviceInfo.deviceId)
                    val jsonData = CommBusinessDataParse(functionCode, data)
                    getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(jsonData))
                }
            }
        }
    }

    override fun handleConnStateDisConnedLiveData(parse: CommBusinessDataParse<ConnectionStatusBean>?) {
        // Playback is paused before the base class handles the disconnect.
        AudioPlayerManager.pause()
        super.handleConnStateDisConnedLiveData(parse)
    }

    /**
     * Dispatches commands from the page to the device control. Most of them are fire-and-forget
     * here; their results come back through the LiveData observers registered in createObserver.
     */
    @Throws(JSONException::class)
    override fun handleH5ToAppControl(functionCode: String, dataJson: String) {
        super.handleH5ToAppControl(functionCode, dataJson)
        when (functionCode) {
            /**
             * 获取设备版本信息
             */
            "OperationCode_GetVersionInfo" -> mViewModel.mDeviceControl?.getVersionInfo()
            /**
             * 开启心跳轮询
             */
            "OperationCode_StartLoopHeartBeat" -> mViewModel.mDeviceControl?.startLoopHeartBeat(dataJson)
            /**
             * 停止心跳轮询
             */
            "OperationCode_StopLoopHeartBeat" -> mViewModel.mDeviceControl?.stopLoopHeartBeat()
            /**
             * 发送心跳指令
             */
            "OperationCode_SendSingleHeartBeat" -> mViewModel.mDeviceControl?.sendSingleHeartBeat()
            /**
             * 设置语音播报状态
             */
            "OperationCode_SetVoiceState" -> mViewModel.mDeviceControl?.setVoiceState(dataJson)
            /**
             * 同步设备数据
             */
            "OperationCode_SyncDeviceData" -> {
                // Only dataType 1 starts a sync. Other types, or JSON that Gson turns into null,
                // are dropped without a reply.
                val bean = GsonUtils.fromJson(dataJson, SyncDeviceDataBean::class.java)
                if (bean != null && bean.dataType == 1) {
                    mViewModel.mDeviceControl?.getDeviceInfo()?.let { deviceInfo ->
                        isManualSync = true
                        SleepProductV2OffLineDataManager.get()?.init()?.syncHealthRecords(
                            deviceInfo.deviceMac,
                            deviceInfo.bluetoothName,
                            deviceInfo.deviceId,
                            deviceInfo.deviceName,
                            deviceInfo.deviceModel,
                            deviceInfo.deviceType.toString(),
                            mViewModel.mDeviceControl!!,
                            object : SyncSleepProductV2OffLineDataCallback {
                                override fun onError() {
                                    // The error and finish results differ only in their second
                                    // argument: 2 on error and 1 on finish.
                                    handleSyncDeviceDataResultLiveData(SyncDeviceDataBean(0, 2, 1, null))
                                }

                                override fun onFinish() {
                                    handleSyncDeviceDataResultLiveData(SyncDeviceDataBean(0, 1, 1, null))
                                }
                            })
                    }
                }
            }
            /**
             * 查询同步数据状态
             */
            "OperationCode_QuerySyncDataStatus" -> {
                // Like the sync command, only dataType 1 is acted on.
                val bean = GsonUtils.fromJson(dataJson, QuerySyncDeviceDataBean::class.java)
                if (bean != null && bean.dataType == 1) {
                    //延迟查询：同步中直接回传状态，否则查询离线记录
                    ThreadUtils.runOnUiThreadDelayed({
                        // This runs on the UI thread 2000 ms after the request. If a sync is
                        // running for this MAC, status 1 is sent at once. Otherwise an
                        // offline-record query is started, and its summary later reaches
                        // handleQueryOfflineDataLiveData, which replies 2 or 3.
                        val deviceMac = mViewModel.mDeviceControl?.getDeviceInfo()?.deviceMac
                        val isSyncing = SleepProductV2OffLineDataManager.get() != null && deviceMac != null &&
                                SleepProductV2OffLineDataManager.get()?.isSyncData(deviceMac) == true
                        if (deviceMac != null && isSyncing) {
                            val data = mapOf("syncDataStatus" to 1)
                            val jsonData = CommBusinessDataParse("OperationCode_QuerySyncDataStatus", data)
                            getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(jsonData))
                        } else {
                            mViewModel.mDeviceControl?.getDeviceInfo()?.let { deviceInfo ->
                                SleepProductV2OffLineDataManager.get()?.queryOffLineRecords(deviceInfo.deviceMac, false)
                            }
                        }
                    }, 2000L)
                }
            }
        }
    }


    /**
     * 处理心跳数据
     */
    open fun handleHeartBeatLiveData(parse: CommBusinessDataParse<BaseBusinessHeartBeat>?) {
        // The `!!` throws on a null event. The payload is copied and rewrapped with the same
        // function code before being sent to the page.
        val functionCode = parse!!.functionCode
        val data = parse.data.copy()
        val finParse = CommBusinessDataParse(functionCode, data)
        getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(finParse))
    }

    /**
     * 处理查询离线数据结果
     */
    open fun handleQueryOfflineDataLiveData(it: CommonDataEvent<OfflineDataSummary>?) {
        // One-shot consumption: the first summary after a manual sync is dropped and the flag is
        // reset, so later summaries reply normally.
        if (isManualSync) {
            isManualSync = false
            return
        }

        val map = mutableMapOf<String, Any>()
        // A null total length counts as 0. For example, totalLength 512 gives syncDataStatus 3
        // (data waiting), while 0 or null gives 2. Together with the 1 sent while syncing, these
        // are the three status values the page can receive.
        val totalDataLength = it!!.data!!.data.totalLength ?: 0
        if (totalDataLength > 0) {
            //有同步数据
            map["syncDataStatus"] = 3
        } else {
            map["syncDataStatus"] = 2
        }
        val jsonData = CommBusinessDataParse("OperationCode_QuerySyncDataStatus", map)
        getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(jsonData))
    }

    /**
     * 处理设置语音播报状态结果
     */
    open fun handleSetVoiceStateLiveData(it: CommonDataEvent<SetStateCommonBean>?) {
        // A null event or null data sends nothing. Unlike the other handlers, the result is
        // serialized as-is, with no CommBusinessDataParse wrapper.
        it?.data?.let { result ->
            getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(result))
        }
    }

    /**
     * 回传同步设备数据结果
     */
    open fun handleSyncDeviceDataResultLiveData(it: SyncDeviceDataBean) {
        // Called from the sync callbacks set up in handleH5ToAppControl, always under the
        // OperationCode_SyncDeviceData function code.
        val jsonData = CommBusinessDataParse("OperationCode_SyncDeviceData", it)
        getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(jsonData))
    }

    /**
     * 处理获取到版本信息指令结果
     */
    open fun handleVersionInfoLiveData(it: CommonDataEvent<VersionInfoBean>?) {
        val data = mutableMapOf<String, Any>()
        // String templates turn a null version into the text "null" rather than omitting the key.
        // A null event or null data throws.
        data["fw"] = "${it!!.data!!.data.firmwareVersionInfo}"
        data["hw"] = "${it.data!!.data.hardVersion}"
        // The reply reuses the event's own function code rather than a fixed one.
        val jsonData = CommBusinessDataParse(it.functionCode, data)
        getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(jsonData))
    }

    /**
     * 初始化设备功能配置
     */
    override fun initIntentData() {
        // The base intent data is read first, then the view model loads the device function
        // configuration, which includes the music-play-limit bean read in initView.
        super.initIntentData()
        mViewModel.initDeviceFunction()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        // The `!!` on getUrl throws if no URL is available.
        mViewModel.initMusic(this, TAG + this, getUrl()!!, getParentView())

        //同步当前网络状态
        mViewModel.onNetworkStateChanged(
            NetworkUtils.getNetworkType() != NetworkUtils.NetworkType.NETWORK_NO
        )

        //延迟下发音乐播放限制状态
        getParentView()?.postDelayed({
            // The bean starts from the constructor values (1, 0). If the config's first gear entry
            // is "1", type and limitState both become 1. For example, gear ["1"] sends (1, 1),
            // while an empty gear list, ["0"] or no config sends (1, 0).
            val stateBean = MusicPlayLimitStateBean(1, 0)
            val musicLimit = mViewModel.mDeviceFunctionMusicPlayLimitBean
            if (musicLimit != null) {
                if (CollectionUtils.isNotEmpty(musicLimit.gear) && musicLimit.gear[0] == "1") {
                    stateBean.type = 1
                    stateBean.limitState = 1
                }
            }

            // The limit status is sent 500 ms after initView through the parent view. If there is
            // no parent view, nothing is posted and no status is sent.
            mViewModel.mDeviceControl?.setMusicLimitStatus(GsonUtils.toJson(stateBean))
        }, 500)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            // The headset hook toggles playback from the current player state; the play key only
            // resumes and the pause key only pauses. They are consumed (true), so super never sees them.
            KeyEvent.KEYCODE_HEADSETHOOK,
            KeyEvent.KEYCODE_MEDIA_PLAY,
            KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                //耳机麦克风控制
                if (AudioPlayerManager.currentState.type == CustomMediaPlayer.Status.STARTED.type) {
                    // While playing, MEDIA_PLAY changes nothing but is still consumed.
                    if (keyCode != KeyEvent.KEYCODE_MEDIA_PLAY) AudioPlayerManager.pause()
                } else if (keyCode != KeyEvent.KEYCODE_MEDIA_PAUSE) {
                    // While not started, MEDIA_PAUSE changes nothing, and the headset hook or
                    // MEDIA_PLAY resumes.
                    AudioPlayerManager.resume()
                }
                true
            }
            else -> {
                super.onKeyDown(keyCode, event)
            }
        }
    }

    override fun jsImp(content: Any) {
        // The base class handles the message first, then the same content goes to the view model.
        super.jsImp(content)
        mViewModel.receiveJsData(content)
    }

    //native webview 交互返回数据到h5
    override fun jsReturnImp(content: Any): String {
        // Only a ComWebViewBean whose type is not "getUserBasicData" is answered by the view
        // model. Every other content goes to the base class, and the returned string goes back to
        // the page.
        return if (content is ComWebViewBean) {
            when (content.type) {
                "getUserBasicData" -> {
                    super.jsReturnImp(content)
                }
                else -> {
                    mViewModel.sendJsData(content)
                }
            }
        } else {
            super.jsReturnImp(content)
        }
    }

    override fun deviceFormClass(): String {
        // The device class string returned to the base activity is "sleep".
        return "sleep"
    }

    override fun onNetworkStateChanged(isConnected: Boolean) {
        // The base class reacts first, then the view model gets the same flag. initView seeds the
        // view model the same way from the current network type.
        super.onNetworkStateChanged(isConnected)
        mViewModel.onNetworkStateChanged(isConnected)
    }
}
