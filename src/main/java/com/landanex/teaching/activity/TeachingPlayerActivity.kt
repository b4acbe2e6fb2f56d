/*
 * Plays a teaching video from the routed playerUrl with a GSY video player, with optional forced
 * rotation and a visible title and back button. A progress listener keeps formatted total and
 * watched durations up to date. When playback finishes it posts "playerComplete" on LiveEventBus
 * and reports a completed browsing event with the watched time. Leaving early by back press
 * reports instead with an empty flag and the total duration. Lifecycle callbacks forward pause and
 * resume to GSYVideoManager and release players and the orientation listener on destroy.
 */
package com.landanex.teaching.activity

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.landanex.business.utils.DataAcquisitionUtil
import com.landanex.common.base.activity.BaseActivity
import com.landanex.common.utils.DateUtils
import com.landanex.common.utils.StringUtils
import com.landanex.teaching.R
import com.landanex.teaching.databinding.ActivityTeachingPlayerBinding
import com.landanex.teaching.viewmodel.request.RequestTeachingViewModel
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.activity_teaching_player.*

@Route(path = "/teaching/TeachingPlayer")
class TeachingPlayerActivity :
    BaseActivity<RequestTeachingViewModel, ActivityTeachingPlayerBinding>() {

    @Autowired(name = "playerUrl")
    @JvmField
    var playerUrl: String? = null

    @Autowired(name = "title")
    @JvmField
    var titleStr = ""

    // Defaults to 1. Only the value 0 triggers the immediate rotation in initView.
    @Autowired(name = "PLAY_VIDEO_ORIENTATION")
    @JvmField
    var orientation = 1

    // Set only in onAutoComplete. It decides whether onBackPressed sends its own early-exit
    // report.
    private var isPlayComplete = false

    private var orientationUtils: OrientationUtils? = null

    //记录观看时长(调接口采集数据)
    private var watchDuration: String? = null

    //总时长
    private var totalDuration = ""

    // Holds the formatted total length from the progress listener, and stays null until the first
    // progress callback.
    private var playDuration: String? = null

    override fun createObserver() {

    }

    override fun initListener() {
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).transparentNavigationBar().hideBar(BarHide.FLAG_HIDE_BAR).init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)

        // The rotation happens before playerUrl is checked, so it applies even when no URL was
        // routed.
        if (orientation == 0) {
            orientationUtils = OrientationUtils(this, video_player)
            orientationUtils!!.resolveByClick()
        }

        playerUrl?.let {
            video_player.setUp(it, true, titleStr)
            video_player.titleTextView.visibility = View.VISIBLE
            //设置返回键
            video_player.backButton.visibility = View.VISIBLE
            //设置旋转
            orientationUtils?.releaseListener()
            orientationUtils = OrientationUtils(this, video_player)
            //设置全屏按键功能,这是使用的是选择屏幕，而不是全屏
            video_player.fullscreenButton.setOnClickListener { orientationUtils!!.resolveByClick() }
            //是否可以滑动调整
            video_player.setIsTouchWiget(true)
            //设置返回按键功能
            video_player.backButton.setOnClickListener { onBackPressed() }
            // 自动播放
            video_player.startPlayLogic()

            // Both values are refreshed on every progress tick, so each report uses the latest
            // position.
            video_player.setGSYVideoProgressListener { progress, secProgress, currentPosition, duration ->
                playDuration = DateUtils.millisToFitTimeSpan(duration, 4)
                // 100 ms is added before formatting, so a position of 900 ms is formatted as 1000
                // ms.
                watchDuration = (DateUtils.millisToFitTimeSpan(currentPosition + 100, 4)).toString()
                if (StringUtils.isEmpty(watchDuration)) {
                    watchDuration = "0秒"
                }
            }

            video_player.setVideoAllCallBack(object : GSYSampleCallBack() {
                override fun onAutoComplete(url: String, vararg objects: Any) {
                    super.onAutoComplete(url, *objects)
                    // The flag is set before reporting, so the event carries "true" and a later
                    // back press skips its report.
                    isPlayComplete = true
                    //播放完成后发送通知
                    LiveEventBus.get<Boolean>("playerComplete").post(true)
                    watchDuration?.let {
                        DataAcquisitionUtil.instance.courseContentBrowsingEvent(
                            isPlayComplete.toString(),
                            it
                        )
                    }
                }
            })
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_teaching_player
    }

    override fun onBackPressed() {
        // Clearing the callbacks first stops onAutoComplete from firing and reporting again while
        // the screen closes.
        video_player.setVideoAllCallBack(null)
        if (isPlayComplete.not()) {
            // The early-exit report sends the total duration rather than watchDuration, and
            // nothing is sent if no progress callback ever ran.
            playDuration?.let {
                DataAcquisitionUtil.instance.courseContentBrowsingEvent("", it)
            }
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy and releases every GSY player, not just this screen's.
        GSYVideoManager.releaseAllVideos()
        orientationUtils?.releaseListener()
    }

    override fun onPause() {
        super.onPause()
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        GSYVideoManager.onResume()
    }
}
