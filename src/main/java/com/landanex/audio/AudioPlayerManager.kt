/*
 * Keeps one process-wide audio player that routes play requests through a URL freshness check,
 * relays every event from the playback controller to listeners registered by tag, and keeps a live
 * snapshot of the current track. A request to play next, previous, by index or by id picks an
 * AudioInfoBean from audioDataHelper and passes it to startGetUrlConnectionStateTask. That method
 * either starts the bean directly or first fetches a new URL through reloadCurrentPlayUrl.
 * Controller events arrive at audioStateCallback, which updates mMusicInfoBean, the retry count
 * and the countdown timer under the listener-map lock, then fans out to listeners. init must run
 * before any playback call, since the controller, URL helper and timer are set up there; destroy
 * undoes it, and the next init runs its body again.
 */
package com.landanex.audio

import android.app.Application

import com.landanex.audio.cache.AudioCacheUtils
import com.landanex.audio.controll.AudioPlayController
import com.landanex.audio.controll.CustomMediaPlayer
import com.landanex.audio.core.UrlCheckAndRefreshHelper
import com.landanex.audio.data.AudioDataHelper
import com.landanex.audio.data.AudioInfoBean
import com.landanex.audio.data.MusicInfoBean
import com.landanex.audio.data.PlayErrorCode
import com.landanex.audio.data.PlayModel
import com.landanex.audio.intface.IAudioPlayController
import com.landanex.audio.intface.IAudioStateCallBack
import com.landanex.audio.service.MusicService
import com.landanex.audio.utils.AudioLogUtil
import com.landanex.audio.utils.AudioPlayTimerTask
import com.landanex.common.base.appContext
import com.landanex.common.utils.DateUtils
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.MmkvUtil

object AudioPlayerManager {
    private const val ERROR_RETRY_MAX_COUNT = 3
    /**
     * Read and written only inside the audioStateCallBackList lock, by onError and onStartPlayer.
     */
    private var mErrorRetryCount = 0

    private val audioController: IAudioPlayController by lazy {
        AudioPlayController()
    }

    /**
     * Keyed by tag, so adding a second listener under the same tag replaces the first. Its monitor
     * also serializes every event dispatch in audioStateCallback.
     */
    private val audioStateCallBackList = HashMap<String, IAudioStateCallBack>()
    /**
     * Returned as the same instance by getPlayAudioInfo, so callers who keep it see later changes
     * made by the event handlers.
     */
    private val mMusicInfoBean: MusicInfoBean by lazy {
        MusicInfoBean()
    }

    private var context: Application? = null
    private var urlCheckAndRefreshHelper: UrlCheckAndRefreshHelper? = null

    private var mAudioPlayTimerTask: AudioPlayTimerTask? = null

    private val audioDataHelper: AudioDataHelper by lazy {
        AudioDataHelper()
    }

    private var isAutoPlay = false

    /**
     * Filled by setTimerCallBack and notified from the TimerCallBack built in setAutoPlayTimeout.
     * removeCallback also clears entries here, so both maps share one tag namespace.
     */
    internal val audioPlayTimerTaskCallBackList = HashMap<String, AudioPlayTimerTask.TimerCallBack>()



