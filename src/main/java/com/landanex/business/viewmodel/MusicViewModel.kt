/*
 * Connects an embedded web page to the native audio player and to a sleep device. Page messages
 * arrive as ComWebViewBean through receiveJsData or sendJsData, are parsed with GsonUtils and
 * turned into AudioPlayerManager calls. The player, volume and timer callbacks registered in
 * musicListener push state back to the page through parentView.quickCallJs. Play records go to a
 * server, and each upload is gated by a shared report state that moves through idle, start, pause
 * and end. Audio files are copied to the connected device: they are first cached on the phone, and
 * progress and failures come back through handleAndDispatchEvent. initMusic must run before any
 * callback or page link exists, and onDestroy removes the callbacks under the same tag.
 */
package com.landanex.business.viewmodel

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.landanex.audio.AudioPlayerManager
import com.landanex.audio.constants.AudioConstants
import com.landanex.audio.controll.CustomMediaPlayer
import com.landanex.audio.data.AudioInfoBean
import com.landanex.audio.data.AudioPlayAutoPlayBean
import com.landanex.audio.data.AudioPlayModeBean
import com.landanex.audio.data.AudioPlayTimeoutBean
import com.landanex.audio.data.AudioSeekBean
import com.landanex.audio.data.MusicInfoBean
import com.landanex.audio.data.MusicPlayRecordParamsBean
import com.landanex.audio.data.PlayProgressBean
import com.landanex.audio.http.audioApiService
import com.landanex.audio.intface.BaseAudioStateCallBack
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import com.landanex.audio.service.MusicService
import com.landanex.audio.utils.AudioLogUtil
import com.landanex.audio.utils.AudioPlayTimerTask
import com.landanex.business.enums.UpgradeStateType
import com.landanex.business.view.tencentx5.X5WebView
import com.landanex.common.base.appContext
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.bean.ComWebViewBean
import com.landanex.common.bean.DownloadCacheBean
import com.landanex.common.bean.MessageEvent
import com.landanex.common.constants.Constants
import com.landanex.common.enums.MessageEventCode
import com.landanex.common.ext.request
import com.landanex.common.state.ResultState
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.DownloadCacheUtils
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.MmkvUtil
import com.landanex.common.utils.ObjectUtils
import com.landanex.common.utils.SystemUtil
import com.landanex.common.utils.VolumeChangeObserver
import com.landanex.device.module.conversiondata.business.device.bean.UserPolymorphicDeviceBean
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseSleepDeviceControl
import com.landanex.device.module.conversiondata.business.device.constants.WearConstants
import com.landanex.device.module.conversiondata.business.device.event.ConnectionStatusDataEvent
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDataEvent
import com.landanex.device.module.conversiondata.business.device.util.SleepDeviceControlUtil
import com.landanex.device.module.conversiondata.dataConversion.bean.CommBusinessDataParse
import com.landanex.device.module.conversiondata.dataConversion.bean.UpgradeProgressInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.DeviceFileListBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.StartDownloadFileRequestBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.StopDownloadFileRequestBean
import com.landanex.device.module.conversiondata.dataConversion.enums.DeviceConnectStateCode
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.enums.DownloadFileErrorType

open class MusicViewModel : BaseViewModel() {
    /**
     * Returns the MusicPlayExtra companion on each read. Because a companion object is a
     * singleton, the musicPlayReportState held there is shared by every instance of this view
     * model.
     */
    private val musicPlayExtra get() = AudioConstants.MusicPlayExtra.Companion

    /**
     * setDownloadState is the only writer. The same call also posts setScreenBrightnessResult and
     * stops or restarts device heartbeat polling.
     */
    private var isDownloadStart = false//音频正在下载到蓝牙设备
    /**
     * The timer duration that saveMusicPlayTimerRecord last reported. A new start with an equal
     * duration reports nothing. Example: 1800 is reported once, a later 1800 is skipped, and a
     * later 600 is sent again.
     */
    private var beforeTimeoutDuration = 0

    /**
     * Set from SleepDeviceControlUtil.getLastSleepControl in onCreate and in initDeviceControl,
     * and it may be null. Calls made with ?. are then skipped. The three permission checks read it
     * and its device info with !!, so they expect both to be set once the connection checks pass.
     */
    private var mBaseSleepDeviceControl: IBaseSleepDeviceControl? = null//睡眠设备基础控制器
    /**
     * The record for the current play. onStartPlayer creates it only when it is null, and
     * onPlaying, onPause and onCompletion update it. It is cleared by onPrepare, by a reply to an
     * end report, or by a failed upload. addMusicPlayRecord compares it by identity to match
     * replies.
     */
    private var mMusicPlayRecordParams: MusicPlayRecordParamsBean? = null
    private var mVolumeChangeObserver: VolumeChangeObserver? = null
    /**
     * A seek that musicSeekTo saved. startPlay uses it to call seekToPlay while the same audio is
     * still loading.
     */
    private var nowAudioSeekBean: AudioSeekBean? = null
    /**
     * Target of every appToH5 call. While it is null, all outgoing page messages are dropped by
     * the ?. calls.
     */
    var parentView: X5WebView? = null
    private var userDeviceBean: UserPolymorphicDeviceBean? = null
    /**
     * Key under which the audio and timer callbacks are registered with AudioPlayerManager.
     * initMusic sets it, and onDestroy uses it to remove the audio callback.
     */
    private var tag: String = ""
    /**
     * prepareAndStart stores it through MmkvUtil each time a play begins.
     */
    private var h5Url: String = ""
    @Volatile
    private var isNetWork: Boolean = true
    /**
     * Filled by the request helper in getMusicByIdSearchList.
     */
    var getMusicByIdSearchListResult = MutableLiveData<ResultState<MutableList<AudioInfoBean>?>>()
    /**
     * Posted with postValue from setDownloadState, so it can be updated from a background thread:
     * true while a file goes to the device, false afterwards.
     */
    var setScreenBrightnessResult = MutableLiveData<Boolean>()

    /**
     * Last percentage forwarded to the page. It is reset to 0 when each download is accepted and
     * lets repeated progress events be dropped.
     */
    private var mLastDownloadFileProgress = 0//最后一次下载音频文件百分比进度


    /**
     * 设置播放模式
     */
    private fun setPlayMode(bean: ComWebViewBean) {
        // The page sends JSON in bean.data, and audioMode is passed to the player unchanged.
        val audioMode = GsonUtils.fromJson(bean.data, AudioPlayModeBean::class.java)
        AudioPlayerManager.setPlayMode(audioMode.audioMode)
    }

