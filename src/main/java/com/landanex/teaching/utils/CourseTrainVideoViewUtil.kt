/*
 * Drives one VideoView for course video playback and reports its state to a single
 * VideoStateListener. init stores the context and view. startPlayer sets the URI, calls videoStart
 * and then attaches the view's listeners. For a non-zero start, the seek-complete handler seeks
 * once more precisely to currentPosition and resumes if isPlayer is set. A main-thread ticker
 * refreshes currentPosition every 100 ms until pause, stop, completion or release removes it.
 * setVideoStateListener must be called first, because the lateinit listener is read without a
 * guard.
 */
package com.landanex.teaching.utils

import android.content.Context
import android.graphics.Color
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.MediaController
import android.widget.VideoView
import java.text.DecimalFormat
import java.util.Locale

/**
 * 课程播放工具类
 */
class CourseTrainVideoViewUtil {
    companion object {
        @Volatile
        private var instance: CourseTrainVideoViewUtil? = null
        /**
         * release sets instance back to null, so the next get() builds a fresh, unconfigured
         * object.
         */
        fun get(): CourseTrainVideoViewUtil {
            if (instance == null) {
                synchronized(CourseTrainVideoViewUtil::class.java) {
                    if (instance == null) {
                        instance = CourseTrainVideoViewUtil()
                    }
                }
            }
            return instance!!
        }
    }

    private var mContext: Context? = null
    private var mVideoView: VideoView? = null
    lateinit var mVideoStateListener: VideoStateListener
    private var audioDuration = 0
    /**
     * Last known position in ms: refreshed by the ticker, kept by videoPause and used as the
     * target of the precise second seek.
     */
    var currentPosition = 0
        private set

    var isPlayer = false
        private set
    private var path = ""
    /**
     * videoStart sets this false to arm one extra seek; the handler sets it true before that seek
     * so its own completion does not repeat it.
     */
    private var isRepeatSeek = true

    // =============================⬇️⬇️⬇️⬇️⬇️=============================进度定时器=============================⬇️⬇️⬇️⬇️⬇️============================= //

    private val DELAY_MILLIS = 100
    private val mHandler = Handler(Looper.getMainLooper())
    private val myRunnable = object : Runnable {
        override fun run() {
            mVideoView?.let {
                currentPosition = it.currentPosition
            }
            // Throws if setVideoStateListener was never called, since the field is lateinit.
            mVideoStateListener.onProgress(currentPosition)
            mHandler.postDelayed(this, DELAY_MILLIS.toLong())
        }
    }

    // =============================⬆️⬆️⬆️⬆️⬆️=============================进度定时器=============================⬆️⬆️⬆️⬆️⬆️============================= //