    /**
     * Registered with the controller in init. Every handler holds the listener-map lock while it
     * runs, so listeners are called with that lock held.
     */
    val audioStateCallback: IAudioStateCallBack = object : IAudioStateCallBack {

        override fun onCompletion(state: CustomMediaPlayer.Status, audioInfoBean: AudioInfoBean, currentTime: Int, duration: Int) {
            synchronized(audioStateCallBackList)
            {
                if (mMusicInfoBean.audioId != audioInfoBean.audioId) {
                    AudioLogUtil.e("onCompletion 不一致异常：${GsonUtils.toJson(audioInfoBean)}，${GsonUtils.toJson(mMusicInfoBean)}")
                }
                // Marks the snapshot as fully played by copying duration into current time. An id
                // mismatch above is only logged and never stops this.
                mMusicInfoBean.audioCurrentTime = mMusicInfoBean.audioDuration
                audioStateCallBackList.keys.forEach { key ->
                    audioStateCallBackList[key]?.onCompletion(state, audioInfoBean, currentTime, duration)
                }
                // playNext runs the next track through the freshness check. It reports onNext, or
                // on an empty result onError(-1), which stops playback.
                if (isAutoPlay) {
                    playNext()
                }
            }

        }

        override fun onError(code: Int, message: String) {
            synchronized(audioStateCallBackList)
            {
                // Only these three codes are retried, at most ERROR_RETRY_MAX_COUNT (3) times in a
                // row. Code 1 re-requests the URL of the current track, and the others re-run the
                // freshness check. The count is reset by onStartPlayer or when retrying stops, so
                // any other code, or a fourth failure, notifies listeners and stops playback,
                // unless it was the refresh of the playing track.
                if ((code == PlayErrorCode.PLAY_ERROR_CODE_PREPARE || code == PlayErrorCode.PLAY_ERROR_CODE_SET_DATA || code == PlayErrorCode.PLAY_ERROR_CODE_DATA_ERROR) && mErrorRetryCount < ERROR_RETRY_MAX_COUNT) {
                    mErrorRetryCount++
                    if (code == PlayErrorCode.PLAY_ERROR_CODE_DATA_ERROR) {
                        currentPlayInfo?.let { reloadCurrentPlayUrl(it) }
                    } else {
                        audioDataHelper.getCurrentAudio()?.let { startGetUrlConnectionStateTask(it) }
                    }
                } else {
                    mErrorRetryCount = 0
                    val playing = currentPlayInfo
                    if (code == PlayErrorCode.PLAY_ERROR_CODE_DATA_ERROR && playing != null && playing.refreshMusicUrlState == AudioInfoBean.REFRESH_MUSIC_URL_UNDERWAY) {
                        // The playing track keeps playing; ERROR makes its next play fetch a new URL.
                        playing.refreshMusicUrlState = AudioInfoBean.REFRESH_MUSIC_URL_ERROR
                    } else {
                        stop()
                    }
                    audioStateCallBackList.keys.forEach { key ->
                        audioStateCallBackList[key]?.onError(code, message)
                    }
                }
            }

        }

        override fun onNext(audioInfoBean: AudioInfoBean) {
            synchronized(audioStateCallBackList)
            {
                audioStateCallBackList.keys.forEach { key ->
                    audioStateCallBackList[key]?.onNext(audioInfoBean)
                }
            }

        }

        override fun onPause(audioInfoBean: AudioInfoBean, currentTime: Int, duration: Int) {
            synchronized(audioStateCallBackList)
            {
                // The countdown pauses with playback; onStop stops it and onReset stops it only
                // when the track changes.
                pauseTimer()
                if (mMusicInfoBean.audioId != audioInfoBean.audioId) {
                    AudioLogUtil.e("onPause 不一致异常：${GsonUtils.toJson(audioInfoBean)}，${GsonUtils.toJson(mMusicInfoBean)}")
                }

                audioStateCallBackList.keys.forEach { key ->
                    audioStateCallBackList[key]?.onPause(audioInfoBean, currentTime, duration)
                }
            }
        }

        override fun onPlaying(
            state: CustomMediaPlayer.Status,
            audioInfoBean: AudioInfoBean,
            currentTime: Int,
            duration: Int
        ) {
            synchronized(audioStateCallBackList)
            {
                // Percent played, e.g. 27000 of 30000 gives 90 and starts the refresh. A duration
                // of 0 with time 0 is NaN, which toInt turns into 0.
                val progress: Int = ((currentTime.toFloat() / duration.toFloat()) * 100).toInt()
                if (progress >= 90) {
                    // The IDLE guard starts the refresh once per track. Setting UNDERWAY first
                    // makes startGetUrlConnectionStateTask choose the reload branch, and makes
                    // reloadCurrentPlayUrl treat it as a refresh of the playing track.
                    if (audioInfoBean.refreshMusicUrlState == AudioInfoBean.REFRESH_MUSIC_URL_IDLE) {
                        audioInfoBean.refreshMusicUrlState = AudioInfoBean.REFRESH_MUSIC_URL_UNDERWAY
                        startGetUrlConnectionStateTask(audioInfoBean)
                    }
                }
                // startGetUrlConnectionStateTask has just zeroed the snapshot times for this same
                // id, so they are written back here.
                if (mMusicInfoBean.audioId == audioInfoBean.audioId) {
                    mMusicInfoBean.audioDuration = duration
                    mMusicInfoBean.audioCurrentTime = currentTime
                } else {
                    AudioLogUtil.e("onPlaying 进度不一致异常：${GsonUtils.toJson(audioInfoBean)}，${GsonUtils.toJson(mMusicInfoBean)}")
                }


                audioStateCallBackList.keys.forEach { key ->
                    audioStateCallBackList[key]?.onPlaying(state, audioInfoBean, currentTime, duration)
                }
            }

        }

        override fun onPrepare(audioInfoBean: AudioInfoBean) {
            synchronized(audioStateCallBackList)
            {
                audioStateCallBackList.keys.forEach { key ->
                    audioStateCallBackList[key]?.onPrepare(audioInfoBean)
                }
            }

        }

        override fun onPrev(audioInfoBean: AudioInfoBean) {
            synchronized(audioStateCallBackList)
            {
                audioStateCallBackList.keys.forEach { key ->
                    audioStateCallBackList[key]?.onPrev(audioInfoBean)
                }
            }

        }

        override fun onReset(audioInfoBean: AudioInfoBean) {
            synchronized(audioStateCallBackList)
            {
                // Back to IDLE, so the next play of this bean can run the 90% refresh again.
                audioInfoBean.refreshMusicUrlState = AudioInfoBean.REFRESH_MUSIC_URL_IDLE
                // The countdown survives a reset only when the data helper reports the same audio.
                if (!audioDataHelper.isSameAudio()) {
                    stopTimer()
                }
                audioStateCallBackList.keys.forEach { key ->
                    audioStateCallBackList[key]?.onReset(audioInfoBean)
                }
            }

        }

        override fun onResume() {
            synchronized(audioStateCallBackList)
            {
                audioStateCallBackList.keys.forEach { key ->
                    audioStateCallBackList[key]?.onResume()
                }
            }

        }

        override fun onStartPlayer(audioInfoBean: AudioInfoBean) {
            synchronized(audioStateCallBackList)
            {
                // Starts the countdown only when the snapshot's timeoutOpen is true; see
                // startTime.
                startTime()
                mMusicInfoBean.audioId = audioInfoBean.audioId
                mMusicInfoBean.info = audioInfoBean
                if (mMusicInfoBean.audioId != audioInfoBean.audioId) {
                    AudioLogUtil.e("onStartPlayer 不一致异常：${GsonUtils.toJson(audioInfoBean)}，${GsonUtils.toJson(mMusicInfoBean)}")
                }
                // A successful start ends the retry streak, so later failures get three fresh
                // retries.
                mErrorRetryCount = 0
                audioStateCallBackList.keys.forEach { key ->
                    audioStateCallBackList[key]?.onStartPlayer(audioInfoBean)
                }
            }

        }

        override fun onStop(audioInfoBean: AudioInfoBean) {
            synchronized(audioStateCallBackList)
            {
                // Ends the countdown on every stop, whatever the track.
                stopTimer()
                if (mMusicInfoBean.audioId != audioInfoBean.audioId) {
                    AudioLogUtil.e("onStop 不一致异常：${GsonUtils.toJson(audioInfoBean)}，${GsonUtils.toJson(mMusicInfoBean)}")
                }
                audioStateCallBackList.keys.forEach { key ->
                    audioStateCallBackList[key]?.onStop(audioInfoBean)
                }
            }

        }
    }

