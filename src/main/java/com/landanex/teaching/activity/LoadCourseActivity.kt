/*
 * Downloads the resources of one course before training and then opens the training player. The
 * course is fetched online through the view model, or read from the cache when offline. Either way
 * it is passed to CourseCacheUtils.loadCourse, whose listener reports max, progress, errors, low
 * storage or mobile network, and completion. The listener must be registered in initListener
 * before loadData starts a load. isLoadComplete records whether the online fetch succeeded, and
 * the retry and exit dialogs use it to choose between restarting the cache task and fetching the
 * course again.
 */
package com.landanex.teaching.activity

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.NetworkUtils
import com.gyf.immersionbar.ImmersionBar
import com.landanex.audio.AudioPlayerManager
import com.landanex.business.utils.DataAcquisitionUtil
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.ext.parseState
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.ImageLoadUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import com.landanex.teaching.R
import com.landanex.teaching.bean.CourseTrainBean
import com.landanex.teaching.databinding.ActivityLoadCourseBinding
import com.landanex.teaching.utils.CourseCacheUtils
import com.landanex.teaching.utils.CourseTrainVideoViewUtil
import com.landanex.teaching.viewmodel.request.LoadCourseViewModel
import kotlin.math.ceil

/**
 *@Description:下载课程
 */
@Route(path = "/teaching/LoadCourse")
class LoadCourseActivity : TopBarBaseActivity<LoadCourseViewModel, ActivityLoadCourseBinding>() {

    /**
     * Filled from the route extras by ARouter.inject in initView; if it stays empty, loadData
     * shows the c_data_3 toast and loads nothing.
     */
    @Autowired(name = "courseId")
    @JvmField
    var courseId: String = ""

    @Autowired(name = "planId")
    @JvmField
    var planId: String = ""

    @Autowired(name = "scheduleId")
    @JvmField
    var scheduleId: String = ""

    /**
     * Set only in onComplete, just before gotoCourseTrainPlayPage reads it with !!.
     */
    private var mCourseTrainBean: CourseTrainBean? = null

    /**
     * Becomes true only after an online fetch succeeds; it is never set on the offline path, so
     * retries there call loadData again.
     */
    private var isLoadComplete = false

    /**
     * 开始运动
     */
    private fun gotoCourseTrainPlayPage() {
        // Copies the route ids onto the bean so the player receives them inside the single
        // "entity" extra; finish removes this page from the back stack.
        mCourseTrainBean!!.planId = planId
        mCourseTrainBean!!.scheduleId = scheduleId
        val intent = Intent(this, CourseTrainPlayActivity::class.java)
        intent.putExtra("entity", mCourseTrainBean)
        startActivity(intent)
        finish()
    }

    /**
     * 加载课程数据
     */
    private fun loadData() {
        // An online fetch reports back through getCourseTrainResult in createObserver, but the
        // offline path calls setCourseInfo directly.
        if (StringUtils.isNotEmpty(courseId)) {
            if (NetworkUtils.isConnected()) {
                mViewModel.getCourseTrain(courseId)
            } else {
                // Reads the JSON that createObserver saved after an earlier online fetch; with no
                // cached copy, the c_train_5 toast is shown.
                val mCourseTrainString = CourseCacheUtils.get().getCourseTrainData(courseId)
                if (StringUtils.isNotEmpty(mCourseTrainString)) {
                    val mCourseTrainBean =
                        GsonUtils.fromJson(mCourseTrainString, CourseTrainBean::class.java)
                    setCourseInfo(mCourseTrainBean)
                } else {
                    showToast(getString(R.string.c_train_5))
                }
            }
        } else {
            showToast(getString(R.string.c_data_3))
        }
    }

    /**
     * 设置课程数据信息
     */
    private fun setCourseInfo(bean: CourseTrainBean) {
        // Duration is rounded up to whole minutes: a courseTime of 150000 ms gives 150000 / 1000 /
        // 60 = 2.5, and ceil makes it "3分钟".
        DataAcquisitionUtil.instance.setExerciseParams(
            bean.name,
            bean.id, "${ceil(bean.courseTime.toDouble() / 1000 / 60).toInt()}分钟",
            "${bean.groupNumber}组"
        )
        // Starts the resource download; from here, progress and completion arrive through the
        // listener registered in initListener.
        CourseCacheUtils.get().loadCourse(bean)
        //更新界面
        val ivPhoto = findViewById<ImageView>(R.id.ivPhoto)
        // The cover image is shown blurred behind the course name.
        ImageLoadUtils.loadGaussianBlurImage(this, ivPhoto, bean.coverUrl)
        val textName = findViewById<TextView>(R.id.tvCourseName)
        textName.text = bean.name
    }

