/*
 * Runs the playback screen of a training course. The course comes in through the intent and goes
 * to the CoursePlayUtils singleton and the CourseTrainPlaViewHolder singleton. This activity is
 * their listener for the rest, prepared and completed callbacks. Taps on pause, continue, skip,
 * previous/next and exit call into CoursePlayUtils and also report analytics through
 * DataAcquisitionUtil. Rest periods are counted down once per second by a Handler that holds the
 * activity through a weak reference. Exiting or finishing builds a usage record from
 * CoursePlayUtils' counters and posts it through the view model. Its observed result leads either
 * to the result web page or to a quit-feedback dialog, and then the activity closes.
 */
package com.landanex.teaching.activity

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landanex.business.enums.CourseTrainOperationActionBtnType
import com.landanex.business.utils.DataAcquisitionUtil
import com.landanex.business.utils.H5TransformUtil
import com.landanex.common.aroute.RouteUtil
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.event.ScreenStateEvent
import com.landanex.common.ext.parseState
import com.landanex.common.ext.setOnclick
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.ParamsUtils
import com.landanex.common.widget.circleProgress.CircleProgress
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import com.landanex.device.gather.util.BuriedErrorMsgUtils
import com.landanex.teaching.R
import com.landanex.teaching.bean.CoursePlayRecordBean
import com.landanex.teaching.bean.CourseTrainBean
import com.landanex.teaching.bean.CourseTrainUseRecordBean
import com.landanex.teaching.bean.CourseTrainUseRecordParamsBean
import com.landanex.teaching.databinding.ActivityTeachingPlayerBinding
import com.landanex.teaching.enums.CourseTrainActionType
import com.landanex.teaching.utils.CoursePlayUtils
import com.landanex.teaching.utils.CourseTrainVideoViewUtil
import com.landanex.teaching.utils.PictureSelectorDialogUtils
import com.landanex.teaching.utils.viewholder.CourseSignOutDialogViewHolder
import com.landanex.teaching.utils.viewholder.CourseTrainPlaViewHolder
import com.landanex.teaching.viewmodel.request.CourseTrainPlayViewModel
import kotlinx.android.synthetic.main.activity_course_train_play.*
import kotlinx.android.synthetic.main.include_course_rest.*

import java.lang.ref.WeakReference

/**
  *Describe: 课程播放页面
  */
