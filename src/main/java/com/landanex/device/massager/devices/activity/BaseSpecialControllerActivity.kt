/*
 * Builds a controller screen that hosts a subclass content view and a disconnection shade, and
 * adds a two-stage weak-signal Bluetooth reconnection on top of the base controller. Each
 * disconnect report runs through updateBleDisconnectForView. The first report starts an immediate
 * reconnect and a transparent shade, and retries continue for 10 seconds. A 60-second stage with a
 * red shade and a progress bar follows. When that stage also runs out, a manual reconnect button
 * is shown. The stage is kept in reconnectionType and the start time in the view model's
 * userDeviceBean.firstDisConnectTime, so the two are read together and must stay consistent.
 */
package com.landanex.device.massager.devices.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView

import com.gyf.immersionbar.ImmersionBar
import com.landanex.business.utils.DataAcquisitionUtil
import com.landanex.common.ext.setOnclick
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.ParamsUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.utils.activitymessenger.putExtras
import com.landanex.device.R
import com.landanex.device.databinding.ActivitySpecialControllerBinding
import com.landanex.device.gather.enums.BuriedErrorMsgType
import com.landanex.device.gather.util.BuriedErrorMsgUtils
import com.landanex.device.massager.base.BaseControllerViewModel
import com.landanex.device.massager.devices.DeviceHelper
import com.landanex.device.massager.enums.ActivityRequestCode
import com.landanex.device.massager.enums.BleWeakSignalReconnectionStatus
import com.landanex.device.massager.enums.BleWeakSignalReconnectionType
import com.landanex.device.module.conversiondata.business.device.constants.WearConstants

import java.util.concurrent.TimeUnit

/**
 * @Description : 特殊功能控制页 包含两段弱信号重连处理机制
 **/
abstract class BaseSpecialControllerActivity<VM : BaseControllerViewModel> : BaseControllerActivity<VM, ActivitySpecialControllerBinding>() {

    /**
     * Current weak-signal stage. It decides which shade setBleWeakSignalShadeView shows, which
     * elapsed-time window updateBleDisconnectForView applies, and whether clickRight and the
     * success observer act. It goes back to RECONNECTION_TYPE_0 after a successful reconnect and
     * after the 60-second stage expires.
     */
    private var reconnectionType = BleWeakSignalReconnectionType.RECONNECTION_TYPE_0.type //0 无状态 1，10s重连 2，60s重连

    /**
     * Subclasses may return their own shade view, or null to leave llShade as the layout defines
     * it. By default the shared disconnection shade is inflated.
     */
    open fun addShadeContainer(): View? {
        return setDefaultShadeView()
    }

    /**
     * Returning null leaves flContainer exactly as the layout defines it.
     */
    open fun  addContent(): View? {
        return null
    }

    override fun layoutId(): Int {
        return R.layout.activity_special_controller
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Existing children are removed first so that the container holds only the subclass view.
        addContent()?.let {
            findViewById<FrameLayout>(R.id.flContainer).removeAllViews()
            findViewById<FrameLayout>(R.id.flContainer).addView(it)
        }

        addShadeContainer()?.let {
            findViewById<LinearLayout>(R.id.llShade).removeAllViews()
            findViewById<LinearLayout>(R.id.llShade).addView(it)
        }
    }