    /**
     * 设置定时播放关闭
     */
    private fun setAutoPlayTimeout(bean: ComWebViewBean) {
        //同步设备的工作时间
        val audioTimeout = GsonUtils.fromJson(bean.data, AudioPlayTimeoutBean::class.java)

        // The device work time is synced first, using the duration as sent, even when the timer is
        // being closed.
        SleepDeviceControlUtil.setWorkTime(mBaseSleepDeviceControl, audioTimeout.timeoutDuration)


        // Both values are kept on the shared play info, where sendJsData replies and the timer's
        // onComplete read them.
        AudioPlayerManager.getPlayAudioInfo().timeoutOpen = audioTimeout.timeoutOpen
        AudioPlayerManager.getPlayAudioInfo().timeoutDuration = audioTimeout.timeoutDuration

        // The local timer runs only when it is open and the duration is positive. Open with a
        // duration of 0 stops it just like closed does.
        if (audioTimeout.timeoutOpen && audioTimeout.timeoutDuration > 0) {
            AudioPlayerManager.setAutoPlayTimeout(audioTimeout.timeoutDuration)
        } else {
            AudioPlayerManager.stopTimer()
        }

    }


    /**
     * 注册音频状态、音量和定时播放的监听
     */
    private fun musicListener() {
        // Every callback method calls super first and then forwards the event to the page and the
        // device.
        AudioPlayerManager.addCallBack(tag, object : BaseAudioStateCallBack() {
            override fun onPrepare(audioInfo: AudioInfoBean) {
                super.onPrepare(audioInfo)
                // The report state is reset to idle and the record is dropped, so the next
                // onStartPlayer builds a fresh record and sends a start report.
                musicPlayExtra.musicPlayReportState =
                    musicPlayExtra.getMUSIC_PLAY_REPORT_IDLE()
                mMusicPlayRecordParams = null
            }

            override fun onStartPlayer(audioInfo: AudioInfoBean) {
                // The device control is refreshed on each start, so the record fields and the
                // status polling use the most recently used device.
                initDeviceControl()
                //启动播放服务
                MusicService.startMusicService(appContext)

                // The state is pushed before the audio info. Both read the current player values
                // at call time.
                appToH5AudioState(AudioPlayerManager.currentState.type, audioInfo)

                //将播放的信息返回H5进行渲染
                appToH5AudioInfo(audioInfo)
                //开始轮询设备的音乐状态
                SleepDeviceControlUtil.startLoopMusicLimitStatus(mBaseSleepDeviceControl)

                // A start that finds a record already present keeps it and sends nothing. Only a
                // start after onPrepare or after a cleared record creates and reports a new one.
                if (mMusicPlayRecordParams == null) {
                    mMusicPlayRecordParams = MusicPlayRecordParamsBean()
                    mMusicPlayRecordParams?.musicId = audioInfo.musicId
                    mMusicPlayRecordParams?.audioId = audioInfo.audioId
                    mMusicPlayRecordParams?.planManagerId = audioInfo.planManagerId
                    mMusicPlayRecordParams?.planId = audioInfo.planId
                    mMusicPlayRecordParams?.title = audioInfo.tabName
                    mMusicPlayRecordParams?.playStartTime = System.currentTimeMillis()
                    // A fresh record whose playRate is below 1 gets playRate 1 and duration 1000
                    // before the first upload.
                    if (mMusicPlayRecordParams!!.playRate < 1) {
                        mMusicPlayRecordParams!!.playRate = 1
                        mMusicPlayRecordParams!!.duration = 1000
                    }


                    // Device fields are copied only when initDeviceControl has found device info.
                    // Otherwise they keep their defaults.
                    userDeviceBean?.apply {
                        mMusicPlayRecordParams?.deviceId = deviceId
                        mMusicPlayRecordParams?.deviceModelId = deviceModel
                        mMusicPlayRecordParams?.deviceModelName = deviceName
                        mMusicPlayRecordParams?.deviceType = deviceType
                    }

                    // The start report is sent only from idle. The state moves to start before the
                    // upload, and the timer record is sent after it because
                    // saveMusicPlayTimerRecord needs the record created above.
                    if (musicPlayExtra.musicPlayReportState == musicPlayExtra.getMUSIC_PLAY_REPORT_IDLE()) {
                        musicPlayExtra.musicPlayReportState =
                            musicPlayExtra.getMUSIC_PLAY_REPORT_START()
                        addMusicPlayRecord()
                        saveMusicPlayTimerRecord()
                    }
                }
            }


            //播放音频上一条(音频播放中、暂停中、停止播放中)
            override fun onPrev(audioInfo: AudioInfoBean) {
                super.onPrev(audioInfo)
                appToH5AudioInfo(audioInfo)
            }

            //播放音频下一条(音频播放中、暂停中、停止中)
            override fun onNext(audioInfo: AudioInfoBean) {
                super.onNext(audioInfo)
                //将播放的信息返回H5进行渲染
                appToH5AudioInfo(audioInfo)
            }

            //播放音频(音频播放中,暂停中,停止中)
            override fun onPlaying(
                audioState: CustomMediaPlayer.Status,
                audioInfo: AudioInfoBean,
                currentTime: Int,
                duration: Int
            ) {
                // The record holds the position reached. duration is set to currentTime, and
                // playRate is a whole percentage: 30000 of 120000 gives 25.
                super.onPlaying(audioState, audioInfo, currentTime, duration)
                mMusicPlayRecordParams?.apply {
                    this.planManagerId = audioInfo.planManagerId
                    this.planId = audioInfo.planId
                    this.title = audioInfo.tabName
                    this.duration = currentTime.toLong()
                    this.playRate = ((currentTime * 1.0F / duration * 1.0F) * 1.0F * 100).toInt()
                }
                //将播放的进度信息返回H5进行渲染
                appToH5AudioProgress(
                    PlayProgressBean(
                        audioInfo.audioId,
                        duration.toString(),
                        currentTime.toString(),
                        ((currentTime * 1.0F / duration * 1.0F) * 1.0F * 100).toInt().toString()
                    )
                )
            }

            //音频暂停播放(音频暂停中)
            override fun onPause(audioInfo: AudioInfoBean, currentTime: Int, duration: Int) {
                super.onPause(audioInfo, currentTime, duration)

                // A pause pushes the state, stops device polling and stamps the end time on the
                // record.
                appToH5AudioState(AudioPlayerManager.currentState.type, audioInfo)
                //暂停时停止轮询设备的音乐状态
                SleepDeviceControlUtil.stopLoopMusicLimitStatus(mBaseSleepDeviceControl)


                mMusicPlayRecordParams?.apply {
                    this.planManagerId = audioInfo.planManagerId
                    this.planId = audioInfo.planId
                    this.title = audioInfo.tabName

                    this.playEndTime = System.currentTimeMillis()
                    // A pause is reported only from start. The reply in addMusicPlayRecord
                    // restores start, so a later pause or completion can be reported again.
                    if (musicPlayExtra.musicPlayReportState == musicPlayExtra.getMUSIC_PLAY_REPORT_START()) {
                        musicPlayExtra.musicPlayReportState =
                            musicPlayExtra.getMUSIC_PLAY_REPORT_PAUSE()
                        addMusicPlayRecord()
                    }
                }
            }

            //音频停止播放(音频播放中,暂停中)
            override fun onStop(audioInfo: AudioInfoBean) {
                super.onStop(audioInfo)

                appToH5AudioState(AudioPlayerManager.currentState.type, audioInfo)
                //停止时停止轮询设备的音乐状态
                SleepDeviceControlUtil.stopLoopMusicLimitStatus(mBaseSleepDeviceControl)
            }

            override fun onReset(audioInfo: AudioInfoBean) {
                super.onReset(audioInfo)

                //重置时停止轮询设备的音乐状态
                SleepDeviceControlUtil.stopLoopMusicLimitStatus(mBaseSleepDeviceControl)
            }

            //音频播放完成
            override fun onCompletion(state: CustomMediaPlayer.Status, audioInfo: AudioInfoBean, currentTime: Int, duration: Int) {
                // On completion the page gets progress with current equal to duration and percent
                // "100", whatever the last position was.
                super.onCompletion(state, audioInfo, currentTime, duration)

                appToH5AudioState(AudioPlayerManager.currentState.type, audioInfo)
                //将播放的进度信息返回H5进行渲染
                appToH5AudioProgress(
                    PlayProgressBean(
                        audioInfo.audioId,
                        duration.toString(),
                        duration.toString(),
                        "100"
                    )
                )
                //播放完成时停止轮询设备的音乐状态
                SleepDeviceControlUtil.stopLoopMusicLimitStatus(mBaseSleepDeviceControl)

                mMusicPlayRecordParams?.apply {
                    this.planManagerId = audioInfo.planManagerId
                    this.planId = audioInfo.planId
                    this.title = audioInfo.tabName
                    // Unlike onPlaying, duration here is the full length from audioInfo, and
                    // playRate is fixed at 100.
                    this.duration = audioInfo.duration
                    this.playEndTime = System.currentTimeMillis()
                    this.playRate = 100
                }
                // The end report is sent only from start. Its reply, when playEndTime is above 0,
                // resets the state to idle and clears the record.
                if (musicPlayExtra.musicPlayReportState == musicPlayExtra.getMUSIC_PLAY_REPORT_START()) {
                    musicPlayExtra.musicPlayReportState =
                        musicPlayExtra.getMUSIC_PLAY_REPORT_END()
                    addMusicPlayRecord()
                }
            }

            //播放出错
            override fun onError(code: Int, message: String) {
                super.onError(code, message)
                // Errors reach the page only while a current play exists. Code -1 becomes
                // NO_SONG_FOUND, and every other code becomes ERROR.
                AudioPlayerManager.currentPlayInfo?.let {
                    if (code == -1) {
                        appToH5AudioState(CustomMediaPlayer.Status.NO_SONG_FOUND.type, it)
                    } else {
                        appToH5AudioState(CustomMediaPlayer.Status.ERROR.type, it)
                    }

                }
            }
        })
        //音量的监听
        mVolumeChangeObserver?.setOnVolumeChangeListener {
            // The new volume is stored on the play info first, so h5ToApp_audio_volume_get replies
            // return it, and is then pushed to the page.
            AudioPlayerManager.getPlayAudioInfo().currentAudioVolume = it
            this.updateNum(it)
        }

        //定时播放的监听
        AudioPlayerManager.setTimerCallBack(tag, object : AudioPlayTimerTask.TimerCallBack {
            // Each tick forwards the remaining and total time, with the open flag read from the
            // play info.
            override fun onProgress(timeoutCurrent: Int, timeoutDuration: Int) {
                this@MusicViewModel.appToH5AudioTimeout(
                    timeoutDuration,
                    timeoutCurrent,
                    AudioPlayerManager.getPlayAudioInfo().timeoutOpen
                )

            }

            // When the timer ends, the page gets a countdown of 0 and the player is paused, which
            // in turn fires onPause and its pause report.
            override fun onComplete() {
                this@MusicViewModel.appToH5AudioTimeout(
                    AudioPlayerManager.getPlayAudioInfo().timeoutDuration,
                    0,
                    AudioPlayerManager.getPlayAudioInfo().timeoutOpen
                )
                AudioPlayerManager.pause()

            }
        })
    }

