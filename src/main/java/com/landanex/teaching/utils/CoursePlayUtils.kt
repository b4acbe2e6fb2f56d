/*
 * Runs a guided training session made of groups of actions. Each group is expanded into a flat
 * queue of explain and training clips, which play one by one on a shared video view while
 * background music, a spoken countdown, drop sounds and count sounds play alongside. The single
 * instance from get() must receive init() before playCourse(): init() installs the video and audio
 * listeners, and playCourse() sets the course that almost every other method reads. After that,
 * the video completion callback moves the index through the queue and updates the millisecond
 * progress counters and per-group use records. It then starts the next clip, enters group rest
 * through the listener, or moves to the next group, while the countdown audio's progress callback
 * starts the entry that follows an explain clip. Pause, skip and previous/next group calls adjust
 * the same counters and flags, and release() resets them.
 */
package com.landanex.teaching.utils

import android.content.Context
import android.graphics.Bitmap
import com.landanex.business.utils.DataAcquisitionUtil
import com.landanex.common.utils.DateUtils
import com.landanex.common.utils.StringUtils
import com.landanex.teaching.bean.CourseActionsGroup
import com.landanex.teaching.bean.CourseTrainBean
import com.landanex.teaching.bean.CourseTrainUseRecordBean
import com.landanex.teaching.bean.PlayCourseTrainBean
import com.landanex.teaching.enums.CourseMediaPlayerType
import com.landanex.teaching.enums.CourseTrainActionType
import com.landanex.teaching.utils.viewholder.CourseTrainPlaViewHolder
import java.util.concurrent.CopyOnWriteArrayList

/**
 * All playback state lives in plain fields with no locking, and the two player utilities call back
 * into it through the listeners set in initListener().
 */
class CoursePlayUtils {
    /**
     * 当前处于第几组
     */
    private var curActionGroupPlayerIndex = 0

    /**
     * 动作组进度
     */
    var curActionGroupProgress = 0
        private set

    /**
     * 动作总进度有多个动作时使用
     */
    private var curActionGroupTotalProgress = 0

    /**
     * 当前处于第几个动作
     */
    private var curActionPlayerIndex = 0

    /**
     * 当前动作数
     */
    private var curActionCompletionNumber = 0

    /**
     * 当前动作进度
     */
    var curActionProgress = 0
        private set

    /**
     * 当前单元重复次数
     */
    private var curActionRepeatProgress = 0

    /**
     * 当前重复播放数
     */
    private var curActionRepeatCompletionNumber = 0

    /***动作总进度有多个动作时使用 */
    private var curActionTotalProgress = 0

    /**
     * 是否点击了上一组、下一组
     */
    private var isClickUpAndDown = false

    /**
     * 是否暂停播放
     */
    private var isClickPause = false

    /**
     * 是否读完倒计时。0没有；1播放中；2播放结束
     */
    private var isReadCountDownComplete = 0

    /**
     * 总播放时长
     */
    private var totalPlayTime = 0L

    /**
     * 当前播放时长
     */
    private var curPlayTime = 0L

    private var mContext: Context? = null

    /**
     * 当前播放的课程
     */
    private lateinit var mCourseTrainBean: CourseTrainBean
    /**
     * Receives the prepared, rest and course-finished events; it is null after release(), so the
     * ?. calls then do nothing.
     */
    private var mCourseTrainPlayListener: CourseTrainPlayListener? = null
    /**
     * Play queue for the current group only, rebuilt by getPlayTaskList() on each group change;
     * curActionPlayerIndex points into it. CopyOnWriteArrayList lets readers iterate while the
     * list is cleared and refilled without a ConcurrentModificationException.
     */
    private val taskList = CopyOnWriteArrayList<PlayCourseTrainBean>()
    /**
     * Action id of the last finished training clip, compared with the next queue entry in
     * onCompletion to count a new action when the id changes.
     */
    private var nowActionId = ""

    /**
     * 课程使用记录【动作组id为key】
     */
    var totalActionGroupMap: LinkedHashMap<String, CourseTrainUseRecordBean> = LinkedHashMap()
        /**
         * One record per group, keyed by group id in insertion order and filled by playCourse();
         * getCourseTrainUseRecord() expects the current group's key to exist.
         */
        private set

    /***
     * 训练开始时间
     */
    var trainStartTime: Long = 0
        private set

    /***
     * 训练结束时间
     */
    var trainEndTime: Long = 0
        private set

    companion object {
        @Volatile
        private var mCoursePlayUtils: CoursePlayUtils? = null

        /**
         * 获得实例单例模式时使用
         */
        fun get(): CoursePlayUtils {
            // The first check skips the lock once the instance exists; the second, inside the
            // lock, stops two threads that both passed the first check from each creating an
            // instance.
            if (mCoursePlayUtils == null) {
                synchronized(CoursePlayUtils::class.java) {
                    if (mCoursePlayUtils == null) {
                        mCoursePlayUtils = CoursePlayUtils()
                    }
                }
            }
            return mCoursePlayUtils!!
        }

        /***
         * 截取视频帧
         */
        const val SCREEN_SHOT_FRAME = 1
    }

    /**
     * 清除所有任务
     */
    private fun clearAll() {
        // Only the two indexes and the queue are reset here; the progress counters are reset by
        // release(), not by playCourse().
        curActionGroupPlayerIndex = 0
        curActionPlayerIndex = 0
        taskList.clear()
    }

    /**
     * 单个动作播放完成
     */
    private fun finishSingleActionPlay() {
        // Moving past the last entry is allowed: getNowActionPlayEntity() then keeps returning the
        // last entry, and onCompletion tests index >= size to detect the end of the group.
        curActionPlayerIndex++
    }