class CourseTrainPlayActivity : TopBarBaseActivity<CourseTrainPlayViewModel, ActivityTeachingPlayerBinding>(),
    CoursePlayUtils.CourseTrainPlayListener {

    //加载所有课程传递进来的实体
    private var mCourseTrainBean: CourseTrainBean? = null

    //课程使用记录
    private var mCourseTrainUseRecord: CourseTrainUseRecordBean? = null
    /**
     * Set only by a successful add-record result. The feedback observer and
     * showCourseSignOutSubmitOpinionDialog read it with !!, so they must run only after that
     * result has arrived.
     */
    var mCoursePlayRecordBean: CoursePlayRecordBean? = null

    /**
     * Created in initView. startRest and clearCourseTrainRest both use it, so they assume initView
     * has already run.
     */
    private lateinit var mHandler: LooperHandler
    /**
     * The message 'what' that the handler treats as a rest-countdown tick. Any other message is
     * ignored.
     */
    private val COUNTDOWN_TIME_CODE = 99999
    /**
     * Interval between countdown ticks, in milliseconds.
     */
    private val DELAY_MILLIS = 1000
    /**
     * Remaining rest seconds. onEnterRest sets it, each handler tick lowers it by one, and
     * skip/previous/next and onDestroy reset it to zero. startRest treats any value above zero as
     * a rest still in progress.
     */
    private var restTime = 0
    /**
     * Becomes true once the user confirms leaving. After that, onPause no longer pauses playback
     * or clears the countdown while the record is submitted and the screen closes.
     */
    private var isPlayExit = false
    /**
     * Passed to CoursePlayUtils.setIsClickPause before every start, pause and next call. It is
     * also true during a rest, not only after a tap on pause.
     */
    private var isClickPause = false
    private var isCoursePlayCompleted = false//完成本节课 提前退出和结束都需要 true
    private var isVerticalScreen = true // 是否是竖屏
    /**
     * True after a lifecycle onPause. playPause passes it to pauseAll, and playProceed uses it to
     * choose the resume position.
     */
    private var isOnPauseEnter = false//是否是生命周期走的 onpause 再走onResume

    override fun createObserver() {
        // On success, stores the record and moves on to feedback or the result page. On failure,
        // shows the error, uploads it through BuriedErrorMsgUtils and closes the screen without a
        // result page.
        mViewModel.addCoursePlayRecordResult.observe(this) { resultState ->
            parseState(resultState, { data ->
                data?.let {
                    mCoursePlayRecordBean = data
                    showCourseSignOutSubmitOpinionDialog(it.recordId)
                }
            }, {
                showToast(it.errorMsg)
                BuriedErrorMsgUtils.uploadCourseTrainBuriedErrorMsg(it.errCode.toString(), it.errorMsg, "${BuriedErrorMsgUtils.printMethodPath()}：${it.errorMsg}")
                finish()
            })
        }

        mViewModel.addCoursePlayFeedbackResult.observe(this) { bean ->
            showToast(bean.msg)
            // Navigates only when the feedback request succeeded; on failure the toast is the only
            // reaction and the dialog flow ends there.
            if (bean.isSucces) gotoCourseDetail(mCoursePlayRecordBean!!.recordId)
        }

        // Orientation changes arrive as a bus event keyed "screenOrientation". Bars, video size
        // and the view holder's layout are re-applied in that order each time.
        LiveEventBus.get<ScreenStateEvent>("screenOrientation", ScreenStateEvent::class.java).observe(this) { event ->
            val newConfig = event.newConfig
            newConfig?.let {
                val orientation = newConfig.orientation
                // Orientations other than landscape or portrait leave isVerticalScreen as it was,
                // but the three re-apply calls below still run.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    isVerticalScreen = false
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    isVerticalScreen = true
                }
                setImmersionBar()
                setDimension()
                CourseTrainPlaViewHolder.get().setOrientation(isVerticalScreen)
            }
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(R.id.toolbar)
            .fitsSystemWindows(false)
            .statusBarDarkFont(true, 0.2f)
            .navigationBarColor(R.color.grey_E1E6ED)
            .navigationBarDarkIcon(true)
            .init()
    }

    override fun initIntentData() {
        // If the "entity" extra is missing, initView skips all player setup.
        mCourseTrainBean = intent.getParcelableExtra<CourseTrainBean>("entity")
    }

    override fun initListener() {
        setOnclick(
            tvSignOut,tvProceed
        ) {
            when (it.id) {
                R.id.tvSignOut -> playExit()
                R.id.tvProceed -> playProceed()
            }
        }

        // The pause and rest overlays are registered with empty branches. Taps on them are
        // consumed instead of reaching the player controls underneath.
        setOnclickNoRepeat(
            btnVsSkipActionExplain, ivVsPause, ivVsBack, ivVsForward,
            btnHsSkipActionExplain, ivHsPause, ivHsBack, ivHsForward,
            btnSkipRest, flCoursePause, ivVsSwitchScreen, ivHsSwitchScreen, llCourseTrainRest,
        ) {
            when (it.id) {
                R.id.flCoursePause,
                R.id.llCourseTrainRest -> {//暂停层、休息层 拦截点击不处理
                }
                R.id.btnVsSkipActionExplain,
                R.id.btnHsSkipActionExplain -> { //跳过动作讲解(竖屏/横屏)
                    CoursePlayUtils.get().skipActionExplain()
                    // The group label is 1-based: curGroupPosition 0 is reported as the first
                    // group.
                    DataAcquisitionUtil.instance.clickSkipExplain(
                        "第" + (CoursePlayUtils.get().curGroupPosition + 1) + "组",
                        CoursePlayUtils.get().getNowActionGroupPlayEntity().id,
                        CoursePlayUtils.get().curActionGroupProgress.toFloat(),
                        CoursePlayUtils.get().getPlayRate().toString() + "%"
                    )
                }
                R.id.ivVsPause,//垂直屏
                R.id.ivHsPause -> playPause()//水平屏
                R.id.ivVsBack,//垂直屏
                R.id.ivHsBack -> {//水平屏 上一个动作
                    // Zeroing restTime and cancelling pending ticks before moving prevents a
                    // still-running countdown from later calling nextActionGroup a second time.
                    restTime = 0
                    clearCourseTrainRest()
                    operationActionBuriedPoint(CourseTrainOperationActionBtnType.COURSE_OPERATION_ACTION_TYPE_1.key)
                    CoursePlayUtils.get().previousActionGroup(true)
                }
                R.id.ivVsForward,//垂直屏
                R.id.ivHsForward -> {//水平屏 下一个动作
                    restTime = 0
                    clearCourseTrainRest()
                    operationActionBuriedPoint(CourseTrainOperationActionBtnType.COURSE_OPERATION_ACTION_TYPE_2.key)
                    CoursePlayUtils.get().nextActionGroup(true)
                }
                R.id.btnSkipRest -> { //跳过休息
                    // Skipping a rest releases the hold and hides the rest overlay before
                    // advancing to the next group with the arguments (false, true).
                    isClickPause = false
                    showCourseRestView(false)
                    restTime = 0
                    clearCourseTrainRest()
                    DataAcquisitionUtil.instance.clickSkipRelax(CoursePlayUtils.get().getNowActionGroupPlayEntity().id,
                        "第" + (CoursePlayUtils.get().curGroupPosition + 1) + "组", CoursePlayUtils.get().curActionGroupProgress.toFloat(),
                        CoursePlayUtils.get().getPlayRate().toString() + "%")
                    CoursePlayUtils.get().setIsClickPause(isClickPause).nextActionGroup(false, true)
                }
                R.id.ivVsSwitchScreen,//垂直屏
                R.id.ivHsSwitchScreen -> {//水平屏 切换横竖屏
                    // Only requests the new orientation. isVerticalScreen changes later, when the
                    // screenOrientation event arrives.
                    if (isVerticalScreen) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    }
                }
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Every key event is reported as unhandled and super is not called, so the Activity's
        // default key handling does not run here.
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        DataAcquisitionUtil.instance.setActivityPageEvent(this, "pageName_pvar", "课程播放页")
        mHandler = LooperHandler(this)
        mCourseTrainBean?.let {

            // Binds the views of both the portrait and landscape layouts to the shared view
            // holder, which then switches between them by orientation.
            CourseTrainPlaViewHolder.get().setCommView(
                videoPlayer, tvCountdown, flVerticalScreen, flHorizontalScreen
            ).setVerticalScreenView(
                btnVsSkipActionExplain, ivVsCover, ivVsSwitchScreen, pbVsActionLoading,
                pbVsActionGroupLoading, tvVsActionRepeatNumber, tvVsActionUnitRepeatNumber, tvVsActionDesc,
                tvVsContinuedDuration, ivVsBack, ivVsForward
            ).setHorizontalScreenView(
                btnHsSkipActionExplain, ivHsCover, ivHsSwitchScreen, pbHsActionLoading,
                pbHsActionGroupLoading, tvHsActionRepeatNumber, tvHsActionUnitRepeatNumber, tvHsActionDesc,
                tvHsContinuedDuration, ivHsBack, ivHsForward
            )

            // Registers this activity as the listener and starts playback. Later, onPrepared,
            // onEnterRest and onCoursePlayCompleted call back into this class.
            CoursePlayUtils.get().init(this, this).playCourse(it)

            // Uses isVerticalScreen's starting value, true, so the first sizing is always the
            // portrait branch.
            setDimension()
        }
    }


    override fun layoutId(): Int {
        return R.layout.activity_course_train_play
    }

    override fun onEnterRest(restTime: Int) {
        // Stores the rest length and marks playback as held, so later start calls know a rest is
        // underway.
        this.restTime = restTime
        isClickPause = true
        startRest()
    }

    override fun onPrepared(mCourseTrainUseRecordBean: CourseTrainUseRecordBean) {
        this.mCourseTrainUseRecord = mCourseTrainUseRecordBean
    }

    override fun onCoursePlayCompleted() {
        // Setting the completed flag first makes later playPause calls skip the pause overlay and
        // its analytics.
        isCoursePlayCompleted = true
        addCoursePlayRecord()
    }

    /**
     * 设置VideoView尺寸
     */
    private fun setDimension() {
        if (isVerticalScreen) {
            // Portrait sizing is posted with a 300 ms delay before display metrics are read.
            // Example: 1080x2340 gives a ratio of about 2.17, which is above 1.35, so the height
            // becomes 2340 and the width 2340/1.35, which is 1733. For 1080x1350 (ratio 1.25), the
            // width becomes 1080 and the height 1080*1.35, which is 1458.
            videoPlayer.postDelayed({
                val width: Int = this.resources.displayMetrics.widthPixels
                val height: Int = this.resources.displayMetrics.heightPixels
                val thumbScale = 1.35f //高宽比
                val thumbViewHeight: Int
                val thumbViewWidth: Int
                val scaleView = (height.toFloat() / width.toFloat())
                val params = videoPlayer.layoutParams
                if (thumbScale < scaleView) {
                    thumbViewHeight = height
                    thumbViewWidth = (height.toFloat() / thumbScale).toInt()

                    params.height = thumbViewHeight
                    params.width = thumbViewWidth
                } else {
                    thumbViewWidth = width
                    thumbViewHeight = (width.toFloat() * thumbScale).toInt()

                    params.width = thumbViewWidth
                    params.height = thumbViewHeight
                }
                videoPlayer.layoutParams = params
            }, 300)
        } else {
            // Landscape fills the parent at once, with no delay.
            val params = videoPlayer.layoutParams
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            videoPlayer.layoutParams = params
        }
    }

    private fun setImmersionBar() {
        // Portrait clears fullscreen and shows the system bars. Landscape adds fullscreen and
        // hides the status and navigation bars.
        if (isVerticalScreen) { //竖屏
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE)

            ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .fitsSystemWindows(false)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.grey_E1E6ED)
                .navigationBarDarkIcon(true)
                .init()

        } else { //横屏
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN)

            ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init()
        }
    }

    /**
     * 构建一个完成本课程的记录
     */
    private fun addCoursePlayRecord() {
        // Returns to portrait before submitting, so the pages that follow open upright.
        if (!isVerticalScreen) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)

        val courseTrainUseRecordParamsBean = CourseTrainUseRecordParamsBean().apply {
            // The course fields are read with !!, so this requires the intent entity to be
            // present.
            planId = mCourseTrainBean!!.planId // 计划id
            scheduleId = mCourseTrainBean!!.scheduleId // 计划安排id
            courseId = mCourseTrainBean!!.id // 课程id
            actionNumber = CoursePlayUtils.get().getActionGroupPlayCount() // 完成组数
            trainStartTime = CoursePlayUtils.get().trainStartTime // 训练开始时间 毫秒
            trainEndTime = CoursePlayUtils.get().trainEndTime // 结束时间 毫秒
            duration = CoursePlayUtils.get().continuedDurationMillisecond.toString() // 训练时间
            exitActionGroupId = CoursePlayUtils.get().getNowActionGroupPlayEntity().id // 停止时动作组id
            actionGroupNumber = CoursePlayUtils.get().actionCompletionNumber // 完成动作个数
            // Replaces a progress of 0 with 1 when no group and no action has been completed but
            // at least 1000 ms were trained. Example: leaving after 5 s with nothing done reports
            // 1 instead of 0.
            playRate = if (CoursePlayUtils.get().getPlayRate() == 0 && actionNumber == 0 && actionGroupNumber == 0 &&
                CoursePlayUtils.get().continuedDurationMillisecond >= 1000) {
                1
            } else {
                CoursePlayUtils.get().getPlayRate() // 播放进度
            }
        }
        mViewModel.addCoursePlayRecord(courseTrainUseRecordParamsBean)
    }

    /**
     * 展示课程休息页View
     */
    private fun showCourseRestView(isShow: Boolean) {
        if (isShow) {
            // The navigation bar turns white while the rest overlay is shown and goes back to grey
            // when it hides; the pause overlay uses the same pair.
            ImmersionBar.with(this).titleBar(R.id.toolbar).fitsSystemWindows(false).statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white).navigationBarDarkIcon(true).init()
        } else {
            ImmersionBar.with(this).titleBar(R.id.toolbar).fitsSystemWindows(false).statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.grey_E1E6ED).navigationBarDarkIcon(true).init()
        }
        llCourseTrainRest.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * 课程开始休息
     */
    private fun startRest(isOnResume: Boolean = false) {
        // isOnResume is true only when called from onResume. In that case the overlay and progress
        // ring keep their original maximum, and only ticking restarts from the stored restTime.
        // Example: a 30 s rest left at 12 resumes and shows 11 one second later.
        if (restTime > 0) {// 重新进入页面计时
            if (!isOnResume) {
                showCourseRestView(true)
                cpTaskProgress.setMaxProgress(restTime)
                cpTaskProgress.setProgress(restTime, false)
                tvTaskProgress.text = restTime.toString()
            }
            val message = Message.obtain()
            message.what = COUNTDOWN_TIME_CODE
            // arg1 carries the seconds remaining into the handler, which shows arg1 - 1.
            message.arg1 = restTime
            mHandler.sendMessageDelayed(message, DELAY_MILLIS.toLong())
        } else {
            // This branch covers a pause that cleared the last tick while the display stood at 0.
            // On resume, it ends the rest and advances as the final tick would have.
            if (llCourseTrainRest.visibility == View.VISIBLE) {
                showCourseRestView(false)
                clearCourseTrainRest()
                isClickPause = false
                //重新进入计算休息时间 结束时点击下一组
                CoursePlayUtils.get().setIsClickPause(isClickPause).nextActionGroup()
            }
        }
    }

    private fun clearCourseTrainRest() {
        // Removes every pending message and callback on this handler, not only countdown ticks.
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * 课程停止提示弹窗
     */
    private fun showCourseSignOutDialog() {
        // The left button confirms the exit and submits the record. The right button continues
        // training.
        DialogUtils.showDialogTip(this,
            "\n${getString(R.string.c_train_14)}\n", "",
            leftText = getString(R.string.c_train_15),
            rightText = getString(R.string.c_train_16),
            rightTextColor = R.color.color_42C8C8,
            leftListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(s: String, dialog: IDialog) {
                    isPlayExit = true
                    // Closes the pause interval that playPause opened, before the record is built.
                    mCourseTrainUseRecord?.pauseEndTime = System.currentTimeMillis()
                    showCoursePauseView(false)
                    DataAcquisitionUtil.instance.clickStopAndEndTraining(CoursePlayUtils.get().getActionGroupPlayCount().toString(),
                        CoursePlayUtils.get().actionCompletionNumber.toString(),
                        CoursePlayUtils.get().getPlayRate().toString() + "%",
                        CoursePlayUtils.get().curActionGroupProgress.toFloat(),
                        CoursePlayUtils.get().continuedDurationMillisecond.toFloat())
                    addCoursePlayRecord()
                }
            },
            rightListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(s: String, dialog: IDialog) {
                    playProceed()
                }
            })
    }

    /**
     * 课程完成提示弹窗
     */
    private fun showCourseEndDialog() {
        // Shown when CoursePlayUtils reports the course as half done. Only the right button has a
        // listener; it submits the record before logging analytics.
        DialogUtils.showDialogTip(this, "\n${getString(R.string.c_train_17)}\n", "",
            leftText = getString(R.string.c_dialog_3),
            rightText = getString(R.string.c_train_15),
            rightTextColor = R.color.text_red,
            rightListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(s: String, dialog: IDialog) {
                    isPlayExit = true
                    addCoursePlayRecord()
                    DataAcquisitionUtil.instance.clickStopAndEndTraining(CoursePlayUtils.get().getActionGroupPlayCount().toString(),
                        CoursePlayUtils.get().actionCompletionNumber.toString(),
                        CoursePlayUtils.get().getPlayRate().toString() + "%",
                        CoursePlayUtils.get().curActionGroupProgress.toFloat(),
                        CoursePlayUtils.get().continuedDurationMillisecond.toFloat())
                }
            })
    }

    /**
     * 展示课程停止View
     */
    private fun showCoursePauseView(isShow: Boolean) {
        if (isShow) {
            ImmersionBar.with(this).titleBar(R.id.toolbar).fitsSystemWindows(false).statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white).navigationBarDarkIcon(true).init()
        } else {
            ImmersionBar.with(this).titleBar(R.id.toolbar).fitsSystemWindows(false).statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.grey_E1E6ED).navigationBarDarkIcon(true).init()
        }
        flCoursePause.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * 课程操作点击埋点
     */
    private fun operationActionBuriedPoint(operationType: String, continueTrainTime: Float = 0f) {
        // Progress of the current action within its group, as a fraction. Example: 30 of 120 gives
        // 0.25, reported below as "25%".
        val actionGroupProgress = CoursePlayUtils.get().curActionProgress.toFloat() / CoursePlayUtils.get().getNowActionGroupPlayEntity().totalDuration.toFloat()
        // Progress of the current action within its training video, as a whole percent truncated
        // by toInt.
        val actionProgress = ((CoursePlayUtils.get().curActionProgress.toFloat() / CoursePlayUtils.get().getNowActionPlayEntity().totalTrainVideoTime.toFloat()) * 100f).toInt()
        DataAcquisitionUtil.instance.clickActionBtn(
            CoursePlayUtils.get().getNowActionGroupPlayEntity().id, "第" + (CoursePlayUtils.get().curGroupPosition + 1) + "组",
            CoursePlayUtils.get().getNowActionPlayEntity().id,CoursePlayUtils.get().getNowActionPlayEntity().name,
            CourseTrainActionType.getValue(CoursePlayUtils.get().getNowActionPlayEntity().categoryType),
            CoursePlayUtils.get().curActionGroupProgress.toFloat(),
            (actionGroupProgress * 100f).toInt().toString() + "%",
            actionProgress.toString() + "%",
            CoursePlayUtils.get().getPlayRate().toString() + "%",
            continueTrainTime, operationType)
    }

    /**
     * 课程停止
     */
    private fun playPause() {
        isClickPause = true
        // Playback is paused before the overlay check below. It therefore happens even when no
        // overlay is shown.
        CoursePlayUtils.get().setIsClickPause(isClickPause).pauseAll(isOnPauseEnter)
        // The pause counter and start time are recorded before the check below, so lifecycle
        // pauses during a rest or after completion are still counted. They are skipped until
        // onPrepared has set mCourseTrainUseRecord.
        mCourseTrainUseRecord?.let {
            it.pauseNumber += 1 //停止次数
            it.pauseStartTime = System.currentTimeMillis()//记录停止开始时间
        }
        // Returns early if the pause or rest overlay is already visible or the course has
        // finished. This avoids stacking overlays and sending duplicate pause analytics.
        if (flCoursePause.visibility == View.VISIBLE || llCourseTrainRest.visibility == View.VISIBLE || isCoursePlayCompleted) return
        showCoursePauseView(true)
        operationActionBuriedPoint(CourseTrainOperationActionBtnType.COURSE_OPERATION_ACTION_TYPE_3.key)
    }


    /**
     * 课程继续
     */
    private fun playProceed() {
        isClickPause = false
        mCourseTrainUseRecord?.let {
            it.pauseEndTime = System.currentTimeMillis()
            // Counts each resume and closes the pause interval that playPause opened.
            it.continueTrainNumber += 1
        }
        showCoursePauseView(false)//关闭
        // After a lifecycle pause, playback resumes from the video view's current position. After
        // a pause the user tapped, startAll gets 0.
        val position = if (isOnPauseEnter) CourseTrainVideoViewUtil.get().currentPosition else 0
        CoursePlayUtils.get().setIsClickPause(isClickPause).startAll(position)
        isOnPauseEnter = false
        // Pause length in milliseconds. Example: paused at 10 000 and resumed at 25 000 gives 15
        // 000. Without a usage record it is 0.
        val continueTrainTime = mCourseTrainUseRecord?.let { (it.pauseEndTime - it.pauseStartTime).toFloat() } ?: 0f
        operationActionBuriedPoint(CourseTrainOperationActionBtnType.COURSE_OPERATION_ACTION_TYPE_4.key, continueTrainTime)
    }

    /**
     * 课程结束
     */
    private fun playExit() {
        operationActionBuriedPoint(CourseTrainOperationActionBtnType.COURSE_OPERATION_ACTION_TYPE_5.key)
        // isHalfDone decides which dialog appears: the end dialog when true, the sign-out dialog
        // otherwise.
        if (CoursePlayUtils.get().isHalfDone()) showCourseEndDialog() else showCourseSignOutDialog()
    }

    override fun onResume() {
        super.onResume()
        if (isOnPauseEnter) CourseTrainPlaViewHolder.get().setVideoViewThumbVisible(true)
        // Restarts a rest countdown that onPause stopped, or finishes a rest that ended while the
        // screen was paused.
        startRest(true)
    }

    override fun onPause() {
        super.onPause()
        // Once the user has confirmed the exit, the lifecycle pause does not pause playback or
        // touch the countdown.
        if (isPlayExit) return
        // Must be set before playPause so that pauseAll receives true, and so that playProceed
        // later resumes from the current position.
        isOnPauseEnter = true
        CourseTrainPlaViewHolder.get().setVideoViewThumbVisible(true)
        playPause()
        // Stops the countdown but keeps restTime, so onResume can continue from the same second.
        clearCourseTrainRest()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the flags, cancels all handler messages and releases the shared player singleton,
        // so the next screen starts fresh.
        restTime = 0
        isPlayExit = false
        isClickPause = false
        isCoursePlayCompleted = false
        isOnPauseEnter = false
        clearCourseTrainRest()
        CoursePlayUtils.get().release()
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates it, here
     * the main thread in initView. The weak reference lets delayed ticks run without keeping a
     * destroyed activity alive.
     */
    private class LooperHandler(activity: CourseTrainPlayActivity) : Handler() {
        private val activityWeakReference: WeakReference<CourseTrainPlayActivity> = WeakReference(activity)
        /**
         * The countdown ends only when the value drops below 0, so a tick that shows 0 still
         * happens. Example: arg1 3 shows 2, 1 and 0, and the fourth tick (-1) ends the rest.
         */
        private var MIN_COUNT = 0

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity = activityWeakReference.get()
            if (activity != null) {
                //休息倒计时
                if (msg.what == activity.COUNTDOWN_TIME_CODE) {
                    val data = msg.arg1
                    val dataCurrent = data - 1

                    // The final tick also writes -1 into the text, the ring and restTime before
                    // the overlay hides.
                    activity.findViewById<TextView>(R.id.tvTaskProgress).text = dataCurrent.toString()
                    activity.findViewById<CircleProgress>(R.id.cpTaskProgress).setProgress(dataCurrent)
                    activity.restTime = dataCurrent

                    if (dataCurrent < MIN_COUNT) {
                        activity.showCourseRestView(false)
                        activity.clearCourseTrainRest()
                        activity.isClickPause = false
                        // Ends the rest exactly as startRest does when it finds restTime at zero
                        // with the overlay still showing.
                        CoursePlayUtils.get().setIsClickPause(activity.isClickPause).nextActionGroup()
                    } else {
                        val message = Message.obtain()
                        message.what = activity.COUNTDOWN_TIME_CODE
                        message.arg1 = activity.restTime
                        sendMessageDelayed(message, activity.DELAY_MILLIS.toLong())
                    }
                }
            }
        }
    }

    /**
     * When half done, this goes straight to the result page. Otherwise a feedback dialog opens:
     * closing it logs the reason and finishes, and submitting sends feedback whose result observer
     * then navigates.
     */
    fun showCourseSignOutSubmitOpinionDialog(recordId: String) {
        if (CoursePlayUtils.get().isHalfDone()) {
            gotoCourseDetail(mCoursePlayRecordBean!!.recordId)
        } else {
            PictureSelectorDialogUtils.showCourseSignOutDialogView(this, object : CourseSignOutDialogViewHolder.IDialogListener {
                override fun onClose() {
                    clickQuitReasonFeedback("关闭弹框")
                    this@CourseTrainPlayActivity.finish()
                }

                override fun onSubmit(type: String, etContent: String) {
                    // The last argument re-checks isHalfDone when the user submits: 0 if it is
                    // true, 1 otherwise.
                    mViewModel.addCoursePlayFeedback(recordId, etContent, (if (CoursePlayUtils.get().isHalfDone()) 0 else 1))
                    clickQuitReasonFeedback(type)
                }
            })

        }
    }

    private fun clickQuitReasonFeedback(reason: String) {
        // Sends the same progress counters as the exit analytics, plus the chosen quit reason.
        DataAcquisitionUtil.instance.clickQuitReasonFeedback(
            CoursePlayUtils.get().getActionGroupPlayCount().toString(),
            CoursePlayUtils.get().actionCompletionNumber.toString(),
            CoursePlayUtils.get().getPlayRate().toString() + "%",
            CoursePlayUtils.get().curActionGroupProgress.toFloat(),
            CoursePlayUtils.get().continuedDurationMillisecond.toFloat(),
            reason)
    }

    private fun gotoCourseDetail(recordId: String) {
        // Opens the result web page only when half done, appending ?recordId= and the id to the
        // configured base URL. The activity finishes in both cases.
        if (CoursePlayUtils.get().isHalfDone()) {
            val result = ParamsUtils.get().getAppCourseResultUrl() + "?recordId=$recordId"
            RouteUtil.toCourseTrainWebPage(H5TransformUtil.getConvertNewUrl(result))
        }
        finish()
    }

}