    /**
     * 音量变化写入js
     */
    private fun updateNum(currentAudioVolume: Int) {
        // The page receives the stored maximum next to the new value, e.g.
        // {"maxAudioVolume":15,"currentAudioVolume":7}.
        val map = HashMap<String, Any?>()
        map["maxAudioVolume"] = AudioPlayerManager.getPlayAudioInfo().maxAudioVolume
        map["currentAudioVolume"] = currentAudioVolume
        parentView?.quickCallJs(
            "appToH5_audio_volume",
            GsonUtils.toJson(map)
        )
    }

    /**
     * 增加播放记录
     */
    fun addMusicPlayRecord() {
        // Nothing is sent while no record exists. The request and its callbacks capture this
        // record object as p.
        mMusicPlayRecordParams?.let { p ->
            if (TextUtils.isEmpty(p.recordId)) {
                p.playEndTime = 0
            }
            // suspendCoroutineUninterceptedOrReturn passes the coroutine continuation straight to
            // the callback-style API method. The request helper then calls the success lambda or
            // the failure lambda.
            request({ suspendCoroutineUninterceptedOrReturn { audioApiService.addMusicPlayRecord(p, it) } }, { record ->
                record?.let {
                    /**
                     * The answer is applied only while the object that was sent is still the
                     * current record. An answer for an earlier record is ignored.
                     */
                    mMusicPlayRecordParams?.takeIf { it === p }?.let { params ->
                        params.recordId = it.recordId
                        // Reply handling per state. A pause reply returns the state to start. An
                        // end reply whose playEndTime is above 0 resets to idle and drops the
                        // record. A start reply changes nothing. Example: start, reply, pause sets
                        // pause, reply sets start again.
                        if (musicPlayExtra.musicPlayReportState == musicPlayExtra.getMUSIC_PLAY_REPORT_PAUSE()) {
                            musicPlayExtra.musicPlayReportState =
                                musicPlayExtra.getMUSIC_PLAY_REPORT_START()
                        } else if (params.playEndTime > 0 && musicPlayExtra.musicPlayReportState == musicPlayExtra.getMUSIC_PLAY_REPORT_END()) {
                            musicPlayExtra.musicPlayReportState =
                                musicPlayExtra.getMUSIC_PLAY_REPORT_IDLE()
                            mMusicPlayRecordParams = null
                        }
                    }
                }
            }, {
                // A request failure discards the record if it is still the current one. Later pause or
                // completion reports for this play then do nothing, because the method returns when the record is null.
                if (mMusicPlayRecordParams === p) mMusicPlayRecordParams = null
            })
        }
    }