    /**
     * Does nothing while urlCheckAndRefreshHelper is null, that is before init or after destroy.
     * Otherwise it resets the snapshot to this bean with zero times. It starts playback directly
     * only when the bean is neither UNDERWAY nor ERROR and its last refresh time passes DateUtils'
     * 10-minute comparison; in any other case it reloads the URL first.
     */
    private fun startGetUrlConnectionStateTask(bean: AudioInfoBean) {
        urlCheckAndRefreshHelper?.let { checkUtil ->
            mMusicInfoBean.apply {
                audioCurrentTime = 0
                audioDuration = 0
                audioId = bean.audioId
                info = bean
            }
            AudioLogUtil.d("refreshMusicUrlState：${bean.refreshMusicUrlState}------>是否大于10分钟：${DateUtils.timeComparisonGreaterMinutes(System.currentTimeMillis(), bean.refreshMusicUrlCompleteTime, 10)}")
            if ((bean.refreshMusicUrlState != AudioInfoBean.REFRESH_MUSIC_URL_UNDERWAY && bean.refreshMusicUrlState != AudioInfoBean.REFRESH_MUSIC_URL_ERROR) && !(DateUtils.timeComparisonGreaterMinutes(
                    System.currentTimeMillis(),
                    bean.refreshMusicUrlCompleteTime, 10
                ))
            ) {
                audioController.prepareAndStart(bean)
            } else {
                reloadCurrentPlayUrl(bean)
            }
        }

    }

