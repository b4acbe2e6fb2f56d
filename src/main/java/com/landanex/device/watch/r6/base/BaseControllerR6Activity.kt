/*
 * Serves as the shared base for R6 watch control screens, built on the view model type
 * BaseR6ControlViewModel. During initIntentData it looks up the connected device by the MAC held
 * in R6CacheUtil, stores it in the view model and starts the view model's event subscriptions for
 * this page. createObserver then watches the view model's unbind result to close the page or show
 * an error. Helpers check whether the user's body profile is filled in and show the
 * profile-completion and connection-error dialogs.
 */
package com.landanex.device.watch.r6.base

import android.app.Activity
import android.content.Intent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import com.jeremyliao.liveeventbus.LiveEventBus
import com.king.bluetooth.r6.event.ConnectStateEvent
import com.king.bluetooth.r6.utils.R6CacheUtil
import com.landanex.common.aroute.RouteUtil
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.UserInfoUtils
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import com.landanex.device.R
import com.landanex.device.massager.bean.DeviceUnbindBean
import com.landanex.device.massager.devices.DeviceHelper
import com.landanex.device.watch.r6.base.viewmodel.BaseR6ControlViewModel

abstract class BaseControllerR6Activity<VM : BaseR6ControlViewModel, VDB : ViewDataBinding> :
    TopBarBaseActivity<VM, VDB>() {

    /** 顶部栏设置：子类修改后调用 setToolbar(customToolBarBean) */
    val customToolBarBean = CustomToolBarBean()

    /**
     * Subclasses that override this must call super, or the unbind result is never observed.
     */
    override fun createObserver() {
        deviceUnbindFromNet(mViewModel.unBindDeviceResult)
    }

    /**
     * 设备解绑
     */
    open fun deviceUnbindFromNet(liveData: MutableLiveData<DeviceUnbindBean>) {
        // The observer is tied to this activity's lifecycle, so it stops receiving results once
        // the page is destroyed.
        liveData.observe(this) {
            if (it.isSuccess) {
                // This flag is set on every successful unbind, but the page only closes when
                // DeviceHelper still finds a device for the returned MAC. Otherwise the page stays
                // open with no message.
                DeviceHelper.isRefToNet = true
                val device = DeviceHelper.getConnectDevice(it.deviceMac)
                if (device != null) {
                    this.setResult(Activity.RESULT_OK)
                    finish()
                    // finish() does not stop this method, so the event is still posted.
                    // Subscribers must listen on the same "connect_r6_state" key.
                    LiveEventBus.get<ConnectStateEvent>("connect_r6_state")
                        .post(ConnectStateEvent(3))
                }
            } else {
                // On failure the returned message is shown as a toast.
                it.message.apply {
                    showToast(this)
                }
            }
        }
    }

    override fun initIntentData() {
        super.initIntentData()
        // If no device matches the cached MAC, userDeviceBean is set to null.
        mViewModel.userDeviceBean = DeviceHelper.getConnectDevice(R6CacheUtil.deviceMac)
        // 订阅R6设备事件（连接、电量、硬件信息、通知、同步……），随页面生命周期结束
        mViewModel.onObserve(this)
    }

    fun isEmptyUserInfo(): Boolean {
        with(UserInfoUtils.get()) {
            // The profile counts as empty when any of the four values is zero or negative. Height
            // and weight are compared after toInt().
            return height.toInt() <= 0 || weight.toInt() <= 0 || sex <= 0 || age <= 0
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //请求码101且返回成功时，关闭当前页面
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // The result is set before finish() so that RESULT_OK is passed on to this page's own
            // caller.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * 显示完善个人信息提示
     */
    fun showCompleteInfoDialog() {
        val contentTv: String = getString(R.string.hm_r6_46)
        val negativeTv: String = getString(R.string.hm_r6_43)
        val positiveTv: String = getString(R.string.hm_r6_47)
        // The left button has no listener here. The right button opens the personal health info
        // page.
        DialogUtils.showDialogTip(
            this,
            content = contentTv,
            title = "",
            leftText = negativeTv,
            rightText = positiveTv,
            rightTextColor = R.color.green_42D7C8,
            rightListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(content: String, dialog: IDialog) {
                    RouteUtil.toCompletePersonalHealthInfoPage()
                }
            })
    }


    /**
     * 显示连接异常提示
     */
    fun showConnectExceptionDialog() {
        val message = getString(R.string.d_controller_17)
        // Because the dialog cannot be cancelled, its button is the only way out, and that button
        // closes the page with RESULT_OK.
        DialogUtils.showDialogTip(
            this,
            content = message,
            isCancelable = false,
            listener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(content: String, dialog: IDialog) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            })
    }


}
