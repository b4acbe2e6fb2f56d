/*
 * Bridges a pain-relief massage device to an H5 control page inside a WebView. Device data reaches
 * the page through the view model's LiveData observers, each formatted as a CommBusinessDataParse
 * and pushed through quickCallJs("appToH5"). Requests from the page go the other way through
 * handleH5ToAppControl, which turns each operation code into a call on mDeviceControl, and through
 * handleAppToH5Control for queries the page makes. Mode and technique ids are written as hex
 * digits on the page side and as decimal on the device side, so they are converted in each
 * direction. The heartbeat observer is registered in createObserver, runs regardless of lifecycle
 * state, and is removed in onDestroy.
 */
package com.landanex.device.newStructure.activity.base

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ThreadUtils
import com.landanex.audio.AudioPlayerManager
import com.landanex.audio.controll.CustomMediaPlayer
import com.landanex.business.enums.UpgradeStateType
import com.landanex.common.bean.ComWebViewBean
import com.landanex.common.bean.DialogReminderBean
import com.landanex.common.ext.parseState
import com.landanex.common.utils.CelebrityReminderManager
import com.landanex.common.utils.CollectionUtils
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.MusicPlayerHelper
import com.landanex.device.R
import com.landanex.device.gather.enums.BuriedErrorMsgType
import com.landanex.device.gather.util.BuriedErrorMsgUtils
import com.landanex.device.massager.enums.ActivityRequestCode
import com.landanex.device.module.conversiondata.business.device.bean.PolymorphicDeviceRunParamsBean
import com.landanex.device.module.conversiondata.business.device.business.inter.IBasePainDeviceControl
import com.landanex.device.module.conversiondata.business.device.enums.H5ConnectionStatus
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDataEvent
import com.landanex.device.module.conversiondata.business.device.util.PainDeviceTechniqueUtil
import com.landanex.device.module.conversiondata.dataConversion.bean.CommBusinessDataParse
import com.landanex.device.module.conversiondata.dataConversion.bean.ConnectionStatusBean
import com.landanex.device.module.conversiondata.dataConversion.bean.VersionInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.BaseBusinessHeartBeat
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.ColdCompressLevelsBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.DeleteTechniqueBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.DeviceFunctionOnlineStatusBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.HotCompressLevelsBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.InstallTechniqueBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.MaintainPulseLevelBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetLevelCommonBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetModeIdCommonBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetStateCommonBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetTimeCommonBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.TechniqueIdListBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.UpgradeTechniqueInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.MusicPlayLimitStateBean
import com.landanex.device.module.conversiondata.dataConversion.enums.DeviceConnectStateCode
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.RunStatusType
import com.landanex.device.newStructure.activity.pain.MassageTechniqueStoreActivity
import com.landanex.device.newStructure.util.DevicePageLog
import com.landanex.device.newStructure.viewmodel.pain.BasePainDeviceControlViewModel
import org.json.JSONException

/**
 * Description : Activity - 疼痛类设备通用WebView页面
 */