    /**
     * On success the first playlist entry with the same id gets the new URL, SUCCESS and a fresh
     * timestamp. prepareAndStart(id) then reaches startGetUrlConnectionStateTask again, which now
     * plays directly. On failure onError takes the retry path.
     */
    private fun reloadCurrentPlayUrl(bean: AudioInfoBean) {
        AudioLogUtil.d("reloadCurrentPlayUrl  ==> 刷新URL前, audioId=${bean.audioId},musicName=${bean.musicName},audioUrl=${bean.audioUrl}")
        // Only the 90% refresh (UNDERWAY) is for the track that plays; next, previous or play of
        // another track must start that track even while the old one still plays.
        val refreshOfPlayingTrack = bean.refreshMusicUrlState == AudioInfoBean.REFRESH_MUSIC_URL_UNDERWAY
        urlCheckAndRefreshHelper?.reloadAudioPlayUrl(bean.audioId, { audioInfoBean ->
            AudioLogUtil.d("reloadAudioPlayUrl  ==> 刷新URL后, audioId=${audioInfoBean.audioId},musicName=${audioInfoBean.musicName},audioUrl=${audioInfoBean.audioUrl}")
            for (audioInfo in playList) {
                if (audioInfo.audioId == audioInfoBean.audioId) {
                    audioInfo.audioUrl = audioInfoBean.audioUrl
                    audioInfo.refreshMusicUrlState = AudioInfoBean.REFRESH_MUSIC_URL_SUCCESS
                    audioInfo.refreshMusicUrlCompleteTime = System.currentTimeMillis()
                    break
                }
            }
            // && binds tighter than ||, so this starts playback for any non-playing-track refresh.
            // For the playing track it starts only when the player is neither STARTED, PAUSED nor
            // NO_SONG_FOUND; otherwise the new URL is only stored.
            if (!refreshOfPlayingTrack || currentState.type != CustomMediaPlayer.Status.STARTED.type && currentState.type != CustomMediaPlayer.Status.NO_SONG_FOUND.type && currentState.type != CustomMediaPlayer.Status.PAUSED.type) {

                prepareAndStart(audioInfoBean.audioId)
            }
        }, { errorString ->
            bean.apply {
                // ERROR forces the next freshness check to request again. A refresh of the playing
                // track keeps UNDERWAY, so its retry is still treated as one. Reporting code 1 sends
                // the failure into the retry path of onError.
                if (!refreshOfPlayingTrack) refreshMusicUrlState = AudioInfoBean.REFRESH_MUSIC_URL_ERROR
            }
            AudioLogUtil.e("reloadAudioPlayUrl  ==> 刷新URL 请求错误 , audioId=${bean.audioId},musicName=${bean.musicName},audioUrl=${bean.audioUrl} ,errorString=${errorString}")
            audioStateCallback.onError(PlayErrorCode.PLAY_ERROR_CODE_DATA_ERROR, "刷新URL 请求错误")
        })
    }

    /**
     * Runs only while context is null, so repeated calls keep the first Application. The listener
     * is added after the controller is initialized, and the URL helper and timer exist only from
     * here on.
     */
    fun init(application: Application) {
        if (context == null) {
            context = application
            audioController.init(context!!)
            audioController.addCallBack(audioStateCallback)
            urlCheckAndRefreshHelper = UrlCheckAndRefreshHelper()
            mAudioPlayTimerTask = AudioPlayTimerTask()
            AudioCacheUtils.instance().init(context)
        }
    }

    /**
     * These values are read from the controller or data helper on every access and are not cached.
     */
    val currentState: CustomMediaPlayer.Status
        get() = audioController.state

    val playList: ArrayList<AudioInfoBean>
        get() = audioDataHelper.playList

    val currentPlayInfo: AudioInfoBean?
        get() = audioDataHelper.getCurrentAudio()

    val currentPlayPosition: Int
        get() = audioDataHelper.currentPosition

    val maxVolume: Int
        get() = audioController.maxVolume

    val currentVolume: Int
        get() = audioController.currentVolume