    /**
     * 上报定时播放记录
     */
    private fun saveMusicPlayTimerRecord() {
        // Sent only while a record exists, so it depends on being called after onStartPlayer has
        // built one.
        mMusicPlayRecordParams?.let {
            // Equal durations return early. The first start with duration 0 is skipped because the
            // stored value starts at 0, and a null duration is stored as 0.
            if (beforeTimeoutDuration == AudioPlayerManager.getPlayAudioInfo().timeoutDuration) return
            beforeTimeoutDuration = AudioPlayerManager.getPlayAudioInfo().timeoutDuration ?: 0

            val map = HashMap<String, Any?>()
            map["audioId"] = it.audioId
            map["deviceId"] = it.deviceId
            map["deviceModelId"] = it.deviceModelId
            map["deviceModelName"] = it.deviceModelName
            map["deviceType"] = it.deviceType
            map["musicId"] = it.musicId
            map["musicName"] = AudioPlayerManager.getPlayAudioInfo().info?.musicName
            // Integer division by 60, so 1800 becomes 30 and 90 becomes 1.
            map["timerDuration"] = beforeTimeoutDuration / 60
            map["timerPlayTime"] = System.currentTimeMillis()
            // The result is not used: both the success and the failure lambdas are empty.
            request({ suspendCoroutineUninterceptedOrReturn { audioApiService.saveMusicPlayTimerRecord(map, it) } }, {}, {})
        }
    }

    /**
     * 设置自动播放标志
     */
    private fun setAutoPlay(bean: ComWebViewBean) {
        // The flag is passed to the player unchanged.
        val autoPlayBean = GsonUtils.fromJson(bean.data, AudioPlayAutoPlayBean::class.java)
        AudioPlayerManager.setAutoPlay(autoPlayBean.isAutoPlay)
    }

    /**
     * 设置播放列表
     */
    private fun initPlayList(bean: ComWebViewBean) {
        // The payload is a JSON array of AudioInfoBean, cast to ArrayList so the current play can
        // be appended.
        val dataList: ArrayList<AudioInfoBean> =
            GsonUtils.fromJson(
                bean.data,
                GsonUtils.getListType(AudioInfoBean::class.java)
            ) as ArrayList<AudioInfoBean>
        //如果播放列表包含当前播放歌曲，则不添加进列表，如果不包含，则添加
        AudioPlayerManager.currentPlayInfo?.apply {
            // The current play is appended only when it is not empty and its audioId is missing
            // from the list. Example: list [a, b] with c playing gives [a, b, c], and with b
            // playing the list stays as it is.
            if (ObjectUtils.isNotEmpty(this)) {
                // The check runs inside the loop, so an empty incoming list never reaches index
                // size - 1 and stays empty.
                for ((index, audioInfoBean) in dataList.withIndex()) {
                    if (audioInfoBean.audioId == this.audioId) {
                        break
                    }
                    if (index == dataList.size - 1) {
                        dataList.add(this)
                        break
                    }
                }

            }
        }
        // Replaces the player's list with the possibly extended one.
        AudioPlayerManager.setPlayList(dataList)


    }

    /**
     * 播放前准备和立即播放
     */
    private fun prepareAndStart(bean: MusicInfoBean) {
        // The player looks the audio up by audioId in its list. The page URL is saved only after
        // that call returns.
        AudioPlayerManager.prepareAndStart(bean.audioId)
        MmkvUtil.setParam("key_current_play_h5_url", h5Url)
    }

    /**
     * 刷新playList中对应音频的播放地址
     */
    private fun refreshPlayList(bean: ComWebViewBean) {
        // This is the player's own list, changed in place, so setting playList[index] writes the
        // same object back.
        val playList: ArrayList<AudioInfoBean> = AudioPlayerManager.playList
        val dataList: ArrayList<AudioInfoBean> =
            GsonUtils.fromJson(
                bean.data,
                GsonUtils.getListType(AudioInfoBean::class.java)
            ) as ArrayList<AudioInfoBean>
        // For each incoming item, every playlist entry with the same audioId takes the new
        // audioUrl. Items with no match are ignored, and other fields stay unchanged.
        for (audioInfoBean: AudioInfoBean in dataList) {
            for ((index, audioInfo) in playList.withIndex()) {
                if (audioInfo.audioId == audioInfoBean.audioId) {
                    audioInfo.audioUrl = audioInfoBean.audioUrl
                    playList[index] = audioInfo
                }
            }
        }


    }


    /**
     * 获取最近使用的睡眠设备控制器及其设备信息
     */
    private fun initDeviceControl() {
        // The control may be null. userDeviceBean is replaced only when a control exists, so
        // information about an earlier device remains otherwise.
        val lastSleepControl = SleepDeviceControlUtil.getLastSleepControl()
        mBaseSleepDeviceControl = lastSleepControl
        if (lastSleepControl != null) {
            userDeviceBean = lastSleepControl.getDeviceInfo()
        }
    }

    /**
     * 应用到h5的音频信息
     *
     */
    private fun appToH5AudioInfo(bean: AudioInfoBean) {
        // The bean is stored on the shared play info, and the whole play info is sent, so the page
        // also receives timeout, volume and ext fields.
        AudioPlayerManager.getPlayAudioInfo().info =
            bean
        parentView?.quickCallJs(
            "appToH5_audio_info",
            GsonUtils.toJson(AudioPlayerManager.getPlayAudioInfo())
        )
    }

    /**
     * 应用到h5的音频进度
     *
     */
    private fun appToH5AudioProgress(bean: PlayProgressBean) {
        // The page receives audioId, duration, current time and percent as strings.
        parentView?.quickCallJs(
            "appToH5_audio_progress",
            GsonUtils.toJson(bean)
        )
    }

    /**
     * 应用到h5的音频状态
     *
     */
    private fun appToH5AudioState(audioState: Int = 0, bean: AudioInfoBean) {
        val map = HashMap<String, Any?>()

        // -1 asks for the player's current state instead of the passed value. The default is 0.
        if (audioState != -1) {
            map["audioState"] = audioState
        } else {
            map["audioState"] = AudioPlayerManager.currentState.type
        }

        map["audioId"] = bean.audioId
        parentView?.quickCallJs(
            "appToH5_audio_state",
            GsonUtils.toJson(map)
        )
        // Logs the same JSON sent to the page.
        AudioLogUtil.d("appToH5_audio_state===>" + GsonUtils.toJson(map))
    }


