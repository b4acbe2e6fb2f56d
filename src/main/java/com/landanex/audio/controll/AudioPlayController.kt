/*
 * Drives one CustomMediaPlayer for the app and reports its lifecycle to a single
 * IAudioStateCallBack. init creates the player, focus manager, Wi-Fi lock, download pool and
 * headset receiver, and must run before anything else works. prepare and prepareAndStart reset the
 * player, pick a cached local file or the remote URL (queuing a background download when nothing
 * is cached), then call prepareAsync. onPrepared either plays at once or only seeks, depending on
 * which of the two made the call. Playing takes audio focus and the Wi-Fi lock and starts an
 * interval timer that reports progress; destroy tears all of it down.
 */
package com.landanex.audio.controll

import android.annotation.SuppressLint
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.wifi.WifiManager
import android.os.Build
import android.os.PowerManager
import android.text.TextUtils
import com.landanex.audio.cache.AudioCacheUtils
import com.landanex.audio.core.AudioFocusManager
import com.landanex.audio.data.AudioInfoBean
import com.landanex.audio.intface.IAudioFocusListener
import com.landanex.audio.intface.IAudioPlayController
import com.landanex.audio.intface.IAudioStateCallBack
import com.landanex.audio.receiver.HeadsetButtonReceiver
import com.landanex.audio.utils.AudioLogUtil
import com.landanex.common.utils.ObjectUtils
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class AudioPlayController : MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener,
        IAudioFocusListener, IAudioPlayController {

    /**
     * Also used as the tag of the Wi-Fi lock created in init.
     */
    private val TAG = "AudioPlayController"
    /**
     * Created once in init and shut down and cleared in destroy; it only runs cache downloads.
     */
    private var threadPoolExecutor: ThreadPoolExecutor? = null
    private val corePoolSize = 2
    private val maximumPoolSize = 8
    //音频缓存
    private var isUseCache = true

    /**
     * 是否准备完成立即播放
     */
    private var isPrepareAndPlay = true
    //Media Player
    private var mediaPlayer: CustomMediaPlayer? = null
    //半暂停后音量恢复，是否继续播放
    private var isPausedByFocusLossTransient = false
    /**
     * Subscription of timeTask to progressObservable; every subscribe is preceded by disposed(),
     * so at most one subscription is active.
     */
    private var disposable: Disposable? = null
    //定时更新进度定时器
    private var timeTask: Observable<Long> = Observable.interval(AudioPlayControllerKt.TIME_INTERVAL, TimeUnit.MILLISECONDS)
    /**
     * Cleared in destroy, so receiver registration and the Wi-Fi lock need a new init call
     * afterwards.
     */
    private var context: Application? = null
    //AudioFocusManager
    private var mAudioFocusManager: AudioFocusManager? = null
    /**
     * Position that onPrepared seeks to when isPrepareAndPlay is false; set by prepare, zeroed by
     * prepareAndStart and destroy.
     */
    private var currentSeekTo: Long = 0
    //Wifi状态锁
    private var mWifiLock: WifiManager.WifiLock? = null
    //当前正在播放的音频信息
    private var currentPlayInfo: AudioInfoBean? = null

    //蓝牙点击事件接收处理
    private var bluetoothReceiver: HeadsetButtonReceiver? = null

    /**
     * 播放回掉,目前是0.7s更新一次
     */
    private val progressObservable = Consumer<Long> {
        // Progress is only read in STARTED or PAUSED, the states where position and duration are
        // meaningful for this player.
        if (mediaPlayer != null && (mediaPlayer?.getState() == CustomMediaPlayer.Status.STARTED
                        || mediaPlayer?.getState() == CustomMediaPlayer.Status.PAUSED)) {
            // Expects currentPlayInfo to have been set by prepareAndStart or seekToPlay before
            // playback began.
            audioStateCallBack?.onPlaying(mediaPlayer!!.getState(), currentPlayInfo!!, currentPosition, mediaPlayer!!.duration)
        }
    }
    /**
     * Holds one listener only; a second addCallBack replaces the first, so only the last
     * registered one gets events.
     */
    private var audioStateCallBack: IAudioStateCallBack? = null

    override fun addCallBack(audioStateCallBack: IAudioStateCallBack) {
        this.audioStateCallBack = audioStateCallBack
    }

    /**
     * Can be called repeatedly; a null or already disposed subscription is left alone.
     */
    private fun disposed() {
        disposable?.let {
            if (!it.isDisposed) it.dispose()
        }
    }

    /**
     * 获取当前正在播放的音频名字
     */
    private val currentPlayName: String
        get() = if (null != currentPlayInfo && !TextUtils.isEmpty(currentPlayInfo!!.audioName)) {
            currentPlayInfo!!.audioName
        } else ""

    /**
     * 获取播放时间进度
     */
    private val currentPosition: Int
        get() = if (null == mediaPlayer) {
            // Before init or after destroy there is no player, so the position is 0; states such
            // as IDLE or PREPARED also give 0.
            0
        } else if (mediaPlayer?.getState() == CustomMediaPlayer.Status.STARTED
                || mediaPlayer?.getState() == CustomMediaPlayer.Status.PAUSED) {
            mediaPlayer!!.currentPosition
        } else 0

    /**
     * Order: focus, then Wi-Fi lock, then a fresh progress timer, then start. onStartPlayer fires
     * only if isPlaying is true right after start, so a start that does not take effect reports
     * nothing.
     */
    @SuppressLint("CheckResult")
    private fun play() {
        mAudioFocusManager?.requestAudioFocus()
        //播放时申请WIFI锁，防止锁屏和休眠后音频播放中断
        mWifiLock?.acquire()

        disposed()
        disposable = timeTask.subscribe(progressObservable)
        mediaPlayer?.let {
            it.start()
            if (it.isPlaying) {
                audioStateCallBack?.onStartPlayer(currentPlayInfo!!)
            }
        }
    }

    /**
     * The lock is not reference-counted, so this one release drops it however many times play
     * acquired it.
     */
    private fun releaseWifiLock() {
        mWifiLock?.let {
            if (it.isHeld) {
                it.release()
            }
        }
    }


    /**
     * Restores the volume lowered by ducking and resumes only if the last pause came from a
     * transient loss; the flag is then cleared either way.
     */
    override fun audioFocusGrant() {
        //获得焦点
        setVolume(1.0f, 1.0f)
        if (isPausedByFocusLossTransient) {
            resume()
        }
        isPausedByFocusLossTransient = false
    }

    /**
     * A permanent loss pauses without marking for auto-resume. If already PAUSED it returns early
     * and keeps the flag, so a transient pause followed by a permanent loss still resumes on the
     * next grant.
     */
    override fun audioFocusLoss() {
        //失去焦点
        if (state == CustomMediaPlayer.Status.PAUSED) return

        pause()
        isPausedByFocusLossTransient = false
    }

    /**
     * If the user had already paused, this returns before setting the flag, so regaining focus
     * will not start playback the user stopped.
     */
    override fun audioFocusLossTransient() {
        //暂时失去焦点
        if (state == CustomMediaPlayer.Status.PAUSED) return

        pause()
        isPausedByFocusLossTransient = true
    }

    /**
     * Volume stays at half until audioFocusGrant sets it back to 1.0.
     */
    override fun audioFocusLossDuck() {
        //暂时失去焦点但是可以继续播放,但需要降低背景音
        setVolume(0.5f, 0.5f)
    }

    /**
     * Releases the player, unregisters the receiver (ignoring a receiver this context never
     * registered), abandons focus, drops the Wi-Fi lock and shuts the pool down.
     * ThreadPoolExecutor.shutdown still lets queued downloads finish. After this, init must be
     * called again before use.
     */
    override fun destroy() {
        disposed()
        currentSeekTo = 0
        isPrepareAndPlay = true
        mediaPlayer?.let {
            it.release()
            mediaPlayer = null
        }
        bluetoothReceiver?.let {
            try {
                context?.unregisterReceiver(it)
            } catch (e: IllegalArgumentException) {
                // not registered with this context
            }
        }
        bluetoothReceiver = null
        context = null
        mAudioFocusManager?.abandonAudioFocus()
        releaseWifiLock()
        mAudioFocusManager = null
        threadPoolExecutor?.let {
            it.shutdown()
        }
        threadPoolExecutor = null
        disposed()
    }

    /**
     * Returns 0 when there is no focus manager, that is before init or after destroy.
     */
    override fun getCurrentVolume(): Int = if (mAudioFocusManager == null) {
            0
        } else mAudioFocusManager!!.getCurrentVolume()

    override fun getDuration(): Int = if (mediaPlayer == null) {
            0
        } else mediaPlayer?.duration!!

    override fun getMaxVolume(): Int = if (mAudioFocusManager == null) {
            0
        } else mAudioFocusManager!!.getMaxVolume()

    /**
     * With no player, the state reports STOPPED rather than null.
     */
    override fun getState(): CustomMediaPlayer.Status = if (mediaPlayer != null) {
            mediaPlayer!!.getState()
        } else {
            CustomMediaPlayer.Status.STOPPED
        }

    /**
     * Safe to repeat only in part: an existing player is reused and the pool is kept, but the
     * focus manager and Wi-Fi lock are recreated, and the old receiver is unregistered before the
     * new one so events are not delivered twice.
     */
    override fun init(application: Application) {
        this.context = application

        if (mediaPlayer == null) {
            mediaPlayer = CustomMediaPlayer()
        }
        // Keeps the CPU awake during playback through MediaPlayer's wake mode; this needs the
        // WAKE_LOCK permission.
        mediaPlayer?.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK)
        // AudioAttributes exist from Lollipop on; older releases select the music stream type
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val attrs = AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
            mediaPlayer?.setAudioAttributes(attrs)
        } else {
            mediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
        }
        mediaPlayer?.setOnPreparedListener(this)
        mediaPlayer?.setOnCompletionListener(this)
        mediaPlayer?.setOnErrorListener(this)
        mediaPlayer?.setOnBufferingUpdateListener(this)
        mAudioFocusManager = AudioFocusManager(context!!, this)
        if (threadPoolExecutor == null) {
            // There are 2 core threads and a queue of 10. Threads beyond the core, up to 8, are
            // only added once the queue is full. Any further task is rejected, and that download
            // is then skipped.
            threadPoolExecutor = ThreadPoolExecutor(corePoolSize, maximumPoolSize, 1, TimeUnit.SECONDS, LinkedBlockingQueue(10))
        }

        val wm = context?.getSystemService(Context.WIFI_SERVICE) as WifiManager
        mWifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL, TAG)
        // Not reference-counted, so acquire in play and seekToPlay can repeat and a single release
        // still frees it.
        mWifiLock?.setReferenceCounted(false)

        bluetoothReceiver?.let {
            try {
                context?.unregisterReceiver(it)
            } catch (e: IllegalArgumentException) {
                // not registered with this context
            }
        }
        // Listens for Bluetooth connection-state changes and wired headset plug events.
        bluetoothReceiver = HeadsetButtonReceiver()
        val filter = IntentFilter()
        filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
        filter.addAction(Intent.ACTION_HEADSET_PLUG)
        context?.let {
            it.registerReceiver(bluetoothReceiver, filter)
        }

    }


    override fun onBufferingUpdate(player: MediaPlayer?, percent: Int) {

    }

    /**
     * Releases only the Wi-Fi lock; focus and the progress timer stay active. The duration is
     * passed as both position and total.
     */
    override fun onCompletion(player: MediaPlayer?) {
        releaseWifiLock()
        audioStateCallBack?.onCompletion(mediaPlayer!!.getState(), currentPlayInfo!!, mediaPlayer!!.duration, mediaPlayer!!.duration)
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not call onCompletion
     * afterwards; only what is forwarded, and extra is dropped.
     */
    override fun onError(player: MediaPlayer?, what: Int, extra: Int): Boolean {
        audioStateCallBack?.onError(what,"")
        return true
    }

    override fun onPrepared(player: MediaPlayer?) {
        AudioLogUtil.d("异步准备完成！")
        // prepareAndStart sets the flag true and plays at once; prepare sets it false, so the
        // player only seeks to currentSeekTo and waits.
        if (isPrepareAndPlay) {
            play()//准备完成直接播
        } else {
            seekTo(currentSeekTo)//准备完成 根据播放位置来确定是否seek定位
        }
    }

    /**
     * Only a STARTED player is paused; progress ticks stop, but focus and the Wi-Fi lock stay held
     * until stop or destroy.
     */
    override fun pause() {
        if (state == CustomMediaPlayer.Status.STARTED) {
            mediaPlayer?.let {
                it.pause()
                disposed()
                audioStateCallBack?.onPause(currentPlayInfo!!, currentPosition, mediaPlayer!!.duration)
            }
        }
    }

    /**
     * Loads a track without starting it. For example, prepare(bean, 30000) ends in onPrepared
     * seeking to 30000 ms, and a separate start such as seekToPlay is then needed. Any exception
     * deletes the track's cache entry and reports an error through the callback.
     */
    override fun prepare(audioInfoBean: AudioInfoBean, currentSeekTo: Long) {
        if (!TextUtils.isEmpty(audioInfoBean.audioUrl)) {
            try {
                reset(audioInfoBean)

                AudioLogUtil.d("audioInfoBean.audioUrl=" + audioInfoBean.audioUrl)
                if (isUseCache) {
                    val audioCache = AudioCacheUtils.instance().hasCache(audioInfoBean)
                    // Without a cache hit, the download runs beside playback, and the player
                    // streams the URL this time; a later call can then find the local file.
                    if (ObjectUtils.isEmpty(audioCache)) {
                        try {
                            threadPoolExecutor?.execute {
                                AudioCacheUtils.instance().downloadSingleMusic(audioInfoBean)
                            }
                        } catch (e: RejectedExecutionException) {
                            AudioLogUtil.d("download skipped: " + audioInfoBean.audioUrl)
                        }
                        mediaPlayer?.setDataSource(audioInfoBean.audioUrl)
                    } else {
                        AudioLogUtil.d("audioInfoBean.playCache=" + audioCache!!.localPath)
                        mediaPlayer?.setDataSource(audioCache.localPath)
                    }
                } else {
                    mediaPlayer?.setDataSource(audioInfoBean.audioUrl)
                }

                // Set before prepareAsync so that onPrepared sees the right mode and position.
                isPrepareAndPlay = false
                this.currentSeekTo = currentSeekTo
                mediaPlayer?.prepareAsync()
                audioStateCallBack?.onPrepare(audioInfoBean)
            } catch (e: Exception) {
                e.printStackTrace()
                // Drops a possibly broken cached file, so it is not picked again on the next
                // attempt.
                AudioCacheUtils.instance().deleteCache(audioInfoBean)
                audioStateCallBack?.onError(-38,"")
            }
        } else {
            audioStateCallBack?.onError(-38,"play path is null")
        }
    }

    /**
     * Like prepare, but it records currentPlayInfo, uses the track's isDownload flag instead of
     * isUseCache, and starts playing from 0 once prepared.
     */
    override fun prepareAndStart(audioInfoBean: AudioInfoBean) {
        this.currentPlayInfo = audioInfoBean
        if (!TextUtils.isEmpty(audioInfoBean.audioUrl)) {
            try {
                reset(audioInfoBean)

                AudioLogUtil.d("prepareAndStart ---------------> audioInfoBean.isDownload=${audioInfoBean.isDownload}，audioInfoBean.audioUrl=" + audioInfoBean.audioUrl)
                if (audioInfoBean.isDownload) {
                    val audioCache = AudioCacheUtils.instance().hasCache(audioInfoBean)
                    if (ObjectUtils.isEmpty(audioCache)) {
                        try {
                            threadPoolExecutor?.execute {
                                AudioCacheUtils.instance().downloadSingleMusic(audioInfoBean)
                            }
                        } catch (e: RejectedExecutionException) {
                            AudioLogUtil.d("download skipped: " + audioInfoBean.audioUrl)
                        }
                        mediaPlayer?.setDataSource(audioInfoBean.audioUrl)
                    } else {
                        AudioLogUtil.d("audioInfoBean.playCache=" + audioCache!!.localPath)
                        mediaPlayer?.setDataSource(audioCache.localPath)
                    }
                } else {
                    mediaPlayer?.setDataSource(audioInfoBean.audioUrl)
                }
                //准备完成的时候立即播放
                isPrepareAndPlay = true
                //记录准备完成播放位置
                currentSeekTo = 0
                mediaPlayer?.prepareAsync()
                audioStateCallBack?.onPrepare(audioInfoBean)
            } catch (e: Exception) {
                e.printStackTrace()
                AudioCacheUtils.instance().deleteCache(audioInfoBean)
                audioStateCallBack?.onError(-38,"")
            }
        } else {
            audioStateCallBack?.onError(-38,"play path is null")
        }
    }

    /**
     * reset returns MediaPlayer to the idle state, which setDataSource requires, so both prepare
     * paths call this first.
     */
    override fun reset(audioInfoBean: AudioInfoBean) {
        mediaPlayer?.reset()
        audioStateCallBack?.onReset(audioInfoBean)
    }

    /**
     * Acts only from PAUSED; play takes focus again and restarts the progress timer.
     */
    override fun resume() {
        if (state == CustomMediaPlayer.Status.PAUSED) {
            play()
            audioStateCallBack?.onResume()
        }
    }

    /**
     * The position is in milliseconds. From Android O, SEEK_CLOSEST seeks to the nearest frame,
     * not just a sync frame; older releases take an Int.
     */
    override fun seekTo(position: Long) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mediaPlayer?.seekTo(position, MediaPlayer.SEEK_CLOSEST)
        } else {
            mediaPlayer?.seekTo(position.toInt())
        }

    }

    /**
     * Same steps as play with a seek before start. There is no state check, so the player must
     * already be prepared, for example by prepare.
     */
    override fun seekToPlay(audioInfoBean: AudioInfoBean, position: Long) {
        this.currentPlayInfo = audioInfoBean
        mAudioFocusManager?.requestAudioFocus()
        mWifiLock?.acquire()
        disposed()
        disposable = timeTask.subscribe(progressObservable)
        mediaPlayer?.let {
            seekTo(position)
            it.start()
            if (it.isPlaying) {
                audioStateCallBack?.onStartPlayer(currentPlayInfo!!)
            }
        }
    }

    /**
     * Changes the system stream volume through the focus manager, not just this player's volume.
     */
    override fun setStreamVolume(streamType: Int, index: Int) {
        mAudioFocusManager?.setStreamVolume(streamType, index)
    }

    override fun setVolume(leftVolume: Float, rightVolume: Float) {
        mediaPlayer?.setVolume(leftVolume, rightVolume)
    }

    /**
     * Acts only in STARTED or PAUSED. A stopped MediaPlayer must be prepared again before it can
     * start, and both prepare paths do that by resetting first.
     */
    override fun stop() {
        if (state == CustomMediaPlayer.Status.STARTED || state == CustomMediaPlayer.Status.PAUSED) {
            mAudioFocusManager?.abandonAudioFocus()
            releaseWifiLock()
            mediaPlayer?.stop()
            audioStateCallBack?.onStop(currentPlayInfo!!)
        }
    }
}