    /**
     * 初始化Listener
     */
    private fun initListener() {
        mVideoView?.apply {
            setOnPreparedListener { player ->
                // 添加播放的监听：seek完成监听、首帧监听
                player.setOnSeekCompleteListener {
                    // seek完成
                    // 首次执行到此时再精确seek到当前进度
                    if (!isRepeatSeek) {
                        isRepeatSeek = true
                        // The overload taking SEEK_CLOSEST exists from API 26 and lands on the
                        // exact frame; older versions use the plain seekTo.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            player.seekTo(currentPosition.toLong(), MediaPlayer.SEEK_CLOSEST)
                        } else {
                            player.seekTo(currentPosition)
                        }
                    }
                    // 暂停状态更新也会调用到此处
                    if (isPlayer) {
                        // Inside apply, this is the VideoView, so after any seek the view restarts
                        // while isPlayer is true.
                        this.start()
                    }
                }
                // 第一帧
                player.setOnInfoListener(object : MediaPlayer.OnInfoListener {
                    override fun onInfo(mediaPlayer: MediaPlayer?, what: Int, extra: Int): Boolean {
                        // On the first rendered frame the listener is told playback has visibly
                        // begun, and the view's background is cleared so the video shows.
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            mVideoStateListener.onStartPlay()
                            this@apply.setBackgroundColor(Color.TRANSPARENT)
                        }
                        return true
                    }
                })

                // 准备就绪
                mVideoStateListener.onPrepared()
                audioDuration = duration
                player.isLooping = false
            }
            setOnErrorListener { player, what, extra ->
                println("xyz===>$what----$extra")
                // Returning true tells VideoView the error is handled, so it shows no error
                // dialog.
                true
            }
            setOnTouchListener { v, event ->
                // 禁止播放器暂停、播放
                false
            }
            setOnCompletionListener {
                stopVideoProgress()
                mVideoStateListener.onCompletion()
            }
        }
    }

    /**
     * 启动视频进度
     */
    private fun startVideoProgress() {
        mHandler.removeCallbacks(myRunnable)
        mHandler.postDelayed(myRunnable, 0)
    }

    /**
     * 停止视频进度
     */
    private fun stopVideoProgress() {
        mHandler.removeCallbacks(myRunnable)
    }

    /**
     * 初始化
     */
    fun init(mContext: Context?, videoView: VideoView) {
        this.mContext = mContext
        this.mVideoView = videoView
    }

    /**
     * 显示文件大小
     */
    fun readableStorageSize(vol: Long): String {
        var dvol = vol.toFloat()
        val unit = arrayOf("B", "KB", "MB", "GB", "TB", "PB")

        var index = 0
        // Divides by 1024 while the value exceeds 1000, stopping at PB. Example: 1,500,000 becomes
        // 1464.84, then 1.43, giving "1.43MB"; 1,010 gives "0.99KB", because the test uses 1000
        // rather than 1024.
        while (dvol > 1000 && index < 5) {
            index += 1
            dvol /= 1024
        }

        val df = DecimalFormat("###,###,###.##")
        return String.format(Locale.ENGLISH, "%s%s", df.format(dvol.toDouble()), unit[index])
    }

    /**
     * 释放资源
     */
    fun release() {
        mVideoView?.let {
            it.suspend()
        }
        stopVideoProgress()
        instance = null
    }

    /**
     * 设置监听
     */
    fun setVideoStateListener(mVideoStateListener: VideoStateListener) {
        this.mVideoStateListener = mVideoStateListener
    }

    /**
     * 视频播放
     *
     * @param path            视频地址
     * @param startPosition   开始位置
     */
    fun startPlayer(path: String, startPosition: Int, paused: Boolean, isPlayer: Boolean) {
        // videoStart overwrites this with !paused whenever startPosition is 0 or more, so the
        // argument stands only for a negative startPosition.
        this.isPlayer = isPlayer
        mVideoView?.let {
            val mc = MediaController(mContext)
            mc.visibility = View.GONE
            this.path = path
            it.setMediaController(mc)
            it.setVideoURI(Uri.parse(path))
            videoStart(startPosition, paused)
        }
        // Listeners are attached after the URI is set; VideoView prepares asynchronously, so they
        // are normally in place before preparation finishes.
        initListener()
    }

    /**
     * 视频暂停 或 停止
     */
    fun videoPause() {
        mVideoView?.let {
            stopVideoProgress()
            isPlayer = false
            it.pause()
            // Keeps the earlier saved position when the view reports 0, for example when paused
            // before playback began.
            if (it.currentPosition > 0) {
                currentPosition = it.currentPosition
            }
        }
    }

    /**
     * 视频开始播放或开始播放
     */
    fun videoStart(startPosition: Int = 0, paused: Boolean = false) {
        mVideoView?.let {
            // A negative startPosition does nothing, not even start the ticker.
            if (startPosition >= 0) {
                isPlayer = !paused
                isRepeatSeek = false
                if (startPosition == 0) {
                    if (!paused) {
                        it.start()
                    }
                } else {
                    // A non-zero start only seeks here; the seek-complete handler starts playback
                    // if isPlayer is set, and its second seek targets currentPosition, not
                    // startPosition directly.
                    it.seekTo(startPosition)
                }
                startVideoProgress()
            }
        }
    }

    /**
     * 视频停止播放
     */
    fun videoStop() {
        mVideoView?.let {
            stopVideoProgress()
            isPlayer = false
            it.stopPlayback()
        }
    }

    // =============================⬇️⬇️⬇️⬇️⬇️=============================事件回调=============================⬇️⬇️⬇️⬇️⬇️============================= //

    /**
     * 播放器状态监听
     */
    interface VideoStateListener {
        /**
         * 完成回调 / 一轮播放完成
         */
        fun onCompletion()

        /**
         * 准备就绪
         */
        fun onPrepared()

        /**
         * 开始播放
         */
        fun onStartPlay()

        /**
         * 进度回调
         */
        fun onProgress(position: Int)
    }

    // =============================⬆️⬆️⬆️⬆️⬆️=============================事件回调=============================⬆️⬆️⬆️⬆️⬆️============================= //
}
