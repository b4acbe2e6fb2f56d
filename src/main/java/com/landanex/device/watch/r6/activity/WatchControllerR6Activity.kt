/*
 * Runs the R6 watch's main control screen: it fills a device header from the view model's
 * userDeviceBean, sends taps to feature screens, and mirrors view-model LiveData and an event-bus
 * channel into a battery display and a shared progress hint. createObserver registers all
 * observers, and initView fills the header, which also requests the battery level. 500 ms after
 * initView, a notice dialog may appear; once its button is pressed, CacheUtil stores a flag and
 * the view model is told. A connect result whose state is not 1 opens a dialog whose button
 * finishes the screen.
 */
package com.landanex.device.watch.r6.activity

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.blankj.utilcode.util.ThreadUtils
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.king.bluetooth.r6.event.HealthyRecordUploadMsgEvent
import com.landanex.business.activity.WebActivity
import com.landanex.business.view.batteryview.BatteryView
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.CacheUtil
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.ImageLoadUtils
import com.landanex.common.utils.ParamsUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.utils.activitymessenger.startActivity
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import com.landanex.device.R
import com.landanex.device.databinding.ActivityWatchControllerR6Binding
import com.landanex.device.massager.bean.UserDeviceBean
import com.landanex.device.module.conversiondata.business.device.constants.WearConstants
import com.landanex.device.watch.r6.base.BaseControllerR6Activity
import com.landanex.device.watch.r6.viewmodel.R6ControlViewModel

class WatchControllerR6Activity : BaseControllerR6Activity<R6ControlViewModel, ActivityWatchControllerR6Binding>() {

    /**
     * 设置沉浸式
     */
    override fun initImmersionBar() {
        // titleBar keeps the toolbar below the status bar, and the status bar gets a light gray
        // color with dark icons.
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarColor(R.color.gray_F4F6F7)
            .statusBarDarkFont(true, 0.2f).init()
    }

    /**
     * 设置监听
     */
    override fun initListener() {
        // All six views share one tap handler, guarded against repeated taps, which dispatches on
        // the view id.
        setOnclickNoRepeat(
            findViewById<FrameLayout>(R.id.llHealthMonitoring),
            findViewById<TextView>(R.id.tvAlarmClock),
            findViewById<TextView>(R.id.tvNotification), findViewById<TextView>(R.id.tvSetup),
            findViewById<TextView>(R.id.tvCommonProblem), findViewById<TextView>(R.id.tvUseGuide)
        ) {
            when (it.id) {
                R.id.llHealthMonitoring -> {
                    startActivity<HealthMonitoringActivity>()
                }

                R.id.tvAlarmClock -> {
                    startActivity<AlarmClockActivity>()
                }

                R.id.tvNotification -> {
                    startActivity<R6NotificationActivity>()
                }

                R.id.tvSetup -> {
                    // Setup is the only target opened for a result, using request code 101.
                    showActivityForResult(R6SetupActivity::class.java, 101)
                }

                R.id.tvCommonProblem -> {
                    // The FAQ and usage-guide entries open the same WebActivity and differ only in
                    // the h5Url value taken from ParamsUtils.
                    startActivity<WebActivity>("h5Url" to ParamsUtils.get().appR6FaqH5)
                }

                R.id.tvUseGuide -> {
                    startActivity<WebActivity>("h5Url" to ParamsUtils.get().appR6GuideH5)
                }

            }
        }
    }

