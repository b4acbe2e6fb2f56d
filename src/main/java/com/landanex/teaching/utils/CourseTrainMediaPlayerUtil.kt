/*
 * Plays a fixed set of bundled course sounds, one MediaPlayer per sound, each found by a string
 * key. init stores the context, builds a CourseAudioBean for each raw resource (a looping
 * background track, four cues and twenty numbered counts) and then creates a player for each bean
 * under the same key. setMediaStateListener must come after init, because it attaches the prepared
 * and completion callbacks only to players that already exist. audioStart and audioPause toggle
 * each bean's isPlayer flag; a main-thread ticker reports progress every 100 ms for flagged sounds
 * until none is flagged, and release tears everything down.
 */
package com.landanex.teaching.utils

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import com.landanex.teaching.R
import com.landanex.teaching.bean.CourseAudioBean
import com.landanex.teaching.enums.CourseMediaPlayerType
import java.util.HashMap

/**
 * 课程播放工具类
 */
class CourseTrainMediaPlayerUtil {
    companion object {
        /**
         * Volatile makes the instance written inside the lock visible to threads reading it in the
         * unlocked first check.
         */
        @Volatile
        private var instance: CourseTrainMediaPlayerUtil? = null
        /**
         * The second null check inside the lock means two threads racing past the first check
         * still create only one object.
         */
        fun get(): CourseTrainMediaPlayerUtil {
            if (instance == null) {
                synchronized(CourseTrainMediaPlayerUtil::class.java) {
                    if (instance == null) {
                        instance = CourseTrainMediaPlayerUtil()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Set by init and cleared by release; MediaPlayer.create reads it, so init must run before any
     * player is built.
     */
    private var mContext: Context? = null

    /**
     * Every call goes through ?., so with no listener set, callbacks and progress reports are
     * silently skipped.
     */
    private var mMediaStateListener: MediaStateListener? = null

    // =============================⬇️⬇️⬇️⬇️⬇️=============================音频id=============================⬇️⬇️⬇️⬇️⬇️============================= //

    /**
     * 1、背景音乐
     */
    private val courseBgm = R.raw.course_bgm

    /**
     * 2、3、2、1顾名思义
     */
    private val courseCountDown = R.raw.course_countdown_321

    /**
     * 3、滴答滴答顾名思义
     */
    private val dropsCountDown = R.raw.course_drops

    /**
     * 4、5秒三段起来顾名思义
     */
    private val stick5Seconds = R.raw.stick_5_seconds

    /**
     * 5、10秒三段起来顾名思义
     */
    private val stick10Seconds = R.raw.stick_10_seconds

    /**
     * 6、读数
     *
     * （1-20：第0-19下）
     */
    private val readNumber = intArrayOf(
        R.raw.course_read_number_1,
        R.raw.course_read_number_2,
        R.raw.course_read_number_3,
        R.raw.course_read_number_4,
        R.raw.course_read_number_5,
        R.raw.course_read_number_6,
        R.raw.course_read_number_7,
        R.raw.course_read_number_8,
        R.raw.course_read_number_9,
        R.raw.course_read_number_10,
        R.raw.course_read_number_11,
        R.raw.course_read_number_12,
        R.raw.course_read_number_13,
        R.raw.course_read_number_14,
        R.raw.course_read_number_15,
        R.raw.course_read_number_16,
        R.raw.course_read_number_17,
        R.raw.course_read_number_18,
        R.raw.course_read_number_19,
        R.raw.course_read_number_20
    )

    // =============================⬆️⬆️⬆️⬆️⬆️=============================音频id=============================⬆️⬆️⬆️⬆️⬆️============================= //

    // =============================⬇️⬇️⬇️⬇️⬇️=============================数据容器及数据=============================⬇️⬇️⬇️⬇️⬇️============================= //

    /**
     * 课程音频状态: 数据
     */
    private val totalAudioMap = HashMap<String, CourseAudioBean>()

    /**
     * 音频容器
     */
    private val totalMediaPlayerMap = HashMap<String, MediaPlayer>()

    // =============================⬆️⬆️⬆️⬆️⬆️=============================数据容器及数据=============================⬆️⬆️⬆️⬆️⬆️============================= //

    // =============================⬇️⬇️⬇️⬇️⬇️=============================进度定时器=============================⬇️⬇️⬇️⬇️⬇️============================= //

    private val DELAY_MILLIS = 100
    /**
     * Bound to the main looper, so the ticker and its reports run on the UI thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Self-reposting loop: it keeps running until removeCallbacks is called, even if no sound is
     * still flagged.
     */
    private val myRunnable = object : Runnable {
        override fun run() {
            for (key in totalAudioMap.keys) {
                val courseAudioBean = totalAudioMap[key]!!
                if (courseAudioBean.isPlayer) {
                    // Relies on initMediaPlayerData having put a player under every audio key.
                    val mediaPlayer = totalMediaPlayerMap[key]!!
                    // Position and duration are in milliseconds, as MediaPlayer gives them, tagged
                    // with the key so one listener can tell sounds apart.
                    mMediaStateListener?.onProgress(mediaPlayer.currentPosition, mediaPlayer.duration, key)
                }
            }
            mHandler.postDelayed(this, DELAY_MILLIS.toLong())
        }
    }

    // =============================⬆️⬆️⬆️⬆️⬆️=============================进度定时器=============================⬆️⬆️⬆️⬆️⬆️============================= //

    /**
     * 初始化音频资源
     */
    private fun initAudioData() {
        // 背景音乐
        totalAudioMap[CourseMediaPlayerType.COURSE_BGM_TYPE.key] =
            CourseAudioBean(CourseMediaPlayerType.COURSE_BGM_TYPE.key, courseBgm, isLooping = true)
        // 2、3、2、1顾名思义
        totalAudioMap[CourseMediaPlayerType.COURSE_COUNT_DOWN_TYPE.key] =
            CourseAudioBean(CourseMediaPlayerType.COURSE_COUNT_DOWN_TYPE.key, courseCountDown)
        // 3、滴答滴答顾名思义
        totalAudioMap[CourseMediaPlayerType.COURSE_DROPS_TYPE.key] =
            CourseAudioBean(CourseMediaPlayerType.COURSE_DROPS_TYPE.key, dropsCountDown)
        // 4、5秒三段起来顾名思义
        totalAudioMap[CourseMediaPlayerType.COURSE_STICK_5_SECONDS_TYPE.key] =
            CourseAudioBean(CourseMediaPlayerType.COURSE_STICK_5_SECONDS_TYPE.key, stick5Seconds)
        // 5、10秒三段起来顾名思义
        totalAudioMap[CourseMediaPlayerType.COURSE_STICK_10_SECONDS_TYPE.key] =
            CourseAudioBean(CourseMediaPlayerType.COURSE_STICK_10_SECONDS_TYPE.key, stick10Seconds)
        // 6、读数
        for (i in 1..readNumber.size) {
            // 逐个更换key
            val key = CourseMediaPlayerType.COURSE_READ_NUMBER_TYPE.key + "&" + i
            // Keys are the count type's key, an ampersand and the count, so i = 1 maps to
            // readNumber[0] and i = 20 to readNumber[19]; callers must build keys the same way.
            totalAudioMap[key] = CourseAudioBean(key, readNumber[i - 1])
        }
        // Players are built only after every bean is in the map, so each key gets one player.
        initMediaPlayerData()
    }

    /**
     * 初始化Listener
     */
    private fun initListener() {
        // Only players created by init get listeners; if this runs before init, the map is empty
        // and nothing is attached.
        for (key in totalMediaPlayerMap.keys) {
            // Handles any later prepare; looping is copied from the bean so the background track
            // repeats.
            totalMediaPlayerMap[key]?.setOnPreparedListener { mp ->
                val courseAudioBean = totalAudioMap[key]!!
                mp.isLooping = courseAudioBean.isLooping
                mMediaStateListener?.onPrepared(mp.currentPosition, mp.duration, key)
            }
            // MediaPlayer.create returns an already prepared player, so apply looping and report now.
            val player = totalMediaPlayerMap[key]!!
            player.isLooping = totalAudioMap[key]!!.isLooping
            // The listener was only just stored, so onPrepared fires synchronously here, once per
            // key, during setMediaStateListener.
            mMediaStateListener?.onPrepared(player.currentPosition, player.duration, key)
            // Acts only while the bean is flagged, so a sound that was paused, or never started
            // through audioStart, does not report completion.
            totalMediaPlayerMap[key]?.setOnCompletionListener { mp ->
                if (isPlayer(key)) {
                    val courseAudioBean = totalAudioMap[key]!!
                    if (!courseAudioBean.isLooping) {
                        // Rewinding a finished one-shot sound lets a later audioStart without the
                        // restart flag play it from the beginning.
                        mp.seekTo(0)
                    }
                    mMediaStateListener?.onCompletion(key)
                    val courseAudioBean1 = totalAudioMap[key]!!
                    // The flag is cleared before stopAudioPlayerProgress so that check sees this
                    // sound as stopped; the ticker keeps running if another sound is still
                    // flagged.
                    courseAudioBean1.isPlayer = false
                    stopAudioPlayerProgress()
                }
            }
        }
    }

    /**
     * 创建每个音轨数据
     */
    private fun initMediaPlayerData() {
        for (key in totalAudioMap.keys) {
            val courseAudioBean = totalAudioMap[key]!!
            // Each player is stored under its bean's key, which is the key audioStart, audioPause
            // and isPlayer take.
            totalMediaPlayerMap[key] = MediaPlayer.create(mContext, courseAudioBean.resId)
        }
    }

    /**
     * 启动音频进度
     */
    private fun startAudioPlayerProgress() {
        // Any pending copy is removed first, so only one loop runs at a time.
        mHandler.removeCallbacks(myRunnable)
        // Zero delay runs the first report on the next main-looper turn.
        mHandler.postDelayed(myRunnable, 0)
    }

    /**
     * 停止音频进度
     */
    private fun stopAudioPlayerProgress() {
        var isPlay = false
        for (key in totalAudioMap.keys) {
            val courseAudioBean = totalAudioMap[key]!!
            if (courseAudioBean.isPlayer) {
                isPlay = true
                break
            }
        }
        // The ticker is removed only when no bean is flagged. Example: with the background track
        // and the 3-2-1 cue both playing, pausing the cue leaves the ticker running for the
        // background track.
        if (!isPlay) {
            mHandler.removeCallbacks(myRunnable)
        }
    }

    /**
     * 是否正在播放中
     */
    fun isPlayer(type: String): Boolean {
        // Unknown keys, including every key after release has emptied the map, count as not
        // playing.
        return if (totalAudioMap.containsKey(type)) {
            val courseAudioBean = totalAudioMap[type]!!
            courseAudioBean.isPlayer
        } else {
            false
        }
    }

    /**
     * 初始化
     */
    fun init(mContext: Context) {
        // Must precede setMediaStateListener and any audioStart, since both use the maps filled
        // here.
        this.mContext = mContext
        initAudioData()
    }

    /**
     * 设置监听
     */
    fun setMediaStateListener(mMediaStateListener: MediaStateListener) {
        this.mMediaStateListener = mMediaStateListener
        // Runs on every call, so setting a listener again replaces the players' callbacks rather
        // than adding to them.
        initListener()
    }

    /**
     * 启动音频播放
     *
     * @param type                音频类型
     * @param isPlayer      是否从头开始播放
     */
    fun audioStart(type: String, isPlayer: Boolean = false) {
        // A key with no player is ignored, and the ticker is not started.
        if (totalMediaPlayerMap.containsKey(type)) {
            val mp = totalMediaPlayerMap[type]
            if (mp != null) {
                // Here isPlayer means restart: it rewinds to 0 first; otherwise playback resumes
                // from the current position.
                if (isPlayer) {
                    mp.seekTo(0)
                }
                mp.start()
                val courseAudioBean = totalAudioMap[type]!!
                // Flagging the bean is what makes the ticker report this sound and the completion
                // listener act on it.
                courseAudioBean.isPlayer = true
            }
            startAudioPlayerProgress()
        }
    }

    /**
     * 暂停音频播放
     *
     * @param type                音频类型
     */
    fun audioPause(type: String) {
        if (totalMediaPlayerMap.containsKey(type)) {
            val mp = totalMediaPlayerMap[type]
            if (mp != null) {
                mp.pause()
                val courseAudioBean = totalAudioMap[type]!!
                // The flag is cleared before stopAudioPlayerProgress, so the check treats this
                // sound as stopped.
                courseAudioBean.isPlayer = false
            }
            stopAudioPlayerProgress()
        }
    }

    /**
     * 释放资源
     */
    fun release() {
        // Every player is stopped and released; afterwards the maps are empty, so audioStart and
        // audioPause ignore every key until init runs again.
        for (key in totalMediaPlayerMap.keys) {
            val mp = totalMediaPlayerMap[key]!!
            mp.stop()
            mp.release()
        }
        mHandler.removeCallbacks(myRunnable)
        // The singleton itself stays; only its state is reset.
        totalAudioMap.clear()
        totalMediaPlayerMap.clear()
        mContext = null
    }

    // =============================⬇️⬇️⬇️⬇️⬇️=============================事件回调=============================⬇️⬇️⬇️⬇️⬇️============================= //

    /**
     * 播放器状态监听
     */
    interface MediaStateListener {
        /**
         * 完成回调 / 一轮播放完成
         *
         * @param type        音频类型
         */
        fun onCompletion(type: String)

        /**
         * 准备就绪
         *
         * @param position    当前进度
         * @param duration    总长度
         * @param type        音频类型
         */
        fun onPrepared(position: Int, duration: Int, type: String)

        /**
         * 进度回调
         *
         * @param position    当前进度
         * @param duration    总长度
         * @param type        音频类型
         */
        fun onProgress(position: Int, duration: Int, type: String)
    }

    // =============================⬆️⬆️⬆️⬆️⬆️=============================事件回调=============================⬆️⬆️⬆️⬆️⬆️============================= //
}
