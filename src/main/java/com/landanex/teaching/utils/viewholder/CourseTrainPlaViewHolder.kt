/*
 * Keeps one shared set of references to a training player screen that has a portrait layout and a
 * landscape layout, plus views common to both. Callers bind the views through setCommView,
 * setVerticalScreenView and setHorizontalScreenView on the instance from get(). Each of these
 * returns the holder, so the calls can be chained. Every update method then writes the same value
 * to the matching portrait and landscape view. Because of this, toggling setOrientation only swaps
 * which container is visible and never has to copy state across.
 */
package com.landanex.teaching.utils.viewholder

import android.graphics.Bitmap
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.VideoView
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.widget.SegmentedProgressBar
import com.landanex.common.widget.button.ButtonView
import com.landanex.common.widget.circleProgress.CircleProgress
import com.landanex.teaching.R
import com.landanex.teaching.bean.CourseActionsGroup

/**
 * Fields stay null until a bind method stores them. Every setter uses safe calls, so an update
 * made before binding, or after release, does nothing. getVideoView is the one exception and does
 * not follow this rule.
 */
class CourseTrainPlaViewHolder {

    /**
     * 竖屏跳过动作讲解
     */
    private var btnVsSkipActionExplain: ButtonView? = null

    /**
     * 横屏跳过动作讲解
     */
    private var btnHsSkipActionExplain: ButtonView? = null

    /**
     * 竖屏覆盖层
     */
    private var ivVsCover: ImageView? = null

    /**
     * 横屏覆盖层
     */
    private var ivHsCover: ImageView? = null

    /**
     * 视频播放器
     */
    private var videoPlayer: VideoView? = null

    /**
     * 竖屏上一个 ImageView
     */
    private var ivVsBack: ImageView? = null

    /**
     * 竖屏下一个 ImageView
     */
    private var ivVsForward: ImageView? = null

    /**
     * 横屏上一个 ImageView
     */
    private var ivHsBack: ImageView? = null

    /**
     * 横屏下一个 ImageView
     */
    private var ivHsForward: ImageView? = null

    /**
     * 横屏/竖屏切换
     */
    private var ivVsSwitchScreen: ImageView? = null

    /**
     * 横屏/竖屏切换
     */
    private var ivHsSwitchScreen: ImageView? = null

    /**
     * 竖屏动作加载进度条
     */
    private var pbVsActionLoading: ProgressBar? = null

    /**
     * 横屏动作加载进度条
     */
    private var pbHsActionLoading: CircleProgress? = null

    /**
     * 竖屏动作组加载进度条
     */
    private var pbVsActionGroupLoading: SegmentedProgressBar? = null

    /**
     * 横屏动作组加载进度条
     */
    private var pbHsActionGroupLoading: SegmentedProgressBar? = null

    /**
     * 动作带练提示
     */
    private var actionWithPracticeStr = ""

    /**
     * 竖屏动作带练重复次数提示
     */
    private var tvVsActionRepeatNumber: TextView? = null

    /**
     * 横屏动作带练重复次数提示
     */
    private var tvHsActionRepeatNumber: TextView? = null

    /**
     * 竖屏动作单位带练重复次数提示
     */
    private var tvVsActionUnitRepeatNumber: TextView? = null

    /**
     * 横屏动作单位带练重复次数提示
     */
    private var tvHsActionUnitRepeatNumber: TextView? = null

    /**
     * 竖屏动作描述
     */
    private var tvVsActionDesc: TextView? = null

    /**
     * 横屏动作描述
     */
    private var tvHsActionDesc: TextView? = null

    /**
     * 竖屏训练时长提示
     */
    private var tvVsContinuedDuration: TextView? = null

    /**
     * 横屏训练时长提示
     */
    private var tvHsContinuedDuration: TextView? = null

    /**
     * 竖屏容器
     */
    private var flVerticalScreen: FrameLayout? = null

    /**
     * 横屏容器
     */
    private var flHorizontalScreen: FrameLayout? = null

    /**
     * 屏幕方向
     */
    private var isVerticalScreen = false

    /**
     * 中央倒计时
     */
    private var tvCountdown: TextView? = null

    /**
     * 设置带练动作提示
     */
    fun setActionWithPracticeTips(text: String) {
        // The text is also kept in a field, so getActionWithPracticeTips can return it later
        // without reading a view.
        actionWithPracticeStr = text
        tvVsActionUnitRepeatNumber?.text = text
        tvHsActionUnitRepeatNumber?.text = text
    }

    /**
     * 获取带练动作提示
     */
    fun getActionWithPracticeTips(): String {
        // Returns the text from the latest setActionWithPracticeTips call, or the field's initial
        // value if that method was never called.
        return actionWithPracticeStr
    }

    /**
     * 获取视频播放 View
     */
    fun getVideoView(): VideoView {
        // Throws NullPointerException unless setCommView has stored a player on this instance,
        // including on a fresh instance created after release.
        return videoPlayer!!
    }