    /**
     * 获取训练项目使用记录
     *
     * @return
     */
    private fun getCourseTrainUseRecord(): CourseTrainUseRecordBean {
        // Refreshes the current group's record from the group bean and the current queue entry,
        // then returns it. The map entry must already exist, so this only works after
        // playCourse(). Several getters call it first so their totals include the live group.
        val groupBean = getNowActionGroupPlayEntity()
        val actionBean = getNowActionPlayEntity()
        val useRecordBean = totalActionGroupMap[groupBean.id]!!
        useRecordBean.exitActionId = actionBean.id
        useRecordBean.exitActionGroupId = groupBean.id
        useRecordBean.actionGroupPlayCount = groupBean.playCount
        useRecordBean.actionGroupActualPlayCount = groupBean.actualPlayCount
        useRecordBean.trainActionGroupVideoTime = groupBean.curTotalDuration
        useRecordBean.totalActionTrainVideoTime = groupBean.totalDuration
        useRecordBean.trainActionVideoTime = groupBean.curTotalDuration
        // Rates are percentages truncated to Int; for example, curTotalDuration 30000 of
        // totalDuration 60000 gives 50. They stay unchanged while no time has been played.
        if (useRecordBean.trainActionVideoTime > 0) {
            useRecordBean.actionPlayRate =
                (useRecordBean.trainActionVideoTime.toFloat() / useRecordBean.totalActionTrainVideoTime * 100).toInt()
        }
        // totalActionGroupTrainVideoTime was set in playCourse() from the same group's
        // totalDuration, so this rate ends up equal to actionPlayRate.
        if (useRecordBean.trainActionGroupVideoTime > 0) {
            useRecordBean.actionGroupPlayRate =
                (useRecordBean.trainActionGroupVideoTime
                    .toFloat() / useRecordBean.totalActionGroupTrainVideoTime * 100).toInt()
        }
        return useRecordBean
    }

    /**
     * 获取已完成动作数
     *
     * @return int
     */
    val actionCompletionNumber: Int
        get() = curActionCompletionNumber

    /**
     * 获取所有动作组的播放次数之和
     *
     * @return int
     */
    fun getActionGroupPlayCount(): Int {
        //学习次数
        getCourseTrainUseRecord()
        // Sums the per-group play counts after refreshing the live group; for example, counts 2, 1
        // and 0 give 3. Each count rises once per full pass of a group in onCompletion.
        var actionGroupPlayCount = 0
        for (key in totalActionGroupMap.keys) {
            val useRecordBean = totalActionGroupMap[key]!!
            actionGroupPlayCount += useRecordBean.actionGroupPlayCount
        }
        return actionGroupPlayCount
    }

    /**
     * 获取当前组播放实体
     *
     * @return [com.landanex.teaching.bean.CourseActionsGroup]
     */
    fun getNowActionGroupPlayEntity(): CourseActionsGroup {
        // Clamps to the last group once the index has gone past the end, as happens after
        // nextActionGroup() finishes the course, so callers still get a group.
        return if (curActionGroupPlayerIndex >= mCourseTrainBean.groups.size) {
            mCourseTrainBean.groups[mCourseTrainBean.groups.size - 1]
        } else {
            mCourseTrainBean.groups[curActionGroupPlayerIndex]
        }
    }

    /**
     * 获取当前组位置
     *
     * @return
     */
    val curGroupPosition: Int
        get() = curActionGroupPlayerIndex

    /**
     * 获取当前动作播放实体
     *
     * @return [com.landanex.teaching.bean.PlayCourseTrainBean]
     */
    fun getNowActionPlayEntity(): PlayCourseTrainBean {
        // Uses the same clamping for the queue: an index past the end returns the last entry. The
        // queue must hold at least one entry, otherwise size - 1 is -1.
        return if (curActionPlayerIndex >= taskList.size) {
            taskList[taskList.size - 1]
        } else {
            taskList[curActionPlayerIndex]
        }
    }

    /**
     * 获取播放时间进度
     *
     * @return int
     */
    fun getPlayRate(): Int {
        // Gives the percent of the whole course played: the played times of all groups, summed,
        // over courseTime. For example, records of 30000 and 60000 with courseTime 180000 give 50.
        getCourseTrainUseRecord()
        var playRate = 0
        for (key in totalActionGroupMap.keys) {
            val useRecordBean = totalActionGroupMap[key]!!
            playRate += useRecordBean.trainActionVideoTime
        }
        return (playRate.toFloat() / mCourseTrainBean.courseTime * 100).toInt()
    }

    /**
     * 获取持续时长毫秒
     *
     * @return long
     */
    val continuedDurationMillisecond: Long
        get() = totalPlayTime + curPlayTime

    /**
     * 获取持续时长
     *
     * @return int 单位 秒
     */
    val continuedDurationSecond: Int
        get() = ((totalPlayTime + curPlayTime) / 1000).toInt()

    /**
     * 初始化工具类
     *
     */
    fun init(mContext: Context, mCourseTrainPlayListener: CourseTrainPlayListener): CoursePlayUtils {
        this.mContext = mContext
        this.mCourseTrainPlayListener = mCourseTrainPlayListener
        // Must run before playCourse(). It stores the page listener, prepares the audio player and
        // the video view taken from the view holder, then installs the callbacks that drive the
        // session.
        CourseTrainMediaPlayerUtil.get().init(mContext)
        CourseTrainVideoViewUtil.get()
            .init(mContext, CourseTrainPlaViewHolder.get().getVideoView())
        initListener()
        return this
    }

    /**
     * 是否训练时长过半
     *
     * @return boolean
     */
    fun isHalfDone(): Boolean {
        // Strictly above half, so a rate of exactly 50 returns false.
        val playRate = getPlayRate()
        return playRate > 50
    }