    /**
     * 应用到h5的音频定时倒计时
     *
     */
    private fun appToH5AudioTimeout(
        timeoutDuration: Int?,
        timeoutCurrent: Int?,
        timeoutOpen: Boolean?
    ) {

        // Stored so later appToH5_audio_info and sendJsData replies carry the current countdown.
        AudioPlayerManager.getPlayAudioInfo().timeoutCurrent = timeoutCurrent

        val map = HashMap<String, Any?>()
        map["timeoutDuration"] = timeoutDuration
        map["timeoutCurrent"] = timeoutCurrent
        map["timeoutOpen"] = timeoutOpen
        // audioId comes from the play info, not from the timer.
        map["audioId"] = AudioPlayerManager.getPlayAudioInfo().audioId
        parentView?.quickCallJs(
            "appToH5_audio_timeout",
            GsonUtils.toJson(map)
        )
    }

    /**
     * musicSeekTo
     */
    private fun musicSeekTo(bean: ComWebViewBean) {
        // The seek is remembered in both branches, so a play request that follows can use it.
        val musicSeekBean = GsonUtils.fromJson(bean.data, AudioSeekBean::class.java)
        val currentPlayInfo = AudioPlayerManager.currentPlayInfo
        nowAudioSeekBean = musicSeekBean
        // With nothing loaded, the player prepares at the given position and no progress is
        // pushed. Otherwise progress is pushed first, e.g. 60000 of 240000 shows 25, and then the
        // player seeks.
        if (ObjectUtils.isEmpty(currentPlayInfo)) {
            AudioPlayerManager.prepare(musicSeekBean.audioId, musicSeekBean.audioCurrentTime)
        } else {
            appToH5AudioProgress(
                PlayProgressBean(
                    currentPlayInfo?.audioId,
                    currentPlayInfo?.duration.toString(),
                    musicSeekBean.audioCurrentTime.toString(),
                    ((musicSeekBean.audioCurrentTime * 1.0F / currentPlayInfo?.duration!! * 1.0F) * 1.0F * 100).toInt().toString()
                )
            )
            // Seeks the loaded audio to the requested time.
            AudioPlayerManager.seekTo(musicSeekBean.audioCurrentTime)
        }


    }

    /**
     * h5ToApp_audio_play
     */
    private fun startPlay(bean: ComWebViewBean) {
        // Parses the audioId of the requested audio from the page data.
        val musicBean = GsonUtils.fromJson(bean.data, MusicInfoBean::class.java)
        // If a saved seek is for the same audio and the player is still loading, playback starts
        // at the saved time. The saved seek is kept for a later retry.
        if (ObjectUtils.isNotEmpty(nowAudioSeekBean) && musicBean.audioId == nowAudioSeekBean!!.audioId && AudioPlayerManager.currentState.type == CustomMediaPlayer.Status.LOADING.type) {
            AudioPlayerManager.seekToPlay(musicBean.audioId, nowAudioSeekBean!!.audioCurrentTime)
            return
        }
        // Every other play request discards the saved seek.
        nowAudioSeekBean = null
        // True when something is loaded and its audioId differs from the one requested.
        val isSame = AudioPlayerManager.currentPlayInfo != null && (AudioPlayerManager.currentPlayInfo!!.audioId != musicBean.audioId)
        // Only the paused state can resume. In any other state, including playing the same audio,
        // the audio is prepared and started again.
        if (AudioPlayerManager.currentState.type == CustomMediaPlayer.Status.PAUSED.type) {
            if (isSame) {
                //与当前音频不同，就需要重新加载新的音频信息
                prepareAndStart(musicBean)
            } else {
                //如果相同，那么就继续播放就可以了
                AudioPlayerManager.resume()
            }
        } else {
            prepareAndStart(musicBean)
        }
    }

    /**
     * h5ToApp_audio_pause
     */
    private fun pausePlay(bean: ComWebViewBean) {
        // The payload is not read, and the same holds for stopPlay.
        AudioPlayerManager.pause()
    }

    /**
     * h5ToApp_audio_stop
     */
    private fun stopPlay(bean: ComWebViewBean) {
        // Stops the player; the onStop callback then reports the state to the page.
        AudioPlayerManager.stop()
    }

    /**
     * setVolume
     */
    private fun setVolume(bean: ComWebViewBean) {
        val musicBean = GsonUtils.fromJson(bean.data, MusicInfoBean::class.java)
        // Sets the stream volume to the currentAudioVolume value sent by the page.
        AudioPlayerManager.setStreamVolume(musicBean.currentAudioVolume, 0)
    }

    /**
     * The control is taken at creation. initDeviceControl fetches it again before later device
     * work.
     */
    override fun onCreate() {
        super.onCreate()
        mBaseSleepDeviceControl = SleepDeviceControlUtil.getLastSleepControl()

    }

    /**
     * Clears the pending seek, unregisters the volume receiver and removes the audio callback
     * registered under tag.
     */
    override fun onDestroy() {
        super.onDestroy()
        nowAudioSeekBean = null
        mVolumeChangeObserver?.unregisterVolumeReceiver()
        AudioPlayerManager.removeCallback(tag)
    }


    /**
     * 网络状态变化时记录状态，并把当前音频状态通知h5
     * @param isNetWork true：网络可用，false：网络不可用
     */
    fun onNetworkStateChanged(isNetWork: Boolean) {
        "onNetworkStateChanged : $isNetWork".also { this.isNetWork = isNetWork }
        // The current state is pushed only while something is loaded. The stored network flag is
        // not part of the message.
        AudioPlayerManager.currentPlayInfo?.apply {
            appToH5AudioState(AudioPlayerManager.currentState.type, this)
        }
    }

    /**
     * 接收js发送过来的数据
     */
    fun receiveJsData(content: Any) {
        // Content that is not a ComWebViewBean, and types not listed, are ignored.
        if (content is ComWebViewBean) {
            AudioLogUtil.d("receiveJsData：${content.type}：${GsonUtils.toJson(content)}")
            when (content.type) {
                "h5ToApp_audio_destroy" -> AudioPlayerManager.destroy()
                "h5ToApp_audio_play" -> startPlay(content)
                "h5ToApp_audio_pause" -> pausePlay(content)
                "h5ToApp_audio_stop" -> stopPlay(content)
                "h5ToApp_audio_prev" -> AudioPlayerManager.playPerv()
                "h5ToApp_audio_next" -> AudioPlayerManager.playNext()
                "h5ToApp_audio_isAutoPlay" -> setAutoPlay(content)
                "h5ToApp_audio_repeatMode" -> setPlayMode(content)
                "h5ToApp_audio_setPlayList" -> initPlayList(content)
                "h5ToApp_audio_refreshUrl" -> refreshPlayList(content)
                "h5ToApp_audio_volume_set" -> setVolume(content)
                "h5ToApp_audio_ext" -> AudioPlayerManager.getPlayAudioInfo().ext = content.data ?: ""
                "h5ToApp_audio_setTimeout" -> setAutoPlayTimeout(
                    content
                )

                "getDeviceFileList" -> getDeviceFileList()
                "musicDownloadToDevice" -> musicDownloadToDevice(content)
                "stopMusicDownloadToDevice" -> stopMusicDownloadToDevice(
                    content
                )
                "musicDownloadToDeviceFlag" -> {
                    // Replies with the download capability and the device id, which is an empty
                    // string when no device is known.
                    val flag = musicDownloadToDeviceFlag()
                    val map = HashMap<String, Any?>()
                    map["flag"] = flag
                    map["deviceId"] = userDeviceBean?.deviceId ?: ""
                    parentView?.quickCallJs(
                        "musicDownloadToDeviceFlagCallback",
                        GsonUtils.toJson(map)
                    )
                }
            }
        }
    }