    /**
     * 设置动作组最大进度
     */
    fun setActionGroupMaxProgress(groups: List<CourseActionsGroup>) {
        // Each group adds one float, in list order, taken from its totalDuration. For example,
        // groups with totals 30 and 45 give [30f, 45f]. An empty list gives empty data.
        val maxProgresses: MutableList<Float> = mutableListOf()
        groups.forEach {
            //更新分段进度条最大值
            maxProgresses.add(it.totalDuration.toFloat())
        }
        // Both bars receive identical colours, offset, radio and data. Their progress is set to
        // 0f, so a new group list always starts from the beginning.
        pbVsActionGroupLoading?.apply {
            progressColor = ResourceUtils.getColor(R.color.green_42D78D)
            bgColor = ResourceUtils.getColor(R.color.gray_B6BABF)
            divColor = ResourceUtils.getColor(R.color.grey_E1E6ED)
            offset = 5
            radio = 40
            data = maxProgresses
            progress = 0f
        }
        pbHsActionGroupLoading?.apply {
            progressColor = ResourceUtils.getColor(R.color.green_42D78D)
            bgColor = ResourceUtils.getColor(R.color.gray_B6BABF)
            divColor = ResourceUtils.getColor(R.color.grey_E1E6ED)
            offset = 5
            radio = 40
            data = maxProgresses
            progress = 0f
        }
    }

    /**
     * 设置动作组进度
     */
    fun setActionGroupProgress(progress: Int) {
        // The Int is converted to Float because SegmentedProgressBar keeps its progress as a
        // Float. Both bars receive the same value.
        pbVsActionGroupLoading?.progress = progress.toFloat()
        pbHsActionGroupLoading?.progress = progress.toFloat()
    }

    /**
     * 设置动作描述
     */
    fun setActionGroupWithPracticeTips(text: String) {
        tvVsActionDesc?.text = text
        tvHsActionDesc?.text = text
    }

    /**
     * 设置动作最大进度
     */
    fun setActionMaxProgress(maxProgress: Int) {
        // This should be called before setActionProgress. The portrait bar is a standard
        // ProgressBar, which clamps progress to max, so with max 10 a progress of 12 shows as
        // full. The landscape CircleProgress takes its maximum through its own setter instead.
        pbVsActionLoading?.max = maxProgress
        pbHsActionLoading?.setMaxProgress(maxProgress)
    }

    /**
     * 设置动作进度
     */
    fun setActionProgress(progress: Int) {
        // Both indicators are updated in the same call, so neither orientation falls behind the
        // other.
        pbVsActionLoading?.progress = progress
        pbHsActionLoading?.setProgress(progress, false)
    }

    /**
     * 设置带练时长
     */
    fun setTrainTime(text: String) {
        tvVsContinuedDuration?.text = text
        tvHsContinuedDuration?.text = text
    }

    /**
     * 设置带练次数
     */
    fun setActionWithPracticeRepeatTips(text: String) {
        tvVsActionRepeatNumber?.text = text
        tvHsActionRepeatNumber?.text = text
    }

    /**
     * 设置是否可以回退
     */
    fun setBackEnabled(isEnabled: Boolean) {
        // Both back icons are switched together, so whichever layout is visible shows the same
        // enabled state.
        this.ivVsBack?.isEnabled = isEnabled
        this.ivHsBack?.isEnabled = isEnabled
    }

    /**
     * 设置是否可以前进
     */
    fun setForwardEnabled(isEnabled: Boolean) {
        // Forward icons follow the same rule as setBackEnabled, with both layouts kept in step.
        this.ivVsForward?.isEnabled = isEnabled
        this.ivHsForward?.isEnabled = isEnabled
    }

    /**
     * 设置水平视图
     */
    fun setHorizontalScreenView(
        btnHsSkipActionExplain: ButtonView,
        ivHsCover: ImageView,
        ivHsSwitchScreen: ImageView,
        pbHsActionLoading: CircleProgress,
        pbHsActionGroupLoading: SegmentedProgressBar,
        tvHsActionRepeatNumber: TextView,
        tvHsActionUnitRepeatNumber: TextView,
        tvHsActionDesc: TextView,
        tvHsContinuedDuration: TextView,
        ivHsBack: ImageView,
        ivHsForward: ImageView
    ): CourseTrainPlaViewHolder {
        // Binding again replaces any earlier landscape references. The holder is returned so the
        // bind calls can be chained.
        this.btnHsSkipActionExplain = btnHsSkipActionExplain
        this.ivHsCover = ivHsCover
        this.ivHsSwitchScreen = ivHsSwitchScreen
        this.pbHsActionLoading = pbHsActionLoading
        this.pbHsActionGroupLoading = pbHsActionGroupLoading
        this.tvHsActionRepeatNumber = tvHsActionRepeatNumber
        this.tvHsActionUnitRepeatNumber = tvHsActionUnitRepeatNumber
        this.tvHsActionDesc = tvHsActionDesc
        this.tvHsContinuedDuration = tvHsContinuedDuration
        this.ivHsBack = ivHsBack
        this.ivHsForward = ivHsForward
        return this
    }