    /**
     * 进入下一组动作
     *
     */
    fun nextActionGroup(isClickUpAndDown: Boolean = false, trainComplete: Boolean = false) {
        // Stored so the countdown start and stop below know the move came from a button; the
        // countdown progress callback sets it back to false.
        this.isClickUpAndDown = isClickUpAndDown
        //播放器跳转
        if (isClickUpAndDown && !trainComplete) {
            val groupBean = getNowActionGroupPlayEntity()
            //由于组动作进度是根据动作进度变化而变化，因此需要修改组动作进度
            curActionGroupProgress += groupBean.totalDuration
            // A skipped group counts as fully played on the group bar: its whole totalDuration is
            // added, for example 40000 even if only 10000 were watched. BGM keeps playing while
            // the other sounds stop.
            curActionGroupTotalProgress += groupBean.totalDuration
            CourseTrainPlaViewHolder.get().setActionGroupProgress(curActionGroupTotalProgress)
            CourseTrainPlaViewHolder.get().setCountdownView("",false)
            //停止组间休息倒计时，训练倒计时
            stopPlayAllAudio(false)
        } else {
            // On natural completion the sounds resume (the countdown only if armed), and the
            // finished groups' total grows by what this group's finished clips added up to.
            startPlayAllAudio()
            curActionGroupTotalProgress += curActionTotalProgress
        }
        // Saves the record of the group being left, before the index moves on.
        getCourseTrainUseRecord()
        curActionGroupPlayerIndex++
        setUpAndDownBtnState()
        // Past the last group the session ends; a button press here only stamps the end time and
        // does not report completion to the listener.
        if (curActionGroupPlayerIndex >= mCourseTrainBean.groups.size) {
            //如果是播放结束时间
            trainEndTime = System.currentTimeMillis()
            if (!isClickUpAndDown) {
                mCourseTrainPlayListener?.onCoursePlayCompleted()
            }
        } else {
            // Per-group counters restart at zero and the queue is rebuilt for the new index before
            // startPlay(), which then plays entry 0 of that queue.
            taskList.clear()
            curActionPlayerIndex = 0
            CourseTrainPlaViewHolder.get().setActionProgress(0)
            curActionProgress = 0
            curActionTotalProgress = 0
            curActionRepeatCompletionNumber = 0
            taskList.let { it.addAll(getPlayTaskList()) }
            startPlay()
        }
    }

    /**
     * 全部暂停
     *
     * @param isSaveThumb 是否保存缩略图
     */
    fun pauseAll(isSaveThumb: Boolean = false) {
        pauseVideo(isSaveThumb)
        stopPlayAllAudio()
        // Each pause stamps trainEndTime, so the end time reflects the last pause until a later
        // pause or the course end overwrites it.
        trainEndTime = System.currentTimeMillis()
    }

    /**
     * 播放课程训练
     *
     */
    fun playCourse(mCourseTrainBean: CourseTrainBean) {
        // The course must be set first, because the group bar, getPlayTaskList() and the clamping
        // getters all read it.
        this.mCourseTrainBean = mCourseTrainBean
        CourseTrainPlaViewHolder.get().setActionGroupMaxProgress(mCourseTrainBean.groups)
        // clearAll() puts the indexes back to group 0 and entry 0 before the queue is built.
        clearAll()
        taskList.addAll(getPlayTaskList())
        startPlay()
        trainStartTime = System.currentTimeMillis()
        //创建好课程使用记录对象
        for (actionGroup in mCourseTrainBean.groups) {
            // A fresh record per group replaces any record with the same id from an earlier
            // course; each record starts with the course id and the group's planned duration.
            val useRecordBean = CourseTrainUseRecordBean()
            useRecordBean.courseId = mCourseTrainBean.id
            useRecordBean.totalActionGroupTrainVideoTime = actionGroup.totalDuration
            totalActionGroupMap[actionGroup.id] = useRecordBean
        }
        // The listener gets group 0's record; the !! holds because the loop above just stored it.
        mCourseTrainPlayListener?.onPrepared(totalActionGroupMap[getNowActionGroupPlayEntity().id]!!)
        startPlayTrainBgmAudio()
        // Group 0 has no previous group, so back starts disabled.
        setUpAndDownBtnState()
    }

    /**
     * 播放上一组动作
     *
     */
    fun previousActionGroup(isClickUpAndDown: Boolean = false) {
        this.isClickUpAndDown = isClickUpAndDown
        //更新使用记录
        getCourseTrainUseRecord()
        val lastActionProgress: Int
        if (isClickUpAndDown) {
            CourseTrainPlaViewHolder.get().setCountdownView("",false)
            // On a button press, the action progress reached in the current group is remembered
            // and added to the restored group bar value below; otherwise nothing is added.
            lastActionProgress = curActionProgress
            stopPlayAllAudio(false)
        } else {
            lastActionProgress = 0
        }
        // When the move leaves the valid range, only the buttons are refreshed and nothing is
        // played.
        curActionGroupPlayerIndex--
        if (curActionGroupPlayerIndex < 0 || curActionGroupPlayerIndex >= mCourseTrainBean.groups.size) {
            setUpAndDownBtnState()
            return
        }
        taskList.clear()
        //恢复重新开始
        curActionPlayerIndex = 0
        CourseTrainPlaViewHolder.get().setActionProgress(0)
        val groupBean = getNowActionGroupPlayEntity()
        curActionProgress = 0
        curActionTotalProgress = curActionProgress
        curActionRepeatCompletionNumber = 0
        // Removes the returned-to group's duration from the finished total, so its bar restarts at
        // that group's start. Example: with 60000-ms groups, leaving the second group with a total
        // of 60000 gives 0 for the first.
        curActionGroupTotalProgress -= groupBean.totalDuration
        // Example: a total of 0 and a remembered progress of 20000 give 20000, while the bar
        // itself shows the total.
        curActionGroupProgress = curActionGroupTotalProgress + lastActionProgress
        CourseTrainPlaViewHolder.get().setActionGroupProgress(curActionGroupTotalProgress)
        taskList.addAll(getPlayTaskList())
        startPlay()
        setUpAndDownBtnState() //更新上一组，下一组按钮状态
    }

    /**
     * 释放所有资源
     *
     */
    fun release() {
        // Resets records, indexes, counters and both players, and lets go of the page (context,
        // listener, views). The course, curActionRepeatProgress and the start and end times are kept.
        totalActionGroupMap.clear()
        clearAll()
        CourseTrainVideoViewUtil.get()
            .release()
        CourseTrainMediaPlayerUtil.get()
            .release()
        CourseTrainPlaViewHolder.release()
        mContext = null
        mCourseTrainPlayListener = null
        curActionGroupProgress = 0
        curActionGroupTotalProgress = curActionGroupProgress
        curActionProgress = 0
        curActionTotalProgress = curActionProgress
        curActionCompletionNumber = 0
        curActionRepeatCompletionNumber = curActionCompletionNumber
        isClickUpAndDown = false
        isClickPause = false
        isReadCountDownComplete = 0
        totalPlayTime = 0
        curPlayTime = 0
    }

    /**
     * 设置是否点击了暂停
     *
     * @param isClickPause
     * @return
     */
    fun setIsClickPause(isClickPause: Boolean = false): CoursePlayUtils {
        // Read by startPlay(), startVideo() and every audio start, which hold playback back while
        // it is true; returns this for chaining.
        this.isClickPause = isClickPause
        return this
    }