    fun addCallBack(
        tag: String,
        audioStateCallBack: IAudioStateCallBack
    ) {
        synchronized(audioStateCallBackList)
        {
            audioStateCallBackList[tag] = audioStateCallBack
        }
    }

    /**
     * Goes to the controller; the resulting onStop event is what stops the countdown.
     */
    fun stop() {
        audioController.stop()
    }

    val count: Int
        get() = audioDataHelper.getListSize()

    /**
     * Afterwards startGetUrlConnectionStateTask is a no-op and the timer is gone until init runs
     * again. Auto play is off and every state listener is dropped; timer listeners are not cleared
     * here.
     */
    fun destroy() {
        isAutoPlay = false
        context = null
        MmkvUtil.setParam("key_current_play_h5_url", "")
        MusicService.stopService(appContext)
        audioStateCallBackList.clear()
        audioController.destroy()
        urlCheckAndRefreshHelper = null
        audioDataHelper.destroy()
        mMusicInfoBean.clear()
        destroyTimer()
    }

    /**
     * Nulls the task, so the timer calls here become no-ops until init creates a new one.
     */
    fun destroyTimer() {
        mAudioPlayTimerTask?.destroyTimer()
        mAudioPlayTimerTask = null
    }

    /**
     * 播放步骤  prepareAndStart
     */
    @Synchronized
    fun prepareAndStart() {
        // Plays whatever the data helper holds as current; with none nothing happens and no error
        // is raised.
        val currentAudio = audioDataHelper.getCurrentAudio()
        if (currentAudio != null) {
            startGetUrlConnectionStateTask(currentAudio)
        }
    }

    /**
     * Sets the position and goes straight to the controller, skipping the URL freshness check. A
     * null result fails silently.
     */
    fun prepareAndStartByPosition(position: Int) {
        val currentAudio = audioDataHelper.setCurrentPosition(position)
        if (currentAudio != null) {
            audioController.prepareAndStart(currentAudio)
        }
    }

    /**
     * 播放步骤  prepareAndStart
     */
    @Synchronized
    fun prepareAndStart(id: String) {
        // An unknown id is reported as code -1, which is never retried, so onError stops playback
        // and notifies listeners.
        audioDataHelper.getCurrentAudioById(id)?.let { startGetUrlConnectionStateTask(it) }
            ?: audioStateCallback.onError(-1, "播放失败！")
    }

    fun prepare(id: String, position: Long) {
        // Skips the freshness check, as seekToPlay does; an unknown id is reported as a
        // non-retried error.
        audioDataHelper.getCurrentAudioById(id)?.let { audioController.prepare(it, position) }
            ?: audioStateCallback.onError(-1, "准备失败！")
    }

    fun seekToPlay(id: String, position: Long) {
        audioDataHelper.getCurrentAudioById(id)?.let { audioController.seekToPlay(it, position) }
            ?: audioStateCallback.onError(-1, "播放失败！")
    }

    /**
     * 播放下一首
     */
    fun playNext() {
        // Which track comes next is decided by the data helper under the current playModel. onNext
        // is sent after the play request has been issued.
        audioDataHelper.next()?.let {
            startGetUrlConnectionStateTask(it)
            audioStateCallback.onNext(it)
        } ?: audioStateCallback.onError(-1, "播放下一首失败！")
    }

    /**
     * 播放上一首
     */
    fun playPerv() {
        // Mirrors playNext with the data helper's prev and onPrev.
        audioDataHelper.prev()?.let {
            startGetUrlConnectionStateTask(it)
            audioStateCallback.onPrev(it)
        } ?: audioStateCallback.onError(-1, "播放上一首失败！")
    }

    fun pause() {
        audioController.pause()
    }

    fun playIndex(index: Int) {
        // Goes through the freshness check but sends no onNext or onPrev event.
        audioDataHelper.getDateByPosition(index)?.let {
            startGetUrlConnectionStateTask(it)
        } ?: audioStateCallback.onError(-1, "播放第 $index 首失败！")
    }

    fun resume() {
        audioController.resume()
    }

    fun seekTo(position: Long) {
        audioController.seekTo(position)
    }

    fun seekTo(percent: Int) {
        // Percent of the controller's duration, e.g. duration 200000 and percent 25 seek to 50000.
        // Multiplying before dividing keeps small percents from rounding to 0.
        audioController.seekTo((audioController.duration * percent / 100).toLong())
    }