    /**
     * 设置竖屏视图
     */
    fun setVerticalScreenView(
        btnVsSkipActionExplain: ButtonView,
        ivVsCover: ImageView,
        ivVsSwitchScreen: ImageView,
        pbVsActionLoading: ProgressBar,
        pbVsActionGroupLoading: SegmentedProgressBar,
        tvVsActionRepeatNumber: TextView,
        tvVsActionUnitRepeatNumber: TextView,
        tvVsActionDesc: TextView,
        tvVsContinuedDuration: TextView,
        ivVsBack: ImageView,
        ivVsForward: ImageView
    ): CourseTrainPlaViewHolder {
        // This mirrors setHorizontalScreenView for the portrait set. A plain ProgressBar is used
        // here in place of CircleProgress.
        this.btnVsSkipActionExplain = btnVsSkipActionExplain
        this.ivVsCover = ivVsCover
        this.ivVsSwitchScreen = ivVsSwitchScreen
        this.pbVsActionLoading = pbVsActionLoading
        this.pbVsActionGroupLoading = pbVsActionGroupLoading
        this.tvVsActionRepeatNumber = tvVsActionRepeatNumber
        this.tvVsActionUnitRepeatNumber = tvVsActionUnitRepeatNumber
        this.tvVsActionDesc = tvVsActionDesc
        this.tvVsContinuedDuration = tvVsContinuedDuration
        this.ivVsBack = ivVsBack
        this.ivVsForward = ivVsForward
        return this
    }

    /**
     * 设置竖屏/横屏
     */
    fun setOrientation(isVerticalScreen: Boolean) {
        // Only container visibility changes. Both view sets stay bound and keep receiving updates,
        // so the hidden layout is already current when it is shown. If setCommView has not run,
        // the containers are null and nothing is toggled.
        this.isVerticalScreen = isVerticalScreen
        if (this.isVerticalScreen) {
            flVerticalScreen?.visibility = View.VISIBLE
            flHorizontalScreen?.visibility = View.GONE
        } else {
            flVerticalScreen?.visibility = View.GONE
            flHorizontalScreen?.visibility = View.VISIBLE
        }
    }

    /**
     * 设置跳过动作讲解
     */
    fun setSkipActionExplainView(flag: Boolean) {
        // GONE is used rather than INVISIBLE, so a hidden button takes up no layout space.
        btnVsSkipActionExplain?.visibility = if (flag) View.VISIBLE else View.GONE
        btnHsSkipActionExplain?.visibility = if (flag) View.VISIBLE else View.GONE
    }

    /**
     * 设置倒计时
     */
    fun setCountdownView(text: String, visible: Boolean) {
        // The text is written even when visible is false, so it is already in place when a later
        // call shows the view.
        tvCountdown?.text = text
        tvCountdown?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 设置视频预览图
     */
    fun setVideoViewThumb(bitmap: Bitmap?) {
        // Both covers are always made visible, even when the bitmap passed in is null.
        ivVsCover?.setImageBitmap(bitmap)
        ivVsCover?.visibility = View.VISIBLE
        ivHsCover?.setImageBitmap(bitmap)
        ivHsCover?.visibility = View.VISIBLE
    }

    /**
     * 设置视频预览图可见
     */
    fun setVideoViewThumbVisible(visible: Boolean) {
        // Only visibility changes here. Whatever bitmap setVideoViewThumb placed earlier stays on
        // the covers.
        ivVsCover?.visibility = if (visible) View.VISIBLE else View.GONE
        ivHsCover?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 设置通用视图
     */
    fun setCommView(
        videoPlayer: VideoView,
        tvCountdown: TextView,
        flVerticalScreen: FrameLayout,
        flHorizontalScreen: FrameLayout
    ): CourseTrainPlaViewHolder {
        // These views are shared by both layouts. They must be bound before getVideoView is called
        // or setOrientation has any effect.
        this.videoPlayer = videoPlayer
        this.tvCountdown = tvCountdown
        this.flVerticalScreen = flVerticalScreen
        this.flHorizontalScreen = flHorizontalScreen
        return this
    }

    companion object {
        /**
         * Volatile makes a thread that reads instance outside the lock see the fully constructed
         * object.
         */
        @Volatile
        private var instance: CourseTrainPlaViewHolder? = null
        fun get(): CourseTrainPlaViewHolder {
            // The first check skips locking once an instance exists. The second check, inside the
            // lock, lets only one of two racing threads create the holder.
            if (instance == null) {
                synchronized(CourseTrainPlaViewHolder::class.java) {
                    if (instance == null) {
                        instance = CourseTrainPlaViewHolder()
                    }
                }
            }
            return instance!!
        }

        /**
         * Drops the holder and the views of the page that bound them.
         */
        fun release() {
            // After this, get() builds a new holder with no views bound. All bind methods must run
            // again before any setter has an effect.
            instance = null
        }
    }

}