    /**
     * 跳过动作说明
     */
    fun skipActionExplain(isSkip: Boolean = true) {
        // Acts only on an explain entry. isSkip is true for a user skip and false when the explain
        // clip simply ended (called from onCompletion).
        val actionPlayEntity = getNowActionPlayEntity()
        if (actionPlayEntity.isExplain) {
            actionPlayEntity.isSkip = isSkip
            // Arms the countdown. startPlayAllAudio() below starts the countdown audio only in
            // state 1, and the countdown's progress callback later advances past this explain
            // entry; the next entry is meanwhile loaded muted and paused at position 1.
            isReadCountDownComplete = 1
            CourseTrainPlaViewHolder.get().setSkipActionExplainView(false)
            //关闭说明视频
            CourseTrainVideoViewUtil.get()
                .videoStop()
            //播放训练视频
            taskList.getOrNull(curActionPlayerIndex + 1)?.let { startPlay(it.localAddress, 1, true, false) }
            //开启训练倒计时
            startPlayAllAudio()
        }
    }

    /**
     * 开始所有播放
     *
     */
    fun startAll(startPosition: Int = 0) {
        // Starts audio first, then video. startVideo() does not resume while the current entry is
        // a skipped explain clip, so during a countdown only audio resumes.
        startPlayAllAudio()
        startVideo(startPosition)
    }