    /**
     * 给js发送返回值
     */
    fun sendJsData(content: Any): String {
        // Returns an empty string for non-bean content and for unlisted types.
        if (content is ComWebViewBean) {
            when (content.type) {
                "h5ToApp_audio_getPlayList" -> {
                    AudioLogUtil.d(
                        "sendJsData：${content.type}：${GsonUtils.toJson(AudioPlayerManager.playList)}"
                    )
                    return GsonUtils.toJson(AudioPlayerManager.playList)
                }
                "appToH5_audio_state" -> {
                    AudioLogUtil.d(
                        "sendJsData：${content.type}：${GsonUtils.toJson(AudioPlayerManager.getPlayAudioInfo())}"
                    )
                    // appToH5_audio_state and h5ToApp_audio_info both return the full play info.
                    return GsonUtils.toJson(AudioPlayerManager.getPlayAudioInfo())
                }
                "h5ToApp_audio_info" -> {
                    AudioLogUtil.d(
                        "sendJsData：${content.type}：${GsonUtils.toJson(AudioPlayerManager.getPlayAudioInfo())}"
                    )
                    return GsonUtils.toJson(AudioPlayerManager.getPlayAudioInfo())
                }
                "h5ToApp_audio_volume_get" -> {
                    val map = HashMap<String, Any?>()
                    map["maxAudioVolume"] = AudioPlayerManager.getPlayAudioInfo().maxAudioVolume
                    map["currentAudioVolume"] = AudioPlayerManager.getPlayAudioInfo().currentAudioVolume
                    AudioLogUtil.d(
                        "sendJsData：${content.type}：${GsonUtils.toJson(map)}"
                    )
                    return GsonUtils.toJson(map)
                }

            }
        }
        return ""
    }

    /**
     * 事件分发
     * @param event MessageEvent
     */
    open fun handleAndDispatchEvent(event: MessageEvent) {
        // Only these four codes are handled. Any other event is ignored.
        val code = event.code
        when (code) {
            MessageEventCode.EVENT_CODE_SHUT_DOWN.code -> {
                // A safe cast: deviceId is filled only when the data is a CommonDataEvent.
                val commonDataEvent = (event.data as? CommonDataEvent<*>)
                val upgradeProgressInfoBean = UpgradeProgressInfoBean().apply {
                    commonDataEvent?.let {
                        deviceId = it.deviceId
                    }
                    // The page is told the copy failed with the TYPE_1016 code and description.
                    result.stateCode = UpgradeStateType.STATE_TYPE_UPGRADING_FAIL.code
                    result.stateMsg = DownloadFileErrorType.TYPE_1016.desc
                    result.errorCode = DownloadFileErrorType.TYPE_1016.code
                }
                parentView?.quickCallJs(
                    "musicDownloadToDeviceCallback",
                    GsonUtils.toJson(upgradeProgressInfoBean)
                )
                return
            }
            MessageEventCode.EVENT_CODE_GET_CONNECT_STATUS.code -> {
                // A hard cast: this branch expects ConnectionStatusDataEvent data with a non-null
                // inner payload.
                val connectionStatusDataEvent = (event.data as ConnectionStatusDataEvent)

                //处理蓝牙链接状态：如果当前设备不是已连接或链接中，就通知h5下载失败

                val connectStateCode =
                    connectionStatusDataEvent.data!!.data.status
                // Connected or connecting sends nothing. Any other status is reported to the page
                // as a failure with TYPE_1014.
                if (!(connectStateCode == DeviceConnectStateCode.DEVICE_CODE_CONNECTED.key || connectStateCode == DeviceConnectStateCode.DEVICE_CODE_CONNECTING.key)) {
                    val upgradeProgressInfoBean = UpgradeProgressInfoBean().apply {
                        deviceId = connectionStatusDataEvent.deviceId
                        result.stateCode = UpgradeStateType.STATE_TYPE_UPGRADING_FAIL.code
                        result.stateMsg = DownloadFileErrorType.TYPE_1014.desc
                        result.errorCode = DownloadFileErrorType.TYPE_1014.code
                    }
                    parentView?.quickCallJs(
                        "musicDownloadToDeviceCallback",
                        GsonUtils.toJson(upgradeProgressInfoBean)
                    )
                }
                return
            }
            MessageEventCode.EVENT_CODE_DOWNLOAD_FILE.code -> {
                // Passes the parsed progress payload to the forwarding filter.
                handleDownloadFileProgressLiveData((event.data as CommonDataEvent<UpgradeProgressInfoBean>).data)
                return
            }
            MessageEventCode.EVENT_CODE_DEVICE_FILE_LIST.code -> {
                // Passes the device's file list to the page handler.
                handleDeviceFileListLiveData((event.data as CommonDataEvent<DeviceFileListBean>).data)
                return
            }
        }


    }

    /**
     * 初始化音频服务
     * @param mContext Context
     * @param tag String
     * @param h5Url String
     */
    fun initMusic(mContext: Context, tag: String, h5Url: String, view: X5WebView?) {
        // Order matters: tag and URL first, then the player with the app context, then the volume
        // observer with the given context, then the view, and the listeners last so their
        // callbacks find everything set.
        this.tag = tag
        this.h5Url = h5Url
        CommonLogUtil.d("initMusic tag=$tag")
        AudioPlayerManager.init(appContext)
        mVolumeChangeObserver = VolumeChangeObserver(mContext)
        mVolumeChangeObserver!!.registerVolumeReceiver()
        parentView = view
        musicListener()
    }

    /**
     * getDeviceFileList
     *
     */
    fun getDeviceFileList() {
        //获取设备的链接状态和版本信息：传递数据给H5
        initDeviceControl()
        // When not allowed, the page gets a DeviceFileListBean holding only the device id.
        // Otherwise the device is asked, and its reply comes back as EVENT_CODE_DEVICE_FILE_LIST.
        if (!checkAllowGetDeviceFileList()) {
            parentView?.quickCallJs(
                "getDeviceFileListCallback",
                GsonUtils.toJson(DeviceFileListBean(userDeviceBean?.deviceId))
            )
        } else {
            mBaseSleepDeviceControl?.getDeviceAllFileList("")

        }
    }