    /**
     * 加载出错重试弹窗
     * @param msg String
     */
    private fun showCourseRetryDialog(msg: String) {
        DialogUtils.showDialogTip(
            this, content = msg,
            isCancelable = false,
            rightText = ResourceUtils.getString(R.string.c_train_22),
            rightListener = object :
                DefaultDialogTipViewHoder.IDialogClickListener {
                // Right button gives up and closes the page.
                override fun onClick(content: String, dialog: IDialog) {
                    finish()
                }
            },
            leftListener = object :
                DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(content: String, dialog: IDialog) {
                    // Chooses the restart: if the course data is already fetched, only the
                    // download task restarts; otherwise the whole load starts over.
                    if (isLoadComplete) {
                        CourseCacheUtils.get().startTask()
                    } else {
                        loadData()
                    }
                }
            }
        )
    }

    /**
     * Offers only one button, and it closes the page, because the download cannot go on without
     * storage.
     */
    private fun showMemoryNotAvailableDialog() {
        DialogUtils.showDialogTip(
            this, "", ResourceUtils.getString(R.string.c_train_25),
            rightText = ResourceUtils.getString(R.string.c_dialog_4),
            rightListener = object :
                DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(content: String, dialog: IDialog) {
                    this@LoadCourseActivity.finish()
                }
            }
        )
    }

    /**
     * 移动网络下载课程
     * @param size String
     */
    private fun showMobileNetworkDownloadCourseDialog(size: String) {
        DialogUtils.showDialogTip(
            this, "", getString(R.string.c_train_23,size),
            isCancelable = false,
            rightText = getString(R.string.c_train_8),
            rightListener = object :
                DefaultDialogTipViewHoder.IDialogClickListener {
                // Right button declines mobile data and closes the page.
                override fun onClick(content: String, dialog: IDialog) {
                    this@LoadCourseActivity.finish()
                }
            },
            leftListener = object :
                DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(content: String, dialog: IDialog) {
                    // The permission to use mobile data is set before the task restarts, so the
                    // restarted task can proceed on mobile data.
                    CourseCacheUtils.get().setIsAllowMobileNetworkDownload(true)
                    CourseCacheUtils.get().startTask()
                }
            }
        )
    }

    /**
     * 退出确认弹窗，弹出前暂停下载并记录当前进度
     */
    private fun showCourseSignOutDialog() {
        // The percentage is taken before the pause, and the same string is reported whichever
        // button is pressed. For example, progress 30 of max 120 gives 0.25 × 100 = "25%"; a max
        // of 0 gives NaN, which toInt turns into "0%".
        val downloadProgress = "${(findViewById<ProgressBar>(R.id.pbLoading).progress.toFloat() / findViewById<ProgressBar>(R.id.pbLoading).max * 100).toInt()}%"
        DataAcquisitionUtil.instance.clickExitTraining(downloadProgress)
        CourseCacheUtils.get().pause()
        val content = "\n" + getString(R.string.c_train_4) + "\n"
        DialogUtils.showDialogTip(
            this, content, "",
            isCancelable = false,
            leftText = getString(R.string.c_train_7),
            rightText = getString(R.string.c_train_8),
            rightTextColor = R.color.color_42C8C8,
            rightListener = object :
                DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(content: String, dialog: IDialog) {
                    DataAcquisitionUtil.instance.clickConfirmExit(downloadProgress)
                    finish()
                }
            },
            leftListener = object :
                DefaultDialogTipViewHoder.IDialogClickListener {
                // Resumes the download with the same choice as the retry dialog.
                override fun onClick(content: String, dialog: IDialog) {
                    DataAcquisitionUtil.instance
                        .clickContinueTraining(downloadProgress)
                    if (isLoadComplete) {
                        CourseCacheUtils.get().startTask()
                    } else {
                        loadData()
                    }
                }
            }
        )
    }

    override fun layoutId(): Int {
        return R.layout.activity_load_course
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Fills courseId, planId and scheduleId from the route arguments.
        ARouter.getInstance().inject(this)
        DataAcquisitionUtil.instance.setActivityPageEvent(this, "pageName_pvar", "课程资源加载页")
        // Stops any audio that is playing while the download page is shown.
        AudioPlayerManager.pause()

        setToolbar(
            CustomToolBarBean(
                isNeedBackImg = false, titleBackgroundColor = R.color.trans,
                titleResource = ResourceUtils.getString(R.string.c_train_1),
                textColor = R.color.white
            )
        )
    }

    override fun initListener() {
        CourseCacheUtils.get().setICourseListener(object : CourseCacheUtils.ICourseListener {
            override fun onComplete(courseTrainBean: CourseTrainBean, isNewTask: Boolean) {
                mCourseTrainBean = courseTrainBean
                gotoCourseTrainPlayPage()
            }

            override fun onStarted(max: Int) {
                // The bar's max is set once per task, so onProgress only needs to set progress.
                findViewById<ProgressBar>(R.id.pbLoading).max = max
            }

            override fun onProgress(progress: Int, max: Int) {
                findViewById<ProgressBar>(R.id.pbLoading).progress = progress
            }

            override fun onError(msg: String) {
                showCourseRetryDialog(msg)
            }

            override fun onMemoryNotAvailable() {
                showMemoryNotAvailableDialog()
            }

            override fun onMobileNetwork(size: Long) {
                // Turns the byte count into readable text for the mobile-data warning.
                val formattedText = CourseTrainVideoViewUtil.get().readableStorageSize(size)
                showMobileNetworkDownloadCourseDialog(formattedText)
            }

        })
        loadData()
    }

    override fun onBackClick() {
        showCourseSignOutDialog()
    }

    override fun createObserver() {
        // parseState runs the first block on success and the second on failure; a null success
        // body does nothing.
        mViewModel.getCourseTrainResult.observe(this) {
            parseState(it, {
                if (it != null) {
                    // Caches under the returned bean's id, while the offline lookup reads by
                    // courseId.
                    CourseCacheUtils.get().setCourseTrainData(it.id, GsonUtils.toJson(it))
                    isLoadComplete = true
                    setCourseInfo(it)
                }
            }, {
                showCourseRetryDialog(it.errorMsg)
            })
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(R.id.toolbar)
            .transparentStatusBar()
            .fitsSystemWindows(false)
            .init()
    }

    override fun onPause() {
        super.onPause()
        // Every pause while the page stays open, including leaving the app, pauses the download
        // and shows the exit dialog.
        if (!isFinishing) {
            showCourseSignOutDialog()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the shared cache utility's work when the page is destroyed.
        CourseCacheUtils.get().release()

    }

    /**
     * Every key press, not only back, pauses the download and opens the exit dialog; returning
     * false reports the key as not handled.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        showCourseSignOutDialog()
        return false;
    }


}