@Suppress("UNCHECKED_CAST")
open class BasePainDeviceControlWebActivity<T : IBasePainDeviceControl, VM : BasePainDeviceControlViewModel<T>> :
    BaseDeviceNativeControlWebActivity<T, VM>() {

    private val TAG = BasePainDeviceControlWebActivity::class.java.simpleName

    /**
     * Plays the radio audio of the reminder dialog; it is created with the activity and shared by
     * every dialog this activity enqueues.
     */
    val player = MusicPlayerHelper(this)

    /**
     * 弹窗展示
     */
    @Synchronized
    private fun showCelebrityDialog(bean: DialogReminderBean?) {
        // Dialog beans come from the push config observer after a 2000 ms delay; a null bean means
        // there is nothing to show, and @Synchronized keeps two delayed calls from configuring the
        // shared player at the same time.
        if (bean == null) return
        // A player listener is attached only when the reminder carries a radio URL; both
        // completion and error reset the dialog's play state so its button does not stay in the
        // playing look.
        if(bean.dialogRadioUrl != null) {
            CommonLogUtil.d("showCelebrityDialog reminderBean:${GsonUtils.toJson(bean)}")
            player.setListener(object : MusicPlayerHelper.OnPlayerListener {
                override fun onCompletion() {
                    CommonLogUtil.d("play onCompletion")
                    CelebrityReminderManager.setViewPlayStatus(false)
                }

                override fun onError(e: Exception) {
                    CommonLogUtil.e("play onError: ${e.message}")
                    CelebrityReminderManager.setViewPlayStatus(false)
                }

                override fun onPrepared() {
                    CommonLogUtil.d("play onPrepared")
                }
            })
        }

        // The close button is hidden, so the dialog can only be left through the callback below,
        // and each path in it either stops or toggles the shared player.
        bean.showCloseBtn = false
        bean.clickButtonCallback = { button, bean ->
            when (button) {
                //跳转控制面板
                CelebrityReminderManager.CLICK_JUMP_CONTROL -> {
                    player.stop()
                }
                //点击收听Radio
                CelebrityReminderManager.CLICK_PLAY_MUSIC -> {
                    // The play status is set from the state before the toggle: if the player is
                    // not playing, true is passed and toggle then starts it, so the view shows the
                    // state the player is about to enter.
                    CelebrityReminderManager.setViewPlayStatus(!player.isPlaying)
                    player.toggle(bean)
                }
                else -> {
                    player.stop()
                }
            }
        }
        // The manager queues the bean rather than showing it here, so several reminders are shown
        // one after another.
        CelebrityReminderManager.enqueue(bean)
    }

    /**
     * 创建liveData观察者
     */
    override fun createObserver() {
        super.createObserver()
        // The heartbeat uses observeForever instead of observe(this), so device status keeps
        // reaching the page even while the activity is stopped; the matching removeObserver in
        // onDestroy is required, or the observer would keep this activity alive.
        mViewModel.heartBeatLiveData.observeForever(observerCallback)
        //语音控制
        mViewModel.setVoiceStateLiveData.observe(this) {
            handleVoiceStateLiveData(it.data)
        }
        //时间控制
        mViewModel.setChiropracticTimeLiveData.observe(this) {
            handleChiropracticTimeLevelLiveData(it.data)
        }
        //脉冲模式
        mViewModel.setPulseModeLiveData.observe(this) {
            handlePulseModeLiveData(it.data)
        }
        //脉冲档位
        mViewModel.setPulseLevelLiveData.observe(this) {
            handlePulseLevelLiveData(it.data)
        }
        //震动模式
        mViewModel.setVibrateModeLiveData.observe(this) {
            handleVibrationModelLiveData(it.data)
        }
        //震动档位
        mViewModel.setVibrateLevelLiveData.observe(this) {
            handleVibrationLevelLiveData(it.data)
        }
        //热敷档位
        mViewModel.setHotCompressLevelsLiveData.observe(this) {
            handleHotCompressLevelLiveData(it.data)
        }
        //冷敷档位
        mViewModel.setColdCompressLevelsLiveData.observe(this) {
            handleColdCompressLevelLiveData(it.data)
        }
        //环境灯档位
        mViewModel.setAmbientLightLevelLiveData.observe(this) {
            handleAmbientLightLiveData(it.data)
        }
        //停机语音
        mViewModel.setShutdownVoiceModeLiveData.observe(this) {
            handleShutDownVoiceLiveData(it.data)
        }
        //按摩超时提醒
        mViewModel.massageTimeOutReminderLiveData.observe(this) {
            handleMassageTimeOutReminderLiveData(it.data)
        }
        //搜索技法信息
        mViewModel.getTechniqueInfoLiveData.observe(this) {
            handleGetTechniqueInfoLiveData(it)
        }
        //删除技法信息
        mViewModel.deleteTechniqueInfoLiveData.observe(this) {
            handleDeleteTechniqueInfoLiveData(it.data)
        }
        //安装技法进度 - 安装技法协议
        mViewModel.installTechniqueLiveData.observe(this) {
            handleInstallTechniqueProgressLiveData(it.data)
        }
        mViewModel.deviceVersionInfoLiveData.observe(this) {
            handleVersionInfoLiveData(it)
        }
        mViewModel.impedanceDetectionVoiceSwitchLiveData.observe(this) {
            handleImpedanceDetectionVoiceSwitchLiveData(it.data)
        }
        //气囊档位
        mViewModel.setAirBagLevelLiveData.observe(this) {
            handleAirBagLevelLiveData(it.data)
        }
        //功能 - 在线状态
        mViewModel.deviceFunctionOnlineStatusLiveData.observe(this) {
            handleFunctionOnlineStatusLiveData(it.data)
        }
        mViewModel.setMediaVolumeLevelLiveData.observe(this) {
            handleSetMediaVolumeLevelLiveData(it.data)
        }
        mViewModel.setMediaPlayStateLiveData.observe(this) {
            handleSetMediaPlayStateLiveData(it.data)
        }
        //预热档位
        mViewModel.maintainPulseLevelLiveData.observe(this) {
            handleMaintainPulseLevelLiveData(it.data)
        }

        //名人/广播 - 提醒
        mViewModel.getPushConfigLiveData.observe(this) {
            // Only a successful state reaches the dialog; the 2000 ms delay gives the page time to
            // load before the reminder appears.
            parseState(it, { bean ->
                ThreadUtils.runOnUiThreadDelayed({ showCelebrityDialog(bean) }, 2000)
            })
        }
        //UI样式
        mViewModel.setUIStyleModeLiveData.observe(this) {
            handleUIStyleModeLiveData(it.data)
        }
    }

    /*********************************************************************************************************************/
    /**********************************************ui****************************************************************/
    /*********************************************************************************************************************/

    /**
     * js调用方法处理
     */
    override fun jsImp(content: Any) {
        super.jsImp(content)
        //接收js
        if (content is ComWebViewBean) {
            // The base class has already handled the content; only the technique mall request gets
            // extra handling here, and every content object, this one included, is still forwarded
            // to the view model below.
            when (content.type) {
                "gotoTechniqueMall" -> {
                    gotoTechniqueMall((content))
                }
            }
        }
        mViewModel.receiveJsData(content)
    }

    override fun jsReturnImp(content: Any): String {
        // getUserBasicData is answered by the base class, while every other ComWebViewBean request
        // is answered by the view model, and its returned string goes back to the page as the
        // call's result.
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
            return super.jsReturnImp(content)
        }
    }

    /**
     * The playback state is read from AudioPlayerManager, not from the local player, so these keys
     * control the shared audio service rather than the reminder dialog.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            // The headset key toggles playback; the play key only resumes and the pause key only
            // pauses. The key is consumed either way.
            KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PAUSE -> if (AudioPlayerManager.currentState.type == CustomMediaPlayer.Status.STARTED.type) {
                if (keyCode != KeyEvent.KEYCODE_MEDIA_PLAY) AudioPlayerManager.pause()
            } else if (keyCode != KeyEvent.KEYCODE_MEDIA_PAUSE) {
                AudioPlayerManager.resume()
            }
            else -> return super.onKeyDown(keyCode, event)
        }
        return true
    }

    /**
     * 初始化项目公用控制UI业务功能
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The tag is the class name plus the activity's toString, which tells apart two open
        // instances of this page; getUrl() must not be null here or the !! throws during view
        // setup.
        mViewModel.initMusic(this, TAG + this, getUrl()!!, getParentView())
        // Seeds the view model with the network state at startup, since onNetworkStateChanged only
        // reports later changes.
        mViewModel.onNetworkStateChanged(NetworkUtils.getNetworkType() != NetworkUtils.NetworkType.NETWORK_NO)
        // The music limit is sent 500 ms after setup. It defaults to type 1 and limitState 0; if
        // the device function bean lists gears and the first is "1", limitState becomes 1, so gear
        // ["1", "0"] sends type 1 with limitState 1.
        getParentView()?.postDelayed({
            val bean = MusicPlayLimitStateBean(1, 0)
            if (mViewModel.mDeviceFunctionMusicPlayLimitBean != null) {
                // A null bean, an empty gear list or a first gear other than "1" keeps the default
                // limit state.
                if (CollectionUtils.isNotEmpty(mViewModel.mDeviceFunctionMusicPlayLimitBean?.gear)
                    && mViewModel.mDeviceFunctionMusicPlayLimitBean?.gear?.get(0) == "1"
                ) {
                    bean.type = 1
                    bean.limitState = 1
                }
            }
            mViewModel.mDeviceControl?.setMusicLimitStatus(GsonUtils.toJson(bean))
        }, 500)
    }

    /**
     * 初始化extra中intent数据
     */
    override fun initIntentData() {
        super.initIntentData()
        mViewModel.initDeviceFunction()
    }

    /*********************************************************************************************************************/
    /***********************************************通讯回调 - 业务相关(业务数据)******************************************************/
    /*********************************************************************************************************************/

    private val observerCallback: Observer<CommonDataEvent<BaseBusinessHeartBeat>> =
        Observer<CommonDataEvent<BaseBusinessHeartBeat>> {
            // The event and its data must not be null; the !! throws on a heartbeat event that
            // carries no data.
            val baseBusinessHeartBeat = it.data!!.data
            // The three charging statuses are reported to the page as state 1 and the three
            // charged statuses as state 2; any other run status sends no charging message, so the
            // page keeps the last state it received.
            when (baseBusinessHeartBeat.deviceRunStatus) {
                RunStatusType.RUN_STATUS_CHARGING.type, RunStatusType.RUN_STATUS_CHARGING_IDLE.type, RunStatusType.RUN_STATUS_CHARGING_RUNNING.type -> {
                    val param: MutableMap<String, Any> = HashMap()
                    param["state"] = 1

                    val parse = CommBusinessDataParse("OperationCode_ChargingState", param)
                    getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(parse))
                }
                // After the charging message, the heartbeat is copied into the run params and then
                // pushed to the page as a whole, in that order, on every heartbeat.
                RunStatusType.RUN_STATUS_CHARGE_COMPLETE.type, RunStatusType.RUN_STATUS_CHARGED_RUNNING.type, RunStatusType.RUN_STATUS_CHARGED_IDLE.type -> {
                    val param: MutableMap<String, Any> = HashMap()
                    param["state"] = 2
                    val parse = CommBusinessDataParse("OperationCode_ChargingState", param)
                    getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(parse))
                }
                else -> {
                }
            }
            //设置行程参数
            setDeviceRunParams(it.data!!.data)
            //更新UI得心跳对象
            handleHeartBeatLiveData(it.data)
        }


    /**
     * 更新有变化得心跳直播数据
     */
    open fun handleHeartBeatLiveData(parse: CommBusinessDataParse<BaseBusinessHeartBeat>?) {
        // The event must carry a parse; the function code is kept so the page routes the copy the
        // same way as the original heartbeat.
        val functionCode = parse!!.functionCode
        // The copy made by copy() gets the pulseMethod and vibrateMethod written below, so those
        // fields are not written onto the heartbeat object held by the event that other observers
        // see.
        val mHeartBeat = parse.data.copy()

        val copyParse: CommBusinessDataParse<BaseBusinessHeartBeat> =
            CommBusinessDataParse(functionCode, mHeartBeat)
        if (mViewModel.mDeviceFunctionPulseModelBean != null) {
            // The mode is printed as eight hex digits and read back as decimal: pulseMode 16 gives
            // "00000010" and then 10. A mode with a letter digit, such as 26 giving "0000001a",
            // fails to parse and falls back to 0, as does a device without a pulse mode function.
            copyParse.data.pulseMethod = try {
                String.format("%08x", copyParse.data.pulseMode).toInt()
            } catch (e: Exception) {
                0
            }
        } else {
            copyParse.data.pulseMethod = 0
        }
        if (mViewModel.mDeviceFunctionVibrateModelBean != null) {
            copyParse.data.vibrateMethod = try {
                String.format("%08x", copyParse.data.vibrateMode).toInt()
            } catch (e: Exception) {
                0
            }
        } else {
            copyParse.data.vibrateMethod = 0
        }

        getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(copyParse))
    }

    /**
     * 语音控制
     */
    open fun handleVoiceStateLiveData(parse: CommBusinessDataParse<SetStateCommonBean>?) {
        getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(parse))
    }

    /**
     * 按摩时间控制
     */
    open fun handleChiropracticTimeLevelLiveData(parse: CommBusinessDataParse<SetTimeCommonBean>?) {
        getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(parse))
    }

    /**
     * 脉冲模式
     */
    open fun handlePulseModeLiveData(parse: CommBusinessDataParse<SetModeIdCommonBean>?) {
        // With the pulse mode function the decimal id is rewritten as eight hex digits for the
        // page, so "16" becomes "00000010"; without it the page always gets "0". The data is
        // changed in place on the event's own bean.
        if(mViewModel.mDeviceFunctionPulseModelBean != null) {
            //mode id - h5十六进制，app十进制
            parse!!.data!!.modeId =
                String.format("%08x", parse.data!!.modeId.toInt())
        }else {
            parse!!.data!!.modeId = "0"
        }

        getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(parse))
    }

    /**
     * 脉冲档位
     */
    open fun handlePulseLevelLiveData(parse: CommBusinessDataParse<SetLevelCommonBean>?) {
        getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(parse))
    }


    /**
     * 震动模式
     */
    open fun handleVibrationModelLiveData(parse: CommBusinessDataParse<SetModeIdCommonBean>?) {
        // Same conversion as the pulse mode handler, for the vibrate mode: "16" becomes
        // "00000010", and a device without the vibrate mode function reports "0".
        if(mViewModel.mDeviceFunctionVibrateModelBean != null) {
            //mode id - h5十六进制，app十进制
            parse!!.data!!.modeId = String.format("%08x", parse.data!!.modeId.toInt())
        }else {
            parse!!.data!!.modeId = "0"
        }

        getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(parse))
    }

    /**
     * 震动档位
     */
    open fun handleVibrationLevelLiveData(parse: CommBusinessDataParse<SetLevelCommonBean>?) {
        getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(parse))
    }

    /**
     * 停机语音
     */
    open fun handleShutDownVoiceLiveData(parse: CommBusinessDataParse<SetModeIdCommonBean>?) {
        // The modeId string is sent to the page as a JSON number, so "3" becomes 3, under the same
        // function code.
        val param: MutableMap<String, Any> = HashMap()
        param["modeId"] = parse!!.data!!.modeId.toInt()
        val data = CommBusinessDataParse<Map<String, Any>>(parse.functionCode, param)
        getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(data))
    }

    /**
     * 环境灯档位
     */
    open fun handleAmbientLightLiveData(parse: CommBusinessDataParse<SetLevelCommonBean>?) {
        getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(parse))
    }

    /**
     * 热敷档位
     */
    open fun handleHotCompressLevelLiveData(parse: CommBusinessDataParse<HotCompressLevelsBean>?) {
        getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(parse))
    }

    /**
     * 冷敷档位
     */
    open fun handleColdCompressLevelLiveData(parse: CommBusinessDataParse<ColdCompressLevelsBean>?) {
        getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(parse))
    }

    /**
     * 按摩超时提醒
     */
    open fun handleMassageTimeOutReminderLiveData(parse: CommBusinessDataParse<SetStateCommonBean>?) {
        getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(parse))
    }

    /**
     * 处理搜索技法通信处理结果
     */
    open fun handleGetTechniqueInfoLiveData(result: CommonDataEvent<TechniqueIdListBean>?) {
        // Results that arrive while the page is not visible are dropped and never reach the page.
        if (!isVisibleToUser) return
        // Each installed technique id is changed in place from decimal to the page's hex form: 16
        // becomes "00000010" and is stored as 10. The cast is there because the list is typed
        // read-only; handleH5ToAppControl reverses this when deleting.
        result!!.data!!.data.modeList.forEachIndexed { index, modelId ->
            (result.data!!.data.modeList as MutableList<Int>)[index] = (
                    String.format("%08x", modelId)
                    ).toInt()
        }
        getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(result.data))
    }

    /**
     * 处理删除技法通信处理结果
     */
    open fun handleDeleteTechniqueInfoLiveData(parse: CommBusinessDataParse<DeleteTechniqueBean>?) {
        getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(parse))
    }

    /**
     * 安装技法进度 - 安装技法协议
     */
    open fun handleInstallTechniqueProgressLiveData(parse: CommBusinessDataParse<UpgradeTechniqueInfoBean>?) {
        getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(parse))
    }

    /**
     * 下位机版本号
     */
    open fun handleVersionInfoLiveData(result: CommonDataEvent<VersionInfoBean>?) {
        val param: MutableMap<String, Any> = HashMap()
        // Firmware and hardware versions go out as strings through templates; the event and its
        // data must not be null.
        param["fw"] = "${result!!.data!!.data.firmwareVersionInfo}"
        param["hw"] = "${result.data!!.data.hardVersion}"

        val parse = CommBusinessDataParse<Map<String, Any>>(result.functionCode, param)
        getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(parse))
    }

    /**
     * 阻抗检测语音
     */
    open fun handleImpedanceDetectionVoiceSwitchLiveData(parse: CommBusinessDataParse<SetLevelCommonBean>?) {
        getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(parse))
    }

    /**
     * 气囊
     */
    open fun handleAirBagLevelLiveData(parse: CommBusinessDataParse<SetLevelCommonBean>?) {
        getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(parse))
    }

    /**
     * 功能 - 在线状态
     */
    open fun handleFunctionOnlineStatusLiveData(parse: CommBusinessDataParse<DeviceFunctionOnlineStatusBean>?) {
        getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(parse))
    }

    open fun handleSetMediaVolumeLevelLiveData(parse: CommBusinessDataParse<SetLevelCommonBean>?) {
        getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(parse))
    }

    open fun handleSetMediaPlayStateLiveData(parse: CommBusinessDataParse<SetStateCommonBean>?) {
        getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(parse))
    }

    open fun handleMaintainPulseLevelLiveData(parse: CommBusinessDataParse<MaintainPulseLevelBean>?) {
        getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(parse))
    }

    open fun handleUIStyleModeLiveData(parse: CommBusinessDataParse<SetLevelCommonBean>?){
        if (parse != null){
            // The device reports the UI style as a level, while the page uses a modeId string, so
            // level 60 goes out as modeId "60"; this is the reverse of
            // OperationCode_SetUIStyleMode below.
            val newParse = CommBusinessDataParse<SetModeIdCommonBean>(parse.functionCode, SetModeIdCommonBean("${parse.data.level}"))
            getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(newParse))
        }
    }

    /*********************************************************************************************************************/
    /*********************************************App跳H5业务回调(无数据)******************************************************/
    /*********************************************************************************************************************/
    override fun handleAppToH5Control(functionCode: String) {
        // These requests from the page carry no data; the base class handles its own codes first,
        // and codes that match no case here are ignored.
        super.handleAppToH5Control(functionCode)
        when (functionCode) {
            //获取设备ID
            "OperationCode_GetDeviceId" -> {
                // When there is no device control or device info, the method returns and the page
                // gets no reply for this request.
                val deviceInfo = mViewModel?.mDeviceControl?.getDeviceInfo() ?: return
                val param: MutableMap<String, Any> = HashMap()
                param["deviceId"] = deviceInfo.deviceId
                val parse: CommBusinessDataParse<MutableMap<String, Any>> =
                    CommBusinessDataParse(functionCode, param)
                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(parse))
            }
            //获取连接状态
            "OperationCode_GetConnectionStatus" -> {
                //获取连接状态
                val connectStatus = mViewModel?.mDeviceControl?.getConnectionStatus()
                var code : Int
                var msg : String
                // Only connected and connecting are mapped directly; any other code, a null status
                // included, is reported to the page as disconnected.
                when (connectStatus) {
                    DeviceConnectStateCode.DEVICE_CODE_CONNECTED.key -> {
                        code = H5ConnectionStatus.STATUS_CONNECTED.key
                        msg = H5ConnectionStatus.STATUS_CONNECTED.value
                    }
                    DeviceConnectStateCode.DEVICE_CODE_CONNECTING.key -> {
                        code = H5ConnectionStatus.STATUS_CONNECTING.key
                        msg = H5ConnectionStatus.STATUS_CONNECTING.value
                    }
                    else -> {
                        code = H5ConnectionStatus.STATUS_DISCONNECT.key
                        msg = H5ConnectionStatus.STATUS_DISCONNECT.value
                    }
                }
                // An empty device id is sent when mDeviceControl is null, alongside the
                // disconnected status computed above.
                val connectionStatusBean = ConnectionStatusBean(
                    mViewModel.mDeviceControl?.getDeviceId() ?: "",
                    "0",
                    code,
                    0,msg)
                val parse = CommBusinessDataParse(functionCode, connectionStatusBean)
                DevicePageLog.d("handleAppToH5Control-->${GsonUtils.toJson(parse)}")
                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(parse))

            }
            //获取用户设备对象
            "OperationCode_GetUserDeviceInfo" -> {
                // Without a user device bean the page gets no reply; otherwise the whole bean is
                // serialized for it.
                val userDeviceBean = mViewModel?.userDeviceBean ?: return
                val parse = CommBusinessDataParse(functionCode, userDeviceBean)
                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(parse))
            }
            //获取云端技法列表
            "OperationCode_GetCloudTechniqueList" -> {
                val userDeviceBean = mViewModel?.userDeviceBean ?: return
                val controlModeList = userDeviceBean.controlModeList
                val parse = CommBusinessDataParse(functionCode, controlModeList)
                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(parse))
            }
            //获取设备Type
            "OperationCode_GetDeviceType" -> {
                val deviceInfo = mViewModel?.mDeviceControl?.getDeviceInfo() ?: return
                val param: MutableMap<String, Any> = HashMap()
                param["deviceType"] = "${deviceInfo.deviceType}"
                val parse: CommBusinessDataParse<MutableMap<String, Any>> =
                    CommBusinessDataParse(functionCode, param)
                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(parse))
            }
        }
    }

    /*********************************************************************************************************************/
    /*********************************************H5跳APP业务回调(处理数据)******************************************************/
    /*********************************************************************************************************************/
    @Throws(JSONException::class)
    override fun handleH5ToAppControl(functionCode: String, dataJson: String) {
        // Each case below forwards one operation from the page and returns at once; when
        // mDeviceControl is null the call is skipped, nothing reaches the device and no answer is
        // sent.
        super.handleH5ToAppControl(functionCode, dataJson)
        when (functionCode) {
            //开始循环心跳
            "OperationCode_StartLoopHeartBeat" -> {
                mViewModel.mDeviceControl?.startLoopHeartBeat(dataJson)
                return
            }
            //停止循环心跳
            "OperationCode_StopLoopHeartBeat" -> {
                mViewModel.mDeviceControl?.stopLoopHeartBeat()
                return
            }
            //发送一次心跳
            "OperationCode_SendSingleHeartBeat" -> {
                mViewModel.mDeviceControl?.sendSingleHeartBeat()
                return
            }
            //语音控制
            "OperationCode_SetVoiceState" -> {
                mViewModel.mDeviceControl?.setVoiceState(dataJson)
                return
            }
            //设置按摩时间
            "OperationCode_SetChiropracticTime" -> {
                mViewModel.mDeviceControl?.setChiropracticTime(dataJson)
                return
            }
            //设置脉冲模式
            "OperationCode_SetPulseMode" -> {
                // The page sends the mode id in hex, and toInt(16) turns it into the decimal
                // string the device expects: "10" becomes "16". Only the inner bean is sent on,
                // not the wrapping parse.
                val parse = CommBusinessDataParse(
                    functionCode,
                    GsonUtils.fromJson(dataJson, SetModeIdCommonBean::class.java)
                )
                //mode id - h5十六进制，app十进制
                parse.data.modeId = "${parse.data.modeId.toInt(16)}"
                mViewModel.mDeviceControl?.setPulseMode(GsonUtils.toJson(parse.data))
                return
            }
            //设置脉冲档位
            "OperationCode_SetPulseLevel" -> {
                mViewModel.mDeviceControl?.setPulseLevel(dataJson)
                return
            }
            //设置震动模式
            "OperationCode_SetVibrateMode" -> {
                // Same hex-to-decimal conversion as the pulse mode, for the vibrate mode: "1a"
                // from the page is sent as "26".
                val parse = CommBusinessDataParse(
                    functionCode,
                    GsonUtils.fromJson(dataJson, SetModeIdCommonBean::class.java)
                )
                //mode id - h5十六进制，app十进制
                parse.data.modeId = "${parse.data.modeId.toInt(16)}"
                mViewModel.mDeviceControl?.setVibrateMode(GsonUtils.toJson(parse.data))
                return
            }
            //设置震动档位
            "OperationCode_SetVibrateLevel" -> {
                mViewModel.mDeviceControl?.setVibrateLevel(dataJson)
                return
            }
            //设置热敷档位
            "OperationCode_SetHotCompressLevels" -> {
                mViewModel.mDeviceControl?.setHotCompressLevels(dataJson)
                return
            }
            //设置冷敷档位
            "OperationCode_SetColdCompressLevels" -> {
                mViewModel.mDeviceControl?.setColdCompressLevels(dataJson)
                return
            }
            //设置环境灯档位
            "OperationCode_SetLampLevel" -> {
                mViewModel.mDeviceControl?.setLampLevel(dataJson)
                return
            }
            //设置停机语音
            "OperationCode_SetShutdownVoiceMode" -> {
                mViewModel.mDeviceControl?.setShutdownVoiceMode(dataJson)
                return
            }
            //设置预热档位
            "OperationCode_SetMaintainPulseLevel" -> {
                mViewModel.mDeviceControl?.setMaintainPulseLevel(dataJson)
                return
            }
            //查询已安装的技法信息
            "OperationCode_getTechniqueInfo" -> {
                mViewModel.mDeviceControl?.getTechniqueInfo(dataJson)
                return
            }
            //删除技法
            "OperationCode_DeleteTechniques" -> {
                // The ids arrive in the page's hex form but are parsed by Gson as numbers, so each
                // is printed and read again as hex: 10 becomes 16, the reverse of
                // handleGetTechniqueInfoLiveData.
                val data = GsonUtils.fromJson(dataJson, TechniqueIdListBean::class.java)
                data.modeList.forEachIndexed { index, modelId ->
                    (data.modeList as MutableList<Int>)[index] = modelId.toString().toInt(16)
                }
                mViewModel.mDeviceControl?.deleteTechnique(GsonUtils.toJson(data))
                return
            }
            //安装技法
            "OperationCode_InstallTechnique" -> {
                // Installing does not go straight to the device; the technique file is downloaded
                // first, and installTechnique is only called once the download returns data.
                val bean: InstallTechniqueBean =
                    GsonUtils.fromJson(dataJson, InstallTechniqueBean::class.java)
                //处理技法文件并安装
                handleTechniqueFileDownload(functionCode, bean)
                return
            }
            //获取版本信息
            "OperationCode_GetVersionInfo" -> {
                mViewModel.mDeviceControl?.getVersionInfo()
                return
            }
            //设置媒体音量等级
            "OperationCode_SetMediaVolumeLevel" -> {
                mViewModel.mDeviceControl?.setMediaVolumeLevel(dataJson)
                return
            }
            //阻抗检测语音
            "OperationCode_SetImpedanceDetectionVoiceSwitch" -> {
                mViewModel.mDeviceControl?.setImpedanceDetectionVoiceSwitch(dataJson)
                return
            }
            //气囊
            "OperationCode_SetAirBagLevel" -> {
                mViewModel.mDeviceControl?.setAirBagLevel(dataJson)
                return
            }
            //收音机收听控制
            "OperationCode_SetMediaPlayState" -> {
                mViewModel.mDeviceControl?.setMediaPlayState(dataJson)
                return
            }
            //UI样式
            "OperationCode_SetUIStyleMode" -> {
                //{"modeId": "60"}
                val bean =
                    GsonUtils.fromJson(dataJson, SetModeIdCommonBean::class.java) ?: return
                // Expects JSON such as {"modeId": "60"}; a missing bean or modeId ends the call
                // with nothing sent, and the id is sent to the device as level 60.
                val level = bean.modeId?.toInt() ?: return
                val levelBean = SetLevelCommonBean(level)
                mViewModel.mDeviceControl?.setUIStyleMode(GsonUtils.toJson(levelBean))
                return
            }
        }
    }


    /**
     * 处理下载技法文件并通信发送技法
     */
    open fun handleTechniqueFileDownload(functionCode: String, bean: InstallTechniqueBean) {
        //安装技法进度 - 通信消息
        val mUpgradeTechniqueInfoBean = UpgradeTechniqueInfoBean()
        // The page is told the download has started before the download call, so it can show
        // progress at once; the same bean is used again below for the failure message.
        mUpgradeTechniqueInfoBean.result.stateCode = UpgradeStateType.STATE_TYPE_DOWNLOAD.code
        mUpgradeTechniqueInfoBean.result.stateMsg = UpgradeStateType.STATE_TYPE_DOWNLOAD.desc

        val parse: CommBusinessDataParse<UpgradeTechniqueInfoBean> =
            CommBusinessDataParse(functionCode, mUpgradeTechniqueInfoBean)
        getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(parse))

        //下载技法文件
        PainDeviceTechniqueUtil.downloadTechniqueFile(
            bean
        ) { nowDataList, errorMsg ->

            if (CollectionUtils.isNotEmpty(nowDataList)) {
                //通信发送安装技法
                mViewModel.mDeviceControl?.installTechnique(GsonUtils.toJson(bean))
            } else {
                //通信发送技法结果
                mUpgradeTechniqueInfoBean.result.stateCode = UpgradeStateType.STATE_TYPE_UPGRADING_FAIL.code
                // An empty or null list counts as a failure: the same bean is switched to the
                // upgrade failed state and sent to the page under the same function code.
                mUpgradeTechniqueInfoBean.result.stateMsg = UpgradeStateType.STATE_TYPE_UPGRADING_FAIL.desc

                val errorTechniqueParse: CommBusinessDataParse<UpgradeTechniqueInfoBean> =
                    CommBusinessDataParse(functionCode, mUpgradeTechniqueInfoBean)
                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(errorTechniqueParse))

                //上报安装技法失败
                val userDeviceBean = mViewModel?.userDeviceBean
                // The failure is only reported to the error log when a user device bean exists,
                // and its fields describe the device the install was meant for.
                if (userDeviceBean != null) {
                    BuriedErrorMsgUtils.uploadRecipeInfoErrorMsg(
                        userDeviceBean.bluetoothName,
                        "${userDeviceBean.deviceVersionInfo?.firmwareVersionInfo}",
                        BuriedErrorMsgUtils.getDeviceInfo(
                            userDeviceBean.bluetoothName,
                            userDeviceBean.deviceMac,
                            2,
                            "${userDeviceBean.jumpPage}",
                            userDeviceBean.deviceClass,
                            userDeviceBean.deviceSn,
                            "${userDeviceBean.deviceType}",
                            userDeviceBean.brandCategoryName,
                            userDeviceBean.productGeneraVersionName
                        ),
                        "${BuriedErrorMsgType.TYPE_ERROR_10032.type}",
                        errorMsg,
                        "${BuriedErrorMsgUtils.printMethodPath()}：${BuriedErrorMsgType.TYPE_ERROR_10032.desc}"
                    )
                }
            }
        }
    }

    /**
     * 监听异常业务回调 - 安装技法
     */
    override fun handleExceptionLiveData(data: CommonDataEvent<String>?) {
        super.handleExceptionLiveData(data)
        // Only exceptions for the technique install get a toast here; other function codes are
        // left to the base class.
        if (data?.functionCode == "OperationCode_InstallTechnique") {
            mViewModel?.userDeviceBean?.run {
                // A low battery while not charging gets its own message; any other install
                // failure, including a low battery while charging, gets the general one. Without a
                // user device bean no toast is shown.
                if (this.isBatteryLow && !this.isCharging) {
                    showToast(getString(R.string.d_upgrade_41))
                } else {
                    showToast(getString(R.string.d_details_38))
                }
            }
        }
    }

    /**
     * 商城获取技法
     */
    fun gotoTechniqueMall(mComWebViewBean: ComWebViewBean) {
        // Without a user device bean the mall is not opened.
        val userDeviceBean = mViewModel?.userDeviceBean ?: return

        val intent = Intent(this, MassageTechniqueStoreActivity::class.java)
        // The cast picks the Serializable overload of putExtra so the protocol list can travel in
        // the intent; it throws if the list is some other List type.
        intent.putExtra(
            "protocolList",
            userDeviceBean.factoryProtocolManagerList as ArrayList<*>
        )
        intent.putExtra("deviceId", userDeviceBean.deviceId)
        // The mall's result is handled in onActivityResult under the same request code.
        startActivityForResult(intent, ActivityRequestCode.OPEN_MASSAGE_TECHNIQUE_MALL_REQUEST_CODE.code)
    }

    override fun onNetworkStateChanged(connected: Boolean) {
        super.onNetworkStateChanged(connected)
        // Forwards later network changes to the view model, which got the first state in initView.
        mViewModel.onNetworkStateChanged(connected)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the observer added with observeForever in createObserver; it is the only
        // observer here not removed by the lifecycle.
        mViewModel.heartBeatLiveData.removeObserver(observerCallback)
    }

    /**
     * 行程参数传递
     */
    protected fun setDeviceRunParams(mHeartBeat: BaseBusinessHeartBeat) {
        // Called on every heartbeat before it is pushed to the page; without a user device bean
        // nothing is recorded.
        val userDeviceBean = mViewModel?.userDeviceBean ?: return
        // The run params object is updated in place on the user device bean, so later readers of
        // that bean see the latest heartbeat values.
        val deviceRunParams: PolymorphicDeviceRunParamsBean = userDeviceBean.deviceRunParams
        deviceRunParams.deviceType = userDeviceBean.deviceType
        deviceRunParams.deviceId = userDeviceBean.deviceId
        deviceRunParams.deviceModel = userDeviceBean.deviceModel
        deviceRunParams.deviceMac = userDeviceBean.deviceMac
        deviceRunParams.deviceSn = userDeviceBean.deviceSn
        deviceRunParams.electricity = mHeartBeat.electricity
        deviceRunParams.pulseMode = mHeartBeat.pulseMode
        // Some heartbeat fields are stored under other names: pulseLevel goes to pulseGear,
        // vibrateLevel to vibrationGear, lampLevel to ambientLightGear and airbagLevel to
        // airbagGear.
        deviceRunParams.pulseGear = mHeartBeat.pulseLevel
        deviceRunParams.vibrationMode = mHeartBeat.vibrateMode
        deviceRunParams.vibrationGear = mHeartBeat.vibrateLevel
        deviceRunParams.voiceMode = mHeartBeat.voiceMode
        deviceRunParams.volumeLevel = mHeartBeat.volumeLevel
        deviceRunParams.wearState = mHeartBeat.wearState
        deviceRunParams.hotCompressLevels = mHeartBeat.hotCompressLevels
        deviceRunParams.coldCompressLevels = mHeartBeat.coldCompressLevels
        deviceRunParams.ambientLightGear = mHeartBeat.lampLevel
        deviceRunParams.runTimeSecond = mHeartBeat.runTimeSecond
        deviceRunParams.countdownWorkTimeMin = mHeartBeat.countdownWorkTimeMin
        deviceRunParams.uiMode = mHeartBeat.uiMode
        deviceRunParams.airbagMode = mHeartBeat.airbagMode
        deviceRunParams.airbagGear = mHeartBeat.airbagLevel
        deviceRunParams.deviceRunStatus = mHeartBeat.deviceRunStatus
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //商城选择技法后返回
        if (requestCode == ActivityRequestCode.OPEN_MASSAGE_TECHNIQUE_MALL_REQUEST_CODE.code) {
            // When the mall asks to close, the flag is passed on with RESULT_OK before finishing,
            // so the screen that opened this one can close as well.
            if (null != data && data.getBooleanExtra("key_is_close_window", false)) {
                setResult(RESULT_OK, Intent().putExtra("key_is_close_window", true))
                this.finish()
            }
        } else if (requestCode == ActivityRequestCode.OPEN_DEVICE_INFO_REQUEST_CODE.code) {
            // The device info page only closes this activity and sets no result, unlike the mall
            // path above.
            if (null != data && data.getBooleanExtra("key_is_close_window", false)) {
                this.finish()
            }
        }
    }
}