    /**
     * 根据id列表查询音频
     * @param IdListStr String
     */
    fun getMusicByIdSearchList(IdListStr: String) {
        // The result, loading state or error, is posted into getMusicByIdSearchListResult.
        request(
            { suspendCoroutineUninterceptedOrReturn { audioApiService.getMusicByIdSearchList(IdListStr, it) } },
            getMusicByIdSearchListResult
        )
    }

    /**
     * handleDeviceFileListLiveData
     *
     */
    private fun handleDeviceFileListLiveData(bean: CommBusinessDataParse<DeviceFileListBean>?) {
        // Stamps the known device id onto the payload before forwarding.
        bean?.data?.deviceId = userDeviceBean?.deviceId

        // The device's file list JSON goes to the same callback used for the not-allowed case.
        val upgradeProgressInfoJson = GsonUtils.toJson(bean!!.data)
        parentView?.quickCallJs(
            "getDeviceFileListCallback",
            upgradeProgressInfoJson
        )
    }


    /**
     * 检查当前设备能否获取设备文件列表
     *
     */
    private fun checkAllowGetDeviceFileList(): Boolean {
        //判断当前设备是否连接以及是否支持下载音频功能
        if (!SleepDeviceControlUtil.isConnectedDevice() || !SleepDeviceControlUtil.isSupportDownloadFile()) {
            // Not connected, or no download support.
            return false
        }
        // When versionCompare returns true for the firmware version against the constant, listing
        // is refused. The same rule is used in checkAllowDownload and musicDownloadToDeviceFlag.
        if (SleepDeviceControlUtil.versionCompare(
                mBaseSleepDeviceControl!!.getDeviceInfo()!!.firmwareVersionInfo
                , WearConstants.SKG_DEVICETYPE_SLEEP_PILLOW_D5_SUPPORT_DOWNLOAD_VERSION_CODE,
                "."
            )
        ) {
            return false
        }
        // Connected, supported and versionCompare false.
        return true
    }


    /**
     * 检查当前设备是否满足下载条件，不满足则告知H5该设备不能下载
     * 如果手机已有缓存的音频文件，直接下载到设备
     * 否则先把音频下载到手机，完成后再下载到设备，下载失败时告知H5
     * @param bean StartDownloadFileRequestBean
     */
    private fun handleDownloadFile(bean: StartDownloadFileRequestBean) {

        //如果不允许下载，直接return
        if (!checkAllowDownload(bean.fileType)) {
            // checkAllowDownload has already sent the failure to the page.
            return
        }

        //如果可以下载了，那么就立即返回信息给h5前端进行状态的更新
        val upgradeProgressInfoBean = UpgradeProgressInfoBean().apply {
            // The page is told straight away that the download state has begun. This bean is
            // reused for later failure messages.
            result.stateCode =
                UpgradeStateType.STATE_TYPE_DOWNLOAD.code
            result.stateMsg =
                UpgradeStateType.STATE_TYPE_DOWNLOAD.desc
            deviceId = userDeviceBean?.deviceId
        }
        parentView?.quickCallJs(
            "musicDownloadToDeviceCallback",
            GsonUtils.toJson(upgradeProgressInfoBean)
        )

        //重置下载进度
        mLastDownloadFileProgress = 0

        val innerUrl = bean.url
        // Cache key: file number, "&" and the phone's device id from SystemUtil, e.g. file 12
        // gives "12&" followed by that id.
        val innerKey = bean.fileNumber.toString() + "&" + SystemUtil.getIMEIDeviceId(appContext)//唯一id
        val innerType = 0L
        val downloadCacheBean = DownloadCacheBean(innerKey, innerUrl, innerType)

        val cacheList = ArrayList<DownloadCacheBean>()
        // On a cache hit the local file goes straight to the device with isFirstDownload false. On
        // a miss it is first downloaded into MUSIC_CACHE_PATH as .mp3.
        val cacheResult = DownloadCacheUtils.hasCache(downloadCacheBean)
        if (ObjectUtils.isNotEmpty(cacheResult)) {
            // Entering the download state stops heartbeat polling before the transfer.
            setDownloadState(true)
            bean.apply {
                isFirstDownload = false
                filePath = cacheResult?.localAddress ?: ""
            }
            val data = GsonUtils.toJson(bean)
            mBaseSleepDeviceControl?.downloadFile(data)

        } else {
            // A single item is queued, so onComplete reads index 0.
            cacheList.add(downloadCacheBean)
            DownloadCacheUtils.initCacheData(
                Constants.CachePathExtra.MUSIC_CACHE_PATH,
                cacheList,
                ".mp3"
            )
            DownloadCacheUtils.setDownloadCacheListener(object :
                DownloadCacheUtils.IDownloadCacheListener {
                override fun onStarted(index: Int, total: Long) {

                }

                override fun onProgress(
                    progressBean: DownloadCacheBean?,
                    index: Int,
                    total: Int,
                    progress: Long,
                    totalSize: Long
                ) {

                }

                // isFirstDownload is left as the page sent it on this path.
                override fun onComplete(dataList: MutableList<DownloadCacheBean>) {
                    //下载到手机存储之后，再下载到设备
                    setDownloadState(true)

                    bean.apply {
                        // Points the request at the freshly cached local file.
                        filePath = dataList[0].localAddress ?: ""
                    }
                    val data = GsonUtils.toJson(bean)
                    //下载完成之后的本地地址
                    mBaseSleepDeviceControl?.downloadFile(data)
                }

                override fun onMemoryNotAvailable() {
                    // Both failure paths send through downloadFilterError, which overwrites the
                    // state on the bean already sent as STATE_TYPE_DOWNLOAD.
                    downloadFilterError(
                        UpgradeStateType.STATE_TYPE_UPGRADING_FAIL.code,
                        "下载失败，手机内存不足",
                        upgradeProgressInfoBean
                    )
                }

                override fun onError(msg: String) {
                    // A phone-side download error is reported with the fixed message below.
                    downloadFilterError(
                        UpgradeStateType.STATE_TYPE_UPGRADING_FAIL.code,
                        "下载音频文件失败",
                        upgradeProgressInfoBean
                    )
                }
            })
        }

    }