    /**
     * 初始化监听器
     *
     */
    private fun initListener() {
        // The frame captured by pauseVideo() is shown over the video view; onStartPlay below hides
        // it again.
        VideoViewThumbUtil.get()
            .setVideoViewThumbListener(object : VideoViewThumbUtil.VideoViewThumbListener {
                override fun onCompletion(videoThumb: Bitmap?) {
                    CourseTrainPlaViewHolder.get().setVideoViewThumb(videoThumb)
                }
            })
        CourseTrainVideoViewUtil.get()
            .setVideoStateListener(object : CourseTrainVideoViewUtil.VideoStateListener {
                override fun onCompletion() {
                    // Runs when a clip ends. Explain clips hand over to the countdown. Training
                    // clips advance the counters and then either play the next entry, start group
                    // rest or move to the next group.
                    val actionPlayEntity = getNowActionPlayEntity()
                    val groupBean = getNowActionGroupPlayEntity()
                    CourseCacheUtils.get()
                        .updateCourseActionRecord(actionPlayEntity.localAddress)
                    if (actionPlayEntity.isExplain) {
                        // false marks the explain clip as ended rather than skipped; the countdown
                        // then starts the entry after it.
                        skipActionExplain(false)
                        DataAcquisitionUtil.instance
                            .finishExplain(
                                actionPlayEntity.name,
                                "第" + (curGroupPosition + 1) + "组",
                                getNowActionGroupPlayEntity().id,
                                curActionGroupProgress.toFloat(),
                                "${getPlayRate()}%"
                            )
                    } else {
                        nowActionId = actionPlayEntity.id
                        // curActionRepeatProgress drives the count readout in updateUI() and is
                        // reset in onPrepared() of the next explain clip.
                        curActionRepeatProgress++
                        curActionRepeatCompletionNumber++
                        curActionProgress =
                            actionPlayEntity.singleTrainVideoTime * curActionRepeatCompletionNumber
                        // Example: with singleTrainVideoTime 5000, after the third completion
                        // curActionProgress is 15000 and curActionTotalProgress has grown by 5000.
                        curActionTotalProgress += actionPlayEntity.singleTrainVideoTime
                        // Finished clips count at their nominal length in totalPlayTime, and the
                        // live position is cleared so continuedDurationMillisecond does not count
                        // this clip twice.
                        curPlayTime = 0
                        totalPlayTime += actionPlayEntity.singleTrainVideoTime
                        setDuration()
                        CourseTrainPlaViewHolder.get().setActionProgress(curActionProgress)
                        curActionGroupProgress =
                            if (curActionGroupPlayerIndex > 0) curActionGroupTotalProgress + curActionTotalProgress else curActionTotalProgress
                        CourseTrainPlaViewHolder.get().setActionGroupProgress(curActionGroupProgress)
                        finishSingleActionPlay()
                        // The index was moved first; reaching the queue size means every entry of
                        // the group has played.
                        if (curActionPlayerIndex >= taskList.size) {
                            //本组动作播放结束
                            curActionCompletionNumber++
                            //修改动作时长和计划量
                            groupBean.curTotalDuration = groupBean.totalDuration
                            // curTotalDuration is set to totalDuration, which makes the group's
                            // rates 100. actualPlayCount only goes from 0 to 1, while playCount
                            // counts every completion of the group.
                            if (groupBean.actualPlayCount == 0) {
                                groupBean.actualPlayCount++
                            }
                            groupBean.playCount++
                            DataAcquisitionUtil.instance
                                .finishMotion(
                                    getNowActionGroupPlayEntity().id, "第" + (curGroupPosition + 1) + "组",
                                    actionPlayEntity.id, actionPlayEntity.name,
                                    CourseTrainActionType.getValue(actionPlayEntity.categoryType),
                                    curActionGroupProgress.toFloat(), continuedDurationMillisecond.toFloat(),
                                    "" + (curActionProgress.toFloat() / groupBean.totalDuration * 100).toInt() + "%",
                                    "" + getPlayRate().toString() + "%"
                                )
                            // With rest time, the video stops, all sound including BGM pauses, and
                            // the listener is told the rest length. Nothing in this class advances
                            // from here, so leaving rest is up to the listener's side.
                            if (groupBean.groupRestDuration > 0) {
                                //判断是否有组休时间
                                //停止视频
                                CourseTrainVideoViewUtil.get()
                                    .videoStop()
                                val nextIndex = curActionGroupPlayerIndex + 1
                                // Preloads only when a next group exists; after the last group
                                // nothing is loaded.
                                if (nextIndex < mCourseTrainBean.groups.size) {
                                    //加载下一组视频
                                    val nextGroupBean =
                                        mCourseTrainBean.groups[nextIndex]
                                    // Loads the next group's first explain clip muted and paused
                                    // at position 1, so its frame shows during the rest. Without
                                    // an explain path nothing is loaded.
                                    val nextExplainAddress = nextGroupBean.actions[0].explainLocalAddress
                                    if (StringUtils.isNotEmpty(nextExplainAddress)) startPlay(
                                        nextExplainAddress!!, 1, true, false
                                    )
                                }
                                stopPlayAllAudio()
                                mCourseTrainPlayListener?.onEnterRest(groupBean.groupRestDuration)
                            } else {
                                //播放下一组
                                nextActionGroup()
                            }
                        } else {
                            //播放下一次
                            val nextActionPlayEntity = getNowActionPlayEntity()
                            // A change of action id means the queue moved to another action, which
                            // is counted once. All entries of one action share its id, including
                            // its explain entry, so repeats of the same clip do not count again.
                            if (nowActionId != nextActionPlayEntity.id) {
                                curActionCompletionNumber++
                            }
                            // Plays the entry at the index already advanced above.
                            startPlay()
                            updateUI()
                        }
                    }
                }

                // Runs when a clip is ready to play; for training clips the action bar maximum
                // becomes the group's totalDuration, because curActionProgress accumulates across
                // the whole group.
                override fun onPrepared() {
                    val courseActionsGroup = getNowActionGroupPlayEntity()
                    val actionPlayEntity = getNowActionPlayEntity()
                    updateUI()
                    // An explain clip resets curActionRepeatProgress, so the count readout of the
                    // following action starts again at 1.
                    if (!actionPlayEntity.isExplain) {
                        CourseTrainPlaViewHolder.get().setActionMaxProgress(courseActionsGroup.totalDuration)
                    } else {
                        //说明只做一次
                        curActionRepeatProgress = 0
                    }
                }

                // Receives position updates of the running clip in ms; explain clips move no
                // counters and only refresh the readouts.
                override fun onProgress(progress: Int) {
                    val courseActionsGroup = getNowActionGroupPlayEntity()
                    if (!getNowActionPlayEntity().isExplain) {
                        curPlayTime = progress.toLong()
                        //设置总时长
                        setDuration()
                        // Example: with two 5000-ms clips finished (a total of 10000) and position
                        // 2000, action progress is 12000; before the first completion the raw
                        // position is used.
                        curActionProgress =
                            if (curActionRepeatCompletionNumber > 0) curActionTotalProgress + progress else progress
                        CourseTrainPlaViewHolder.get().setActionProgress(curActionProgress)
                        // The group bar is the finished groups' total plus this group's progress,
                        // e.g. 60000 + 12000 = 72000; in group 0 it is the position plus the
                        // finished clips.
                        curActionGroupProgress =
                            if (curActionGroupPlayerIndex > 0) curActionGroupTotalProgress + curActionProgress else progress + curActionTotalProgress
                        // curTotalDuration follows the progress only until it reaches
                        // totalDuration. After a full pass it stays at the full value, so
                        // replaying a group does not lower its recorded time.
                        if (courseActionsGroup.curTotalDuration < courseActionsGroup.totalDuration) {
                            courseActionsGroup.curTotalDuration = curActionProgress
                        }
                        CourseTrainPlaViewHolder.get().setActionGroupProgress(curActionGroupProgress)
                    }
                    updateUI()
                }

                override fun onStartPlay() {
                    CourseTrainPlaViewHolder.get().setVideoViewThumbVisible(false)
                }

            })
        // Only the countdown type is handled; completion and prepared events do nothing.
        CourseTrainMediaPlayerUtil.get()
            .setMediaStateListener(object : CourseTrainMediaPlayerUtil.MediaStateListener {
                override fun onCompletion(type: String) {
                    if (CourseMediaPlayerType.COURSE_COUNT_DOWN_TYPE.key == type) {
                    }
                }

                override fun onPrepared(duration: Int, currentPosition: Int, type: String) {
                }

                override fun onProgress(currentPosition: Int, duration: Int, type: String) {
                    val timeStick = currentPosition.toFloat()
                    if (type == CourseMediaPlayerType.COURSE_COUNT_DOWN_TYPE.key) {
                        // Counts whole elapsed seconds of the countdown clip: 0 to 999 ms is 0,
                        // 1000 to 1999 ms is 1, and so on.
                        val time = (timeStick / 1000).toInt()
                        // Any countdown progress clears the button flag, so a later stop of the
                        // countdown is not treated as a group button press.
                        isClickUpAndDown = false
                        when (time) {
                            1 -> {
                                //倒计时显示3
                                CourseTrainPlaViewHolder.get()
                                    .setCountdownView("3", true)
                                isReadCountDownComplete = 1
                            }

                            2 -> {
                                //倒计时显示2
                                CourseTrainPlaViewHolder.get()
                                    .setCountdownView("2", true)
                                isReadCountDownComplete = 1
                            }

                            3 -> {
                                //倒计时显示1
                                CourseTrainPlaViewHolder.get()
                                    .setCountdownView("1", true)
                                isReadCountDownComplete = 1
                            }

                            // The countdown finishes at second 4. State 2 guards against the
                            // several progress callbacks that arrive within that second, so the
                            // index advances only once. Advancing moves past the explain entry,
                            // and startPlay() then plays the entry after it.
                            4 -> {
                                //倒计时结束，开启视频播放
                                if (isReadCountDownComplete != 2) {
                                    isReadCountDownComplete = 2
                                    CourseTrainPlaViewHolder.get()
                                        .setCountdownView("", false)
                                    finishSingleActionPlay()
                                    startPlay()
                                }
                            }

                            else -> {
                                // Second 0 and anything past 4 keep the countdown hidden.
                                CourseTrainPlaViewHolder.get()
                                    .setCountdownView("", false)
                            }
                        }
                    }
                }
            })
    }