    fun setPlayList(list: ArrayList<AudioInfoBean>) {
        audioDataHelper.initData(list)
    }

    fun setPlayMode(type: Int) {
        val mode = when (type) {
            // Any type matching no mode, including an invalid one, falls back to LOOP in the else
            // branch.
            PlayModel.RANDOM.type -> {//随机
                PlayModel.RANDOM
            }

            PlayModel.SINGLE.type -> {//单曲
                PlayModel.SINGLE
            }

            PlayModel.LOOP.type -> {//列表循环
                PlayModel.LOOP
            }

            else -> {
                PlayModel.LOOP
            }
        }
        audioDataHelper.playModel = mode
    }

    fun setVolume(leftVolume: Float, rightVolume: Float) {
        audioController.setVolume(leftVolume, rightVolume)
    }


    fun setStreamVolume(streamType: Int, volume: Int) {
        audioController.setStreamVolume(streamType, volume)
    }

    val playMode: PlayModel
        get() = audioDataHelper.playModel

    fun setAutoPlay(isAutoPlay: Boolean) {
        // Read only in onCompletion to decide whether playNext runs.
        this.isAutoPlay = isAutoPlay
    }

    fun setTimerCallBack(
        tag: String,
        timerCallBack: AudioPlayTimerTask.TimerCallBack
    ) {
        synchronized(audioPlayTimerTaskCallBackList)
        {
            audioPlayTimerTaskCallBackList[tag] = timerCallBack
        }
    }

    fun removeTimerCallBack(tag: String) {
        synchronized(audioPlayTimerTaskCallBackList)
        {
            // Removal happens only when the tag exists, so unknown tags are ignored.
            audioPlayTimerTaskCallBackList[tag]?.let {
                audioPlayTimerTaskCallBackList.remove(tag)
            }
        }
    }

    fun removeCallback(tag: String) {
        // The map lookup happens outside the lock; only the removal is synchronized. The timer
        // listener under the same tag is removed too.
        audioStateCallBackList[tag]?.let {
            synchronized(audioStateCallBackList)
            {
                audioStateCallBackList.remove(tag)
            }
        }
        removeTimerCallBack(tag)
    }

    fun setAutoPlayTimeout(timeout: Int) {
        // Any running countdown is stopped before a new one is prepared, so at most one timer task
        // is active.
        stopTimer()
        // The callback fans each tick and the completion out to every registered timer listener
        // under that map's lock.
        mAudioPlayTimerTask?.prepareTimerTask(1000, timeout, object : AudioPlayTimerTask.TimerCallBack {
            override fun onComplete() {
                synchronized(audioPlayTimerTaskCallBackList)
                {
                    audioPlayTimerTaskCallBackList.keys.forEach { key ->
                        audioPlayTimerTaskCallBackList[key]?.onComplete()
                    }
                }
            }

            override fun onProgress(progress: Int, total: Int) {
                synchronized(audioPlayTimerTaskCallBackList)
                {
                    audioPlayTimerTaskCallBackList.keys.forEach { key ->
                        audioPlayTimerTaskCallBackList[key]?.onProgress(progress, total)
                    }
                }
            }
        })
        // If a track is already playing the countdown starts now; otherwise it starts at the next
        // onStartPlayer through startTime.
        if (currentState.type == CustomMediaPlayer.Status.STARTED.type) {
            resumeTimer()
        }
    }

    /**
     * Refreshes volume, state and mode from their live sources on each call before returning the
     * shared snapshot.
     */
    fun getPlayAudioInfo(): MusicInfoBean {
        mMusicInfoBean.maxAudioVolume = maxVolume
        mMusicInfoBean.currentAudioVolume = currentVolume
        mMusicInfoBean.audioState = currentState.type
        mMusicInfoBean.mode = playMode.type
        return mMusicInfoBean
    }

    fun startTime() {
        // timeoutOpen is compared with true, so null counts as off; stopping and pausing are not
        // gated.
        if (getPlayAudioInfo().timeoutOpen == true)
            mAudioPlayTimerTask?.startTime()
    }

    fun stopTimer() {
        mAudioPlayTimerTask?.stopTimer()
    }

    fun resumeTimer() {
        if (getPlayAudioInfo().timeoutOpen == true)
            mAudioPlayTimerTask?.resumeTimer()
    }

    fun pauseTimer() {
        mAudioPlayTimerTask?.pauseTimer()
    }
}