    /**
     * 检查下载文件
     * @param fileType Int
     * @return Boolean （false：不可以下载，true：可以下载）
     */
    private fun checkAllowDownload(fileType: Int): Boolean {

        // Checks run in order: connection, support, firmware, file type. Each failure stops
        // further checks and notifies the page.
        val upgradeProgressInfoBean = UpgradeProgressInfoBean()
        //首先判断当前设备是否连接以及是否支持下载音频功能
        if (!SleepDeviceControlUtil.isConnectedDevice()) {
            // Not connected: TYPE_1014 code and description.
            upgradeProgressInfoBean.result.errorCode = DownloadFileErrorType.TYPE_1014.code
            return downloadFilterError(
                UpgradeStateType.STATE_TYPE_UPGRADING_FAIL.code,
                DownloadFileErrorType.TYPE_1014.desc,
                upgradeProgressInfoBean
            )
        }

        if (!SleepDeviceControlUtil.isSupportDownloadFile()) {
            // Download not supported: TYPE_1013.
            upgradeProgressInfoBean.result.errorCode = DownloadFileErrorType.TYPE_1013.code
            return downloadFilterError(
                UpgradeStateType.STATE_TYPE_UPGRADING_FAIL.code,
                DownloadFileErrorType.TYPE_1013.desc,
                upgradeProgressInfoBean
            )
        }

        if (SleepDeviceControlUtil.versionCompare(
                mBaseSleepDeviceControl!!.getDeviceInfo()!!.firmwareVersionInfo
                , WearConstants.SKG_DEVICETYPE_SLEEP_PILLOW_D5_SUPPORT_DOWNLOAD_VERSION_CODE,
                "."
            )
        ) {
            // Firmware rejected by versionCompare: TYPE_1015.
            upgradeProgressInfoBean.result.errorCode = DownloadFileErrorType.TYPE_1015.code
            return downloadFilterError(
                UpgradeStateType.STATE_TYPE_UPGRADING_FAIL.code,
                DownloadFileErrorType.TYPE_1015.desc,
                upgradeProgressInfoBean
            )
        }
        // Only fileType 0 is accepted. This failure carries a message but no errorCode.
        if (fileType != 0) {
            return downloadFilterError(
                UpgradeStateType.STATE_TYPE_UPGRADING_FAIL.code,
                "下载失败,仅支持Mp3格式",
                upgradeProgressInfoBean
            )
        }
        return true
    }

    /**
     * 下载错误拦截
     *
     * @param stateCode Int
     * @param stateMsg String
     * @param upgradeProgressInfoBean UpgradeProgressInfoBean
     * @return Boolean
     */
    private fun downloadFilterError(
        stateCode: Int,
        stateMsg: String,
        upgradeProgressInfoBean: UpgradeProgressInfoBean
    ): Boolean {
        // Fills the state, message and current device id, sends the bean, and always returns false
        // so callers can return its result directly.
        upgradeProgressInfoBean.apply {
            result.stateCode = stateCode
            result.stateMsg = stateMsg
            deviceId = userDeviceBean?.deviceId
        }
        parentView?.quickCallJs(
            "musicDownloadToDeviceCallback",
            GsonUtils.toJson(upgradeProgressInfoBean)
        )
        return false
    }


    private fun handleDownloadFileProgressLiveData(bean: CommBusinessDataParse<UpgradeProgressInfoBean>?) {
        // An event whose data is null is ignored.
        val mUpgradeProgressInfoBean = bean!!.data ?: return

        val thisProgressInt = mUpgradeProgressInfoBean.progress.progressInt
        // Success and failure both leave the download state, which restarts heartbeat polling and
        // posts false.
        if (mUpgradeProgressInfoBean.result.stateCode == UpgradeStateType.STATE_TYPE_UPGRADING_SUCCESS.code) {
            setDownloadState(false)
        } else if (mUpgradeProgressInfoBean.result.stateCode == UpgradeStateType.STATE_TYPE_UPGRADING_FAIL.code) {
            setDownloadState(false)
        }

        //进度未变化时，只有成功或失败的结果才继续通知h5
        if (mLastDownloadFileProgress == thisProgressInt
            && mUpgradeProgressInfoBean.result.stateCode != UpgradeStateType.STATE_TYPE_UPGRADING_SUCCESS.code
        ) {
            // Within this block progress is unchanged, so only a failure is forwarded. Example:
            // last 40 with an in-progress 40 is dropped, a failing 40 is sent, and a successful 40
            // skips the block and is sent.
            if (mLastDownloadFileProgress != thisProgressInt) {
                return
            }
            if (mUpgradeProgressInfoBean.result.stateCode != UpgradeStateType.STATE_TYPE_UPGRADING_FAIL.code) {
                return
            }
        }
        // Remembers the forwarded percentage for the next comparison.
        mLastDownloadFileProgress = thisProgressInt

        // mUpgradeProgressInfoBean is bean.data, so the serialized JSON includes this device id.
        mUpgradeProgressInfoBean.deviceId = userDeviceBean?.deviceId
        val upgradeProgressInfoJson = GsonUtils.toJson(bean.data)
        parentView?.quickCallJs(
            "musicDownloadToDeviceCallback",
            upgradeProgressInfoJson
        )
    }

    /**
     * 设置下载状态
     * @param downloadState Boolean
     */
     private fun setDownloadState(downloadState: Boolean) {
        // Each call also posts the flag, so observers get every change, including repeated false
        // values.
        isDownloadStart = downloadState
        setScreenBrightnessResult.postValue(isDownloadStart)


        //下载中停止心跳轮询，否则恢复心跳轮询
        if (isDownloadStart) {
            // Heartbeat polling stops during a transfer and restarts with an empty argument
            // afterwards.
            mBaseSleepDeviceControl?.stopLoopHeartBeat()
        } else {

            mBaseSleepDeviceControl?.startLoopHeartBeat("")
        }

    }


    /**
     * 下载音频文件到设备
     *
     */
    fun musicDownloadToDevice(mComWebViewBean: ComWebViewBean) {
        // Parses the download request the page sent.
        val bean = GsonUtils.fromJson(
            mComWebViewBean.data,
            StartDownloadFileRequestBean::class.java
        )

        // The control is refreshed before the checks in handleDownloadFile, which read it.
        initDeviceControl()

        handleDownloadFile(bean)
    }

    /**
     * 停止下载音频文件到设备
     *
     */
    fun stopMusicDownloadToDevice(mComWebViewBean: ComWebViewBean) {
        val bean = GsonUtils.fromJson(
            mComWebViewBean.data,
            StopDownloadFileRequestBean::class.java
        )
        initDeviceControl()
        // The download state is left before the stop command is sent, so heartbeat polling
        // restarts first.
        setDownloadState(false)

        // The stop request is sent back to the device as JSON.
        mBaseSleepDeviceControl?.stopDownloadFile(GsonUtils.toJson(bean))
    }

    /**
     * musicDownloadToDeviceFlag
     *
     * @return Boolean
     */
    private fun musicDownloadToDeviceFlag(): Boolean {
        //判断当前设备是否连接以及是否支持下载音频功能
        return if (!SleepDeviceControlUtil.isConnectedDevice() || !SleepDeviceControlUtil.isSupportDownloadFile()) {
            // The same three conditions as checkAllowGetDeviceFileList: true only when connected,
            // supported and versionCompare returns false.
            false
        } else !SleepDeviceControlUtil.versionCompare(
            mBaseSleepDeviceControl!!.getDeviceInfo()!!.firmwareVersionInfo,
            WearConstants.SKG_DEVICETYPE_SLEEP_PILLOW_D5_SUPPORT_DOWNLOAD_VERSION_CODE,
            "."
        )
    }


}