    /**
     * 获取播放任务列表
     *
     * @return
     */
    private fun getPlayTaskList(): List<PlayCourseTrainBean> {
        // Builds the queue for the current group by repeating the whole action list
        // groupRepeatNumber times. Each action adds one explain entry when an explain path exists,
        // then actionUnitRepeatNumber × actionRepeatNumber training entries when a training path
        // exists. An out-of-range index or counts below 1 add nothing.
        val list = ArrayList<PlayCourseTrainBean>()
        if (curActionGroupPlayerIndex >= 0 && curActionGroupPlayerIndex < mCourseTrainBean.groups.size) {
            val groupBean =
                mCourseTrainBean.groups[curActionGroupPlayerIndex]
            val groupRepeatNumber = groupBean.groupRepeatNumber
            if (1 <= groupRepeatNumber) {
                var i = 1
                while (true) {
                    val nextI = i + 1
                    for (actionBean in groupBean.actions) {
                        // Example: groupRepeatNumber 2 and one action with both paths, unit 2 and
                        // repeat 3, adds 1 + 6 entries per pass, 14 in total, and the explain clip
                        // appears again on the second pass.
                        if (StringUtils.isNotEmpty(actionBean.explainLocalAddress)) {
                            list.add(
                                PlayCourseTrainBean(
                                    actionBean.id, actionBean.name,
                                    actionBean.categoryType, actionBean.explainVideoUrl,
                                    actionBean.explainVideoSize, actionBean.explainLocalAddress!!,
                                    true, actionBean.actionRepeatNumber,
                                    0, actionBean.actionUnitRepeatNumber,
                                    0, 0,
                                    actionBean.explainVideoTime, 0,
                                    false
                                )
                            )
                        }
                        if (StringUtils.isNotEmpty(actionBean.trainLocalAddress)) {
                            // Each training entry carries the single clip time trainVideoTime and
                            // the action's planned total of trainVideoTime × unit × repeat, e.g.
                            // 5000 × 2 × 3 = 30000; updateUI() turns that total into seconds.
                            val max = actionBean.actionUnitRepeatNumber * actionBean.actionRepeatNumber
                            if (1 <= max) {
                                var j = 1
                                while (true) {
                                    val nextJ = j + 1
                                    list.add(
                                        PlayCourseTrainBean(
                                            actionBean.id, actionBean.name,
                                            actionBean.categoryType, actionBean.trainVideoUrl,
                                            actionBean.trainVideoSize, actionBean.trainLocalAddress!!,
                                            false, actionBean.actionRepeatNumber,
                                            0, actionBean.actionUnitRepeatNumber,
                                            0,
                                            actionBean.trainVideoTime * actionBean.actionUnitRepeatNumber * actionBean.actionRepeatNumber,
                                            actionBean.trainVideoTime, 0,
                                            false
                                        )
                                    )
                                    // Counts from 1 up to max inclusive; the break ends the loop
                                    // after the last entry.
                                    if (j == max) break
                                    j = nextJ
                                }
                            }
                        }
                    }
                    if (i == groupRepeatNumber) break
                    i = nextI
                }
            }
        }
        return list
    }

    /**
     * 暂停本体视频播放
     *
     * @param isSaveThumb
     */
    private fun pauseVideo(isSaveThumb: Boolean) {
        // The position is read after pausing, so the captured frame matches what stays on screen;
        // the bitmap arrives through the thumbnail listener set in initListener().
        CourseTrainVideoViewUtil.get()
            .videoPause()
        if (isSaveThumb) {
            setVideoThumbnail(
                getNowActionPlayEntity().localAddress,
                CourseTrainVideoViewUtil.get()
                    .currentPosition.toLong()
            )
        }
    }

    /*** 设置持续时间*/
    private fun setDuration() {
        // Shows continuedDurationSecond, i.e. the finished clips' nominal time plus the live
        // position, formatted by DateUtils.
        CourseTrainPlaViewHolder.get().setTrainTime(DateUtils.getFormatTime(continuedDurationSecond))
    }

    /**
     * 设置上一组，下一组是否可以点击
     *
     */
    private fun setUpAndDownBtnState() {
        // Back is enabled only when the previous group is marked complete, so it is off in group
        // 0.
        val beforeEnabled =
            if (curActionGroupPlayerIndex == 0) false else mCourseTrainBean.groups
                .get(
                    curActionGroupPlayerIndex -
                            1
                ).isPlayComplete
        CourseTrainPlaViewHolder.get().setBackEnabled(beforeEnabled)
        // Forward is enabled only before the last group, and only once the current group is marked
        // complete. When the index has just passed the last group, the back check reads the last
        // group and forward is off.
        val nextEnabled =
            if (curActionGroupPlayerIndex >= mCourseTrainBean.groups.size - 1) false else mCourseTrainBean
                .groups
                .get(
                    curActionGroupPlayerIndex
                ).isPlayComplete
        CourseTrainPlaViewHolder.get().setForwardEnabled(nextEnabled)
    }

    /**
     * 设置视频缩略图
     *
     * @param url
     * @param frameId 截取位置
     */
    private fun setVideoThumbnail(url: String, frameId: Long = 1) {
        // frameId is the position handed to the thumbnail utility; pauseVideo() passes the current
        // playback position.
        VideoViewThumbUtil.get()
            .getVideoThumb(url, CourseTrainPlaViewHolder.get().getVideoView(), frameId)
    }

    /**
     * 开始播放
     *
     * @param startPosition
     */
    private fun startPlay(url: String = "",
                          startPosition: Int = 0,
                          isMuteStart: Boolean = false,
                          isAutoStart: Boolean = true
    ) {
        // A given url is played as is with the caller's options, which is how a clip is preloaded
        // muted and paused at position 1; otherwise the current queue entry is played.
        if (StringUtils.isNotEmpty(url)) {
            CourseTrainVideoViewUtil.get().startPlayer(
                url, startPosition, isMuteStart, isAutoStart
            )
        } else {
            val actionPlayEntity = getNowActionPlayEntity()
            // Shows the skip button for an explain clip that has not yet been skipped.
            if (actionPlayEntity.isExplain && !actionPlayEntity.isSkip) {
                CourseTrainPlaViewHolder.get().setSkipActionExplainView(true)
            }
            // While paused, the clip is loaded at position 1 without auto start, so a frame is
            // ready and playback waits for startAll().
            if (!isClickPause)
                CourseTrainVideoViewUtil.get().startPlayer(
                    actionPlayEntity.localAddress, startPosition, isMuteStart, isAutoStart
                ) else
                CourseTrainVideoViewUtil.get().startPlayer(
                    actionPlayEntity.localAddress, 1,
                    isMuteStart, false
                )
        }
    }

    /**
     * 开始播放所有音频
     *
     */
    private fun startPlayAllAudio() {
        // The countdown goes first and starts only if armed; BGM starts unless it is already
        // playing.
        startPlayTrainCountDownAudio()
        startPlayTrainBgmAudio()
    }