    override fun initListener() {
        super.initListener()
        // The transparent shade is shown only in the 10-second stage. Tapping it asks
        // showTryAgainCloseToast for a retry toast, which appears only while the device is
        // disconnected.
        setOnclick(
                findViewById<FrameLayout>(R.id.flShadeTrans)
        ) {
            when (it.id) {
                R.id.flShadeTrans -> {
                    showTryAgainCloseToast()
                }
            }
        }
        setOnclickNoRepeat(
                findViewById<FrameLayout>(R.id.flShadeContent),
                findViewById<ImageView>(R.id.ivQuestion),
                findViewById<ImageView>(R.id.ivReconnect)
        ) {
            when (it.id) {
                R.id.flShadeContent -> {
                    //点击阴影
                }
                R.id.ivQuestion -> {
                    //点击问号
                    mViewModel.userDeviceBean?.let {
                        // The analytics label joins the toolbar title resource and the product
                        // version name. It is skipped when there is no device bean, but the help
                        // page still opens.
                        DataAcquisitionUtil.instance.clickHelp("${customToolBarBean.titleResource} ${it.productGeneraVersionName}")
                    }
                    startActivity(Intent(this, DeviceWebActivity::class.java).putExtras("h5Url" to ParamsUtils.get().getAppControllerRemindUrl()))
                }
                R.id.ivReconnect -> {
                    //点击断开后重连按钮
                    mViewModel.userDeviceBean?.let {
                        DataAcquisitionUtil.instance.clickReconnect("${customToolBarBean.titleResource} ${it.productGeneraVersionName}")
                    }
                    // A manual reconnect starts a fresh 60-second stage timed from this tap, not
                    // the 10-second stage.
                    set60SecondReconnection()
                }
            }
        }

        // The toolbar fades from transparent to opaque white over the first toolGradualHeight
        // pixels of scroll. For example, with toolGradualHeight 200 and scrollY 50, alpha = 255 *
        // 0.25 = 63.75, which becomes 63.
        findViewById<NestedScrollView>(R.id.nestedScrollView).setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, _: Int ->
            if (scrollY <= 0) { //滑动距离小于等于0 表示处于顶部
                toolbar.setBackgroundColor(Color.argb(0, 255, 255, 255))
                // The status bar stays transparent while the toolbar is not fully opaque.
                ImmersionBar.with(this).transparentStatusBar().fitsSystemWindows(false).init()
            } else if (scrollY in 1..toolGradualHeight) {
                //滑动距离在 0~toolGradualHeight 之间
                val scrollAlpha = 255 * (1f * scrollY / toolGradualHeight)
                toolbar.setBackgroundColor(Color.argb(scrollAlpha.toInt(), 255, 255, 255))
                ImmersionBar.with(this).transparentStatusBar().fitsSystemWindows(false).init()
            } else {
                //滑动距离 大于toolGradualHeight
                toolbar.setBackgroundColor(Color.argb(255, 255, 255, 255))
                // Once the toolbar is fully opaque, the status bar turns white with dark icons so
                // that they stay readable.
                ImmersionBar.with(this).fitsSystemWindows(false).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init()
            }
        }
    }

    /**
     * 60s重连
     */
    private fun set60SecondReconnection() {
        // Without a device bean nothing happens. The timestamp is reset first, so the 60-second
        // window is measured from this call. The stage is then set, so the shade shows the red
        // variant with a progress bar. Finally updateBleDisconnectForView runs: with a non-zero
        // timestamp and RECONNECTION_TYPE_2 it takes the 60-second branch and starts
        // autoConnectDevice at once.
        mViewModel.userDeviceBean?.let {
            it.firstDisConnectTime = System.currentTimeMillis()
            reconnectionType = BleWeakSignalReconnectionType.RECONNECTION_TYPE_2.type
            setBleWeakSignalShadeView(BleWeakSignalReconnectionStatus.RECONNECTION_STATUS_2.type)
            updateBleDisconnectForView()
        }
    }

    /**
     * 如果连接断开 根据重连情况来处理 需要什么样的阴影
     */
    private fun setBleWeakSignalShadeView(status: Int) {
        // All four shade parts are hidden first so that each call starts clean. Any status other
        // than STATUS_2 or STATUS_0, such as STATUS_1 after a success, therefore just hides them
        // and leaves tvDisconPrompt unchanged.
        findViewById<FrameLayout>(R.id.flShadeTrans).isVisible = false
        findViewById<FrameLayout>(R.id.flShadeRed).isVisible = false
        findViewById<ImageView>(R.id.ivReconnect).isVisible = false
        findViewById<ProgressBar>(R.id.pbReconnect).isVisible = false
        if (status == BleWeakSignalReconnectionStatus.RECONNECTION_STATUS_2.type) { //展示断开阴影
            // In STATUS_2 the stage picks the shade: RECONNECTION_TYPE_1 gets the tappable
            // transparent shade, and RECONNECTION_TYPE_2 gets the red shade with a progress bar.
            if (reconnectionType == BleWeakSignalReconnectionType.RECONNECTION_TYPE_1.type) { //10s
                findViewById<FrameLayout>(R.id.flShadeTrans).isVisible = true
            } else if (reconnectionType == BleWeakSignalReconnectionType.RECONNECTION_TYPE_2.type) { //60s
                findViewById<FrameLayout>(R.id.flShadeRed).isVisible = true
                findViewById<ProgressBar>(R.id.pbReconnect).isVisible = true
            }
            findViewById<TextView>(R.id.tvDisconPrompt).text = getString(R.string.d_controller_155)
        } else if (status == BleWeakSignalReconnectionStatus.RECONNECTION_STATUS_0.type) { //展示60s断开阴影
            findViewById<FrameLayout>(R.id.flShadeRed).isVisible = true
            findViewById<ImageView>(R.id.ivReconnect).isVisible = true
            findViewById<TextView>(R.id.tvDisconPrompt).text = getString(R.string.d_controller_156)
        }
    }

    /**
     * 默认的阴影
     */
    private fun setDefaultShadeView(): View {
        // The view is inflated with a null root, so layout params are set explicitly to fill
        // llShade.
        val view = LayoutInflater.from(this).inflate(R.layout.activity_controller_disconnection_shade, null)
        view.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        )
        return view
    }


    /**
     * 10s内第一次断开 点击toast
     */
    private fun showTryAgainCloseToast() {
        // The toast and report happen only for a disconnected device on a weak-signal retry
        // device. The report itself is skipped when rssiList is null or empty.
        val userDeviceBean = mViewModel.userDeviceBean
        if (userDeviceBean != null && userDeviceBean.connectState == WearConstants.ConnectState.DISCONNECT && isNeedSignalWeakRetryConnDevices()) {
            showToast(R.string.d_controller_154)
            if (userDeviceBean.rssiList != null && userDeviceBean.rssiList.size > 0) {
                // At most the last 10 RSSI entries are sent. With 25 entries the range is
                // subList(15, 25), and with 4 entries it is subList(0, 4).
                BuriedErrorMsgUtils.uploadDeviceDisconnectErrorMsg(
                        userDeviceBean.bluetoothName,
                        if (userDeviceBean.deviceVersionInfo != null) userDeviceBean.deviceVersionInfo!!.hardwareVersion else "",
                        BuriedErrorMsgUtils.getDeviceInfo(
                                userDeviceBean.bluetoothName,
                                userDeviceBean.deviceMac,
                                userDeviceBean.deviceStatus,
                                userDeviceBean.jumpPage.toString(),
                                userDeviceBean.deviceClass,
                                userDeviceBean.deviceSn,
                                userDeviceBean.deviceType.toString(),
                                userDeviceBean.brandCategoryName,
                                userDeviceBean.productGeneraVersionName
                        ),
                        BuriedErrorMsgType.TYPE_ERROR_10022.type.toString(),
                        "断开中用户点击toast",
                        BuriedErrorMsgUtils.printMethodPath().toString(),
                        GsonUtils.toJson(
                                userDeviceBean.rssiList.subList(
                                        Math.max(userDeviceBean.rssiList.size - 10, 0),
                                        userDeviceBean.rssiList.size
                                )
                        )
                )
            }
        }
    }

    /**
     * Each disconnect or connect failure walks this decision tree. The stage and the time since
     * firstDisConnectTime choose between a new attempt, moving to the next stage, and giving up.
     */
    override fun updateBleDisconnectForView() {
        // When weak-signal retry does not apply or Bluetooth is off, the base class dialog is used
        // and the shade is not touched.
        if (!isNeedSignalWeakRetryConnDevices() || !mViewModel.isBlueEnable()) { //不需要弱信号重连或者没有开启蓝牙，显示正常的弹窗逻辑
            showBleDisconnectDialogTip()
        } else {
            val userDeviceBean = mViewModel.userDeviceBean
            // Without a device bean, or with a device marked shut down, no retry is made and the
            // shade stays as it is.
            if (userDeviceBean == null) {
                return
            } else if (userDeviceBean.isShutdown) {
                return
            }
            val nowTime = System.currentTimeMillis()
            // A timestamp of 0 means no disconnect has been recorded yet. The stage is set before
            // the shade so that the transparent variant is chosen. The reconnect is then started
            // with a 0 ms delay.
            if (userDeviceBean.firstDisConnectTime == 0L) { //第一次断开
                reconnectionType = BleWeakSignalReconnectionType.RECONNECTION_TYPE_1.type
                setBleWeakSignalShadeView(BleWeakSignalReconnectionStatus.RECONNECTION_STATUS_2.type)
                userDeviceBean.firstDisConnectTime = nowTime
                mViewModel.autoConnectDevice(userDeviceBean.deviceMac, TimeUnit.SECONDS.toMillis(0))
            } else if (nowTime - userDeviceBean.firstDisConnectTime < TimeUnit.SECONDS.toMillis(10) && reconnectionType == BleWeakSignalReconnectionType.RECONNECTION_TYPE_1.type) { //断开开始后10s内
                mViewModel.autoConnectDevice(userDeviceBean.deviceMac, TimeUnit.SECONDS.toMillis(0))
            } else if (nowTime - userDeviceBean.firstDisConnectTime < TimeUnit.SECONDS.toMillis(60) && reconnectionType == BleWeakSignalReconnectionType.RECONNECTION_TYPE_2.type) { //断开开始后60s内
                mViewModel.autoConnectDevice(userDeviceBean.deviceMac, TimeUnit.SECONDS.toMillis(0))
            } else if (reconnectionType == BleWeakSignalReconnectionType.RECONNECTION_TYPE_1.type) { //10s内并未重连成功 则进入60s重连
                set60SecondReconnection()
                BuriedErrorMsgUtils.uploadDeviceDisconnectErrorMsg(
                        userDeviceBean.bluetoothName,
                        if (userDeviceBean.deviceVersionInfo != null) userDeviceBean.deviceVersionInfo!!.hardwareVersion else "",
                        BuriedErrorMsgUtils.getDeviceInfo(
                                userDeviceBean.bluetoothName,
                                userDeviceBean.deviceMac,
                                userDeviceBean.deviceStatus,
                                userDeviceBean.jumpPage.toString(),
                                userDeviceBean.deviceClass,
                                userDeviceBean.deviceSn,
                                userDeviceBean.deviceType.toString(),
                                userDeviceBean.brandCategoryName,
                                userDeviceBean.productGeneraVersionName
                        ),
                        BuriedErrorMsgType.TYPE_ERROR_10022.type.toString(),
                        "重连失败（10s）",
                        BuriedErrorMsgUtils.printMethodPath().toString(),
                        GsonUtils.toJson(userDeviceBean.rssiList.subList(
                                Math.max(userDeviceBean.rssiList.size - 10, 0),
                                userDeviceBean.rssiList.size
                        ))
                )
            } else {
                // This branch is reached after the windows expire, or in RECONNECTION_TYPE_0 with
                // a recorded timestamp. Only RECONNECTION_TYPE_2 reports, and it resets the stage
                // at the same time, so the 60-second failure is reported once.
                if (reconnectionType == BleWeakSignalReconnectionType.RECONNECTION_TYPE_2.type) { //60s内也未重连成功 则上传重连失败
                    reconnectionType = BleWeakSignalReconnectionType.RECONNECTION_TYPE_0.type
                    if (userDeviceBean.rssiList != null && userDeviceBean.rssiList.size > 0) {
                        BuriedErrorMsgUtils.uploadDeviceDisconnectErrorMsg(
                                userDeviceBean.bluetoothName,
                                if (userDeviceBean.deviceVersionInfo != null) userDeviceBean.deviceVersionInfo!!.hardwareVersion else "",
                                BuriedErrorMsgUtils.getDeviceInfo(
                                        userDeviceBean.bluetoothName,
                                        userDeviceBean.deviceMac,
                                        userDeviceBean.deviceStatus,
                                        userDeviceBean.jumpPage.toString(),
                                        userDeviceBean.deviceClass,
                                        userDeviceBean.deviceSn,
                                        userDeviceBean.deviceType.toString(),
                                        userDeviceBean.brandCategoryName,
                                        userDeviceBean.productGeneraVersionName
                                ),
                                BuriedErrorMsgType.TYPE_ERROR_10022.type.toString(),
                                "重连失败（60s）",
                                BuriedErrorMsgUtils.printMethodPath().toString(),
                                GsonUtils.toJson(userDeviceBean.rssiList.subList(
                                        Math.max(userDeviceBean.rssiList.size - 10, 0),
                                        userDeviceBean.rssiList.size
                                ))
                        )
                    }
                }
                // This is the final state: no further automatic attempt is made here, and the user
                // must tap ivReconnect.
                setBleWeakSignalShadeView(BleWeakSignalReconnectionStatus.RECONNECTION_STATUS_0.type)
            }
        }
    }

    override fun createObserver() {
        super.createObserver()
        // Each connect failure re-enters the decision tree, which is what drives the repeated
        // retries within a stage.
        mViewModel.liveDataBleConnectFailException.observe(this) {
            if (isNeedSignalWeakRetryConnDevices()) {
                updateBleDisconnectForView()
            }
        }

        mViewModel.liveDataBleConnectSuccess.observe(this) {
            if (isNeedSignalWeakRetryConnDevices()) {
                // The device bean is replaced by the connected device for the reported mac before
                // the command index is refreshed.
                mViewModel.userDeviceBean = DeviceHelper.getConnectDevice(it.mac)
                setControlModelListCmdIndex()
                mViewModel.userDeviceBean?.let {
                    var assistantMsg = ""
                    // Only stages 1 and 2 produce a success report. In RECONNECTION_TYPE_0
                    // assistantMsg stays empty, so the upload is skipped.
                    when (reconnectionType) {
                        BleWeakSignalReconnectionType.RECONNECTION_TYPE_1.type -> { //10s
                            assistantMsg = "蓝牙信号弱，重连成功（10s）"
                        }
                        BleWeakSignalReconnectionType.RECONNECTION_TYPE_2.type -> {  //60s
                            assistantMsg = "蓝牙信号弱，重连成功（60s）"
                        }
                    }
                    if (StringUtils.isNotEmpty(assistantMsg)) {
                        BuriedErrorMsgUtils.uploadDeviceDisconnectErrorMsg(
                                it.bluetoothName,
                                if (it.deviceVersionInfo != null) it.deviceVersionInfo!!.hardwareVersion else "",
                                BuriedErrorMsgUtils.getDeviceInfo(
                                        it.bluetoothName,
                                        it.deviceMac,
                                        it.deviceStatus,
                                        it.jumpPage.toString(),
                                        it.deviceClass,
                                        it.deviceSn,
                                        it.deviceType.toString(),
                                        it.brandCategoryName,
                                        it.productGeneraVersionName
                                ),
                                BuriedErrorMsgType.TYPE_ERROR_10022.type,
                                assistantMsg,
                                BuriedErrorMsgUtils.printMethodPath().toString()
                        )
                    }
                    // Clearing the stage and calling the shade with STATUS_1 hides every shade
                    // part.
                    reconnectionType = BleWeakSignalReconnectionType.RECONNECTION_TYPE_0.type
                    setBleWeakSignalShadeView(BleWeakSignalReconnectionStatus.RECONNECTION_STATUS_1.type)
                }
            }
        }
    }

    /**
     * Each branch closes the page when the child returns key_is_close_window set to true. Wear
     * debug also requires RESULT_OK, while device info closes whatever the result code is. For the
     * mode library, handleModeLibrary is called only on RESULT_OK when no close is requested, and
     * data may be null at that point.
     */
    override fun myActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == ActivityRequestCode.OPEN_WEAR_DEBUG_REQUEST_CODE.code) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (data.getBooleanExtra("key_is_close_window", false)) { //要求关闭时 关闭智能控制页
                    finish()
                }
            }
        } else if (requestCode == ActivityRequestCode.OPEN_DEVICE_INFO_REQUEST_CODE.code) {
            if (data != null && data.getBooleanExtra("key_is_close_window", false)) {
                finish()
            }
        } else if (requestCode == ActivityRequestCode.OPEN_MODE_LIBRARY_REQUEST_CODE.code) {
            if (data != null && data.getBooleanExtra("key_is_close_window", false)) { //要求关闭时 关闭智能控制页
                finish()
            } else { //模式库返回
                if (resultCode == Activity.RESULT_OK) {
                    handleModeLibrary(data)
                }
            }
        }
    }

    /**
     * With weak-signal retry enabled, a connected device opens device info, and a disconnect
     * during RECONNECTION_TYPE_1 shows the toast. In the 60-second stage, after expiry, or without
     * a device bean, the tap does nothing.
     */
    override fun clickRight() {
        if (isNeedSignalWeakRetryConnDevices()) {
            mViewModel.userDeviceBean?.let {
                if (it.connectState == WearConstants.ConnectState.CONNECTED) { //连接中跳转到设备详情
                    skipDeviceInfoActivity()
                } else { //断开中（10s重连期间）弹出提示
                    if (reconnectionType == BleWeakSignalReconnectionType.RECONNECTION_TYPE_1.type
                    ) {
                        showTryAgainCloseToast()
                    }
                }
            }
        } else { //直接跳转到设备详情
            skipDeviceInfoActivity()
        }
    }
}