    /**
     * 显示设备连接失败弹窗
     */
    private fun deviceConnectionFailedDialog() {
        DialogUtils.showDialogTip(
            context = this,
            title = ResourceUtils.getString(R.string.d_bind_5),
            content = ResourceUtils.getString(R.string.d_bind_6),
            listener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(content: String, dialog: IDialog) {
                    // Any click on this dialog finishes the whole controller activity.
                    finish()
                }
            }
        )
    }

    /**
     * 配置L1页面展示
     */
    private fun setDeviceView(userDeviceBean: UserDeviceBean) {
        findViewById<TextView>(R.id.tvDeviceName).text = userDeviceBean.deviceName
        findViewById<TextView>(R.id.tvDeviceClass).text = userDeviceBean.deviceClass
        // The status text is set only for CONNECTED; in every other state the layout's default
        // text stays.
        if (userDeviceBean.connectState != null && userDeviceBean.connectState == WearConstants.ConnectState.CONNECTED) {
            findViewById<TextView>(R.id.tvStatus).text =
                ResourceUtils.getString(R.string.d_bind_2)
        }
        // If the image cannot be loaded, device_img is shown instead.
        ImageLoadUtils.loadImage(
            mContext = this, mImageView = findViewById(R.id.ivDevice),
            url = userDeviceBean.mainPic, defError = R.drawable.device_img
        )
        //获取电池电量
        mViewModel.getBattery()
        if (isEmptyUserInfo()) {
            showCompleteInfoDialog()
        }
    }

    /**
     * R6心电停止服务弹窗
     */
    private fun showEcgStopServerDialog() {
        // The flag is written only in the button listener below, so the notice keeps appearing on
        // later visits until that button is pressed.
        if (CacheUtil.r6EcgStopDialogIsShow) return
        // The notice text is a hard-coded literal, not a string resource.
        val content = "因Acme健康APP技术升级，R6手表的心电解析服务将于2025年7月10日起进行调整，在此期间使用心电服务时可能会提示“解析失败”。" +
                "如您需要心电解析服务，可通过Acme小警卫预警手表S7进行测量。此外，R6手表的其他功能仍可正常使用。给您带来的不便，我们深表歉意，如有紧急需求，\n\n" +
                "请联系客服：400-555-0100。感谢您的理解与支持！"
        // Left alignment is used because the content runs over several paragraphs.
        DialogUtils.showDialogTip(
            context = this,
            title = "温馨提示",
            content = content,
            btnText = ResourceUtils.getString(R.string.c_dialog_26),
            contentGravity = Gravity.LEFT,
            listener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(content: String, dialog: IDialog) {
                    //缓存弹出
                    CacheUtil.r6EcgStopDialogIsShow = true
                    mViewModel.uploadR6StopServerEvent(ServerEventType.CONFIRM_TYPE.value)
                }
            }
        )
    }

    /**
     * 初始化订阅
     */
    override fun createObserver() {
        // The base observers are registered before the ones added here.
        super.createObserver()
        //监听电池返回
        mViewModel.batteryInfoResult.observe(this) { batteryInfoBean ->
            findViewById<TextView>(R.id.tvBattery).text = "${batteryInfoBean.level}%"
            // The same level value drives both the percentage label and the battery graphic.
            findViewById<BatteryView>(R.id.bvElectricity).setPower(batteryInfoBean.level)
        }
        //监听数据同步
        mViewModel.healthyRecordSynProgressResult.observe(this) { healthyRecordSynProgressBean ->
            if (healthyRecordSynProgressBean.curDay <= healthyRecordSynProgressBean.totalDay) {
                // The hint is shown while curDay <= totalDay; for example, name "steps", progress
                // 40, curDay 3, totalDay 7 and unit "days" display "同步steps，40%  3/7days".
                val tvProgressHint = findViewById<TextView>(R.id.tvProgressHint)
                tvProgressHint.visibility = View.VISIBLE
                tvProgressHint.text =
                    "同步${healthyRecordSynProgressBean.name}，${healthyRecordSynProgressBean.progress}%  ${healthyRecordSynProgressBean.curDay}" +
                            "/${healthyRecordSynProgressBean.totalDay}${healthyRecordSynProgressBean.unit}"
                // The hint hides only when both checks hold, for example progress 100 with 7/7;
                // progress 100 at 3/7 keeps it visible.
                if (healthyRecordSynProgressBean.progress >= 100 && healthyRecordSynProgressBean.curDay == healthyRecordSynProgressBean.totalDay) {
                    tvProgressHint.visibility = View.GONE
                }
            } else {
                // A curDay beyond totalDay, for example 8/7, hides the hint.
                findViewById<TextView>(R.id.tvProgressHint).visibility = View.GONE
            }
        }

        //监听记录上传服务器
        LiveEventBus.get("r6_record_sync_complete", HealthyRecordUploadMsgEvent::class.java).observe(this) {
            // This shares tvProgressHint with the sync observer above. State 0 shows it with a
            // waiting message, and state 1 updates the counts without changing visibility. Any
            // other state is ignored.
            when (it.state) {
                0 -> {
                    val tvProgressHint = findViewById<TextView>(R.id.tvProgressHint)
                    tvProgressHint.visibility = View.VISIBLE
                    tvProgressHint.text = "数据更新中，请稍后..."
                }

                1 -> {
                    val tvProgressHint = findViewById<TextView>(R.id.tvProgressHint)
                    tvProgressHint.text = "完成数据：${it.upFinishCount}/${it.upRecordCount}更新"
                    // The hint hides when upFinishCount equals upRecordCount, so 5/5 hides it
                    // while 4/5 keeps showing "完成数据：4/5更新".
                    if (it.upFinishCount == it.upRecordCount) {
                        tvProgressHint.visibility = View.GONE
                    }
                }
            }
        }

        mViewModel.connectResult.observe(this) {
            // Every state other than 1 counts as a failure and opens the dialog that finishes the
            // screen.
            if (it.state != 1) {
                deviceConnectionFailedDialog()
            }
        }


    }

    /**
     * 加载布局
     */
    override fun layoutId(): Int {
        return R.layout.activity_watch_controller_r6
    }

    /**
     * 初始化视图
     */
    override fun initView(savedInstanceState: Bundle?) {
        // The toolbar is transparent with an empty title, so the device header shows through.
        setToolbar(CustomToolBarBean(titleBackgroundColor = R.color.trans, isNeedBackImg = true, titleResource = ""))
        // When userDeviceBean is null, the header stays at its layout defaults and no battery
        // request is made.
        mViewModel.userDeviceBean?.let {
            setDeviceView(it)
        }
        // The notice check runs on the UI thread 500 ms after initView, not at once.
        ThreadUtils.runOnUiThreadDelayed({
            //进入页面时检测心电关闭弹窗
            showEcgStopServerDialog()
        }, 500)

    }
}