    /**
     * 播放背景音乐
     *
     */
    private fun startPlayTrainBgmAudio() {
        // Each sound start is skipped while paused or while that sound is already playing, so
        // repeated calls do not restart it.
        if (!isClickPause && CourseMediaPlayerType.COURSE_BGM_TYPE.let {
                !CourseTrainMediaPlayerUtil.get().isPlayer(
                    it.key
                )
            }) {
            CourseTrainMediaPlayerUtil.get()
                .audioStart(CourseMediaPlayerType.COURSE_BGM_TYPE.key)
        }
    }

    /**
     * 播放训练倒计时
     *
     */
    private fun startPlayTrainCountDownAudio() {
        // The countdown also needs state 1, set by the explain skip or by the countdown's own
        // ticks, so other calls to startPlayAllAudio() do not start a fresh countdown.
        if (!isClickPause && CourseMediaPlayerType.COURSE_COUNT_DOWN_TYPE.let {
                !CourseTrainMediaPlayerUtil.get().isPlayer(it.key)
            } && isReadCountDownComplete == 1) {
            CourseTrainMediaPlayerUtil.get()
                .audioStart(CourseMediaPlayerType.COURSE_COUNT_DOWN_TYPE.key,
                    isClickUpAndDown)
        }
    }

    /**
     * 播放水滴音效
     *
     */
    private fun startPlayTrainDropsAudio() {
        if (!isClickPause && CourseMediaPlayerType.COURSE_DROPS_TYPE.let {
                !CourseTrainMediaPlayerUtil.get().isPlayer(
                    it.key)
            }) {
            CourseTrainMediaPlayerUtil.get()
                .audioStart(CourseMediaPlayerType.COURSE_DROPS_TYPE.key)
        }
    }

    /**
     * 读数
     * @param index 当前动作次数
     */
    private fun startPlayTrainReadNumberAudio(index: String) {
        if (!isClickPause) {
            // Each count has its own player key, built from the type key, & and the number; count
            // 3 gives a key ending in &3.
            val mediaTypeKey: String = (CourseMediaPlayerType.COURSE_READ_NUMBER_TYPE.key + "&"
                + index)
            if (!CourseTrainMediaPlayerUtil.get().isPlayer(mediaTypeKey)) {
                CourseTrainMediaPlayerUtil.get().audioStart(mediaTypeKey)
            }
        }
    }

    /**
     * 播放10秒间隔停顿音效
     *
     */
    private fun startPlayTrainStick10SecondsAudio() {
        if (!isClickPause && CourseMediaPlayerType.COURSE_STICK_10_SECONDS_TYPE.let {
                !CourseTrainMediaPlayerUtil.get().isPlayer(
                    it.key)
            }) {
            CourseTrainMediaPlayerUtil.get()
                .audioStart(CourseMediaPlayerType.COURSE_STICK_10_SECONDS_TYPE.key)
        }
    }

    /**
     * 播放5秒间隔停顿音效
     *
     */
    private fun startPlayTrainStick5SecondsAudio() {
        if (!isClickPause && CourseMediaPlayerType.COURSE_STICK_5_SECONDS_TYPE.let {
                !CourseTrainMediaPlayerUtil.get().isPlayer(
                    it.key)
            }) {
            CourseTrainMediaPlayerUtil.get()
                .audioStart(CourseMediaPlayerType.COURSE_STICK_5_SECONDS_TYPE.key)
        }
    }

    /**
     * 开启主视频播放
     *
     * @param startPosition
     */
    private fun startVideo(startPosition: Int = 0) {
        // Resumes only when not paused, not already playing, and not on a skipped explain clip,
        // whose place is held by the countdown.
        if (!isClickPause) {
            val actionPlayEntity = getNowActionPlayEntity()
            if (!CourseTrainVideoViewUtil.get()
                    .isPlayer && !actionPlayEntity.isSkip) {
                CourseTrainVideoViewUtil.get().videoStart(startPosition)
            }
        }
    }

    /**
     * 暂停所有背景音
     *
     */
    private fun stopPlayAllAudio(autoStopBga: Boolean = true) {
        // With autoStopBga false (group button presses), the music keeps playing while every other
        // sound pauses.
        stopTrainCountDownAudio()
        if (autoStopBga) {
            stopPlayTrainBgmAudio()
        }
        stopPlayTrainDropsAudio()
        stopPlayTrainStick5SecondsAudio()
        stopPlayTrainStick10SecondsAudio()
        // The count sound to stop is found from the readout text currently shown.
        stopPlayTrainReadNumberAudio(CourseTrainPlaViewHolder.get().getActionWithPracticeTips())
    }

    /**
     * 暂停训练背景音乐
     *
     */
    private fun stopPlayTrainBgmAudio() {

        // Each stop pauses a sound only if it is playing.
        if (CourseMediaPlayerType.COURSE_BGM_TYPE.let {
                CourseTrainMediaPlayerUtil.get().isPlayer(
                    it.key)
            }) {
            CourseTrainMediaPlayerUtil.get()
                .audioPause(CourseMediaPlayerType.COURSE_BGM_TYPE.key)
        }
    }

    /**
     * 暂停水滴音效
     *
     */
    private fun stopPlayTrainDropsAudio() {

        if (CourseMediaPlayerType.COURSE_DROPS_TYPE.let {
                CourseTrainMediaPlayerUtil.get().isPlayer(
                    it.key)
            }) {
            CourseTrainMediaPlayerUtil.get()
                .audioPause(CourseMediaPlayerType.COURSE_DROPS_TYPE.key)
        }
    }

    /**
     * 停止播放读数
     *
     * @param index 当前动作次数
     */
    private fun stopPlayTrainReadNumberAudio(index: String) {
        val mediaTypeKey: String = (CourseMediaPlayerType.COURSE_READ_NUMBER_TYPE.key + "&"
                        + index)
        if (CourseTrainMediaPlayerUtil.get().isPlayer(mediaTypeKey))
        CourseTrainMediaPlayerUtil.get().audioPause(mediaTypeKey)
    }

    /**
     * 暂停10秒间隔停顿音效
     *
     */
    private fun stopPlayTrainStick10SecondsAudio() {
        if (CourseMediaPlayerType.COURSE_STICK_10_SECONDS_TYPE.let {
                CourseTrainMediaPlayerUtil.get().isPlayer(
                    it.key)
            }) {
            CourseTrainMediaPlayerUtil.get()
                    .audioPause(CourseMediaPlayerType.COURSE_STICK_10_SECONDS_TYPE.key)
        }
    }

    /**
     * 暂停5秒间隔停顿音效
     *
     */
    private fun stopPlayTrainStick5SecondsAudio() {

        if (CourseMediaPlayerType.COURSE_STICK_5_SECONDS_TYPE.let {
                CourseTrainMediaPlayerUtil.get().isPlayer(
                    it.key)
            }) {
            CourseTrainMediaPlayerUtil.get()
                .audioPause(CourseMediaPlayerType.COURSE_STICK_5_SECONDS_TYPE.key)
        }
    }

    /**
     * 停止训练倒计时
     *
     */
    private fun stopTrainCountDownAudio() {
        // The countdown is paused only while running (state 1). After a group button press it is
        // also disarmed and hidden, so it does not resume until armed again; on an ordinary pause
        // it stays armed and startPlayAllAudio() resumes it.
        if (CourseMediaPlayerType.COURSE_COUNT_DOWN_TYPE.let {
                CourseTrainMediaPlayerUtil.get().isPlayer(
                    it.key)
            } && isReadCountDownComplete == 1) {
            //暂停上一组、下一组时使用
            if (isClickUpAndDown) {
                isReadCountDownComplete = 0
                CourseTrainPlaViewHolder.get()
                    .setCountdownView("", false)
            }
            CourseTrainMediaPlayerUtil.get()
                .audioPause(CourseMediaPlayerType.COURSE_COUNT_DOWN_TYPE.key)
        }
    }

    /***
     * 更新页面
     */
    private fun updateUI() {
        // Refreshes the readouts only while the video is playing, and saves the current group's
        // record on each refresh.
        if (CourseTrainVideoViewUtil.get().isPlayer) {
            //视频播放中
            val actionPlayEntity = getNowActionPlayEntity()
            // Example: the second of five groups, on an action named Squat, shows 2/5 Squat.
            CourseTrainPlaViewHolder.get()
                .setActionGroupWithPracticeTips((curActionGroupPlayerIndex + 1).toString() + '/'  +
                    mCourseTrainBean.groups.size.toString() + ' ' +
                    actionPlayEntity.name)
            //保存记录
            getCourseTrainUseRecord()
            // Types 1 and 3 are read out in seconds; the other types are read out as repetition
            // counts.
            if (actionPlayEntity.categoryType == CourseTrainActionType.COURSE_ACTION_TYPE_1
                    .key || actionPlayEntity.categoryType == CourseTrainActionType.COURSE_ACTION_TYPE_3
                    .key) {
                CourseTrainPlaViewHolder.get()
                    .setActionWithPracticeRepeatTips("")
                //1,3时间单位秒为次
                if (actionPlayEntity.isExplain) {
                    //跳过和倒计时状态
                    val t: Int = (taskList.getOrNull(curActionPlayerIndex + 1)?.totalTrainVideoTime ?: 0) / 1000
                    // During an explain clip the next entry's planned total is shown, e.g. 30000
                    // ms as 30"; it shows 0 when there is no next entry.
                    CourseTrainPlaViewHolder.get()
                        .setActionWithPracticeTips("$t\"")
                } else {
                    //总训练时长（秒）
                    val v: Int = actionPlayEntity.totalTrainVideoTime / 1000
                    // v is the action's planned seconds and vCount the seconds reached in this
                    // group's action progress, both truncated; e.g. 30000 and 25400 give 30 and
                    // 25.
                    val vCount: Int = curActionProgress / 1000
                    if ((vCount > 0)
                        && (vCount.toString()
                                != CourseTrainPlaViewHolder.get().getActionWithPracticeTips())) {
                        startPlayTrainDropsAudio()
                        // With v 30 and vCount 25 five seconds remain, which triggers the 5-second
                        // cue for type 1; type 3 gets the 10-second cue when ten seconds remain.
                        if (v - vCount
                            == 5 && actionPlayEntity.categoryType == CourseTrainActionType
                                .COURSE_ACTION_TYPE_1
                                .key
                        ) {
                            startPlayTrainStick5SecondsAudio()
                        }
                        if (v - vCount == 10 && actionPlayEntity
                                .categoryType == CourseTrainActionType.COURSE_ACTION_TYPE_3.key
                        ) {
                            startPlayTrainStick10SecondsAudio()
                        }
                        CourseTrainPlaViewHolder.get().setActionWithPracticeTips("$vCount\"")
                    }
                }
            } else {
                if (actionPlayEntity.isExplain) {
                    // For a counted action, the explain clip shows the next entry's planned
                    // repetitions; e.g. unit 2 × repeat 3 shows 6.
                    val max: Int = taskList.getOrNull(curActionPlayerIndex + 1)?.run {
                        actionUnitRepeatNumber * actionPlayEntity.actionRepeatNumber
                    } ?: 0
                    CourseTrainPlaViewHolder.get()
                        .apply {
                            setActionWithPracticeTips(max.toString())
                            setActionWithPracticeRepeatTips("次")
                        }

                } else {
                    // The readout is the repetition in progress (finished clips + 1) out of unit ×
                    // repeat, e.g. 3/6; the number sound plays only when the shown number changes.
                    val vCount: String = (curActionRepeatProgress + 1).toString()
                    if ((vCount != CourseTrainPlaViewHolder.get().getActionWithPracticeTips())) {
                        startPlayTrainReadNumberAudio(vCount)
                    }
                    CourseTrainPlaViewHolder.get()
                        .let {
                            it.setActionWithPracticeTips(vCount)
                            it.setActionWithPracticeRepeatTips("/" + actionPlayEntity.actionUnitRepeatNumber *
                                    actionPlayEntity.actionRepeatNumber)
                        }
                }
            }
        }
    }

    /**
     * 课程训练播放监听
     *
     */
    interface CourseTrainPlayListener {
        /**
         * 当课程播放完成
         *
         */
        fun onCoursePlayCompleted()

        /**
         * 当播放准备就绪时调用
         *
         * @param courseTrainUseRecordBean
         */
        fun onPrepared(courseTrainUseRecordBean: CourseTrainUseRecordBean)

        /**
         * 进入休息
         *
         * @param restDuration 组间休息时长
         */
        fun onEnterRest(restDuration: Int)
    }
}
