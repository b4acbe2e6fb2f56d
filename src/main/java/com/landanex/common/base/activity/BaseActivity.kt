/*
 * Base for Activities that use data binding. It turns data binding on before the parent onCreate,
 * inflates the layout into mDatabind, and implements BaseVmActivity's loading and toast hooks. One
 * loading Dialog per Activity is reused across showLoading calls and dismissed in onDestroy.
 * Configuration changes are re-posted on the event bus, and a static share listener is kept for
 * all Activities.
 */
package com.landanex.common.base.activity

import android.app.Activity
import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.constants.Constants
import com.landanex.common.event.ScreenStateEvent

/**
 * 使用 DataBinding 的 Activity 基类：布局由 DataBindingUtil 加载，提供加载框与 Toast
 */
abstract class BaseActivity<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmActivity<VM>() {

    companion object {
        /**
         * 分享完成的监听（由主页设置，网页分享成功后回调）
         */
        var shareListener: ShareListener? = null
            private set

        /**
         * The listener is static, so all Activities share one until it is replaced or cleared with
         * null.
         */
        @JvmStatic
        fun setShareListener(listener: ShareListener?) {
            shareListener = listener
        }
    }

    interface ShareListener {
        fun onShare(source: String, msg: String?)
    }

    lateinit var mDatabind: DB

    private var loadingDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs ahead of super.onCreate, so the flag is set before the base class's setup.
        userDataBinding(true)
        super.onCreate(savedInstanceState)
    }

    /**
     * 自行处理旋转的页面（清单 configChanges）收到新配置后，以 "screenOrientation" 事件告知页面
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Every configuration change is posted, not only rotation, and each event carries the new
        // Configuration.
        LiveEventBus.get<ScreenStateEvent>(Constants.SCREEN_ORIENTATION).post(ScreenStateEvent(newConfig))
    }

    /**
     * 创建DataBinding
     */
    override fun initDataBind() {
        mDatabind = DataBindingUtil.setContentView(this, layoutId())
        // Lets LiveData bound in the layout update the views while this Activity is active.
        mDatabind.lifecycleOwner = this
    }

    override fun showLoading(message: String, showLoading: Boolean, canOutsideBeClose: Boolean) {
        // Nothing is shown for a finishing Activity.
        if (isFinishing) return
        // The same Dialog is reused, with its content replaced by the new message each time.
        loadingDialog = showLoadingDialog(loadingDialog, message, canOutsideBeClose)
    }

    override fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    override fun showToast(resId: Int) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
    }

    override fun showToast(message: String?) {
        // Null or empty messages show nothing.
        if (message.isNullOrEmpty()) return
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroy() {
        // Dismissed before super.onDestroy, so the dialog does not outlive its Activity.
        dismissLoading()
        super.onDestroy()
    }
}

/**
 * 显示加载框（进度条与文字），dialog 为空时新建；BaseActivity 与 BaseRefreshActivity 共用
 */
internal fun Activity.showLoadingDialog(dialog: Dialog?, message: String, canOutsideBeClose: Boolean): Dialog {
    // With no dialog given, a new one is created. With one given, its content view is replaced and
    // it is shown again.
    val loading = dialog ?: Dialog(this)
    val content = LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        // The padding is 48 raw pixels on each side, not dp.
        setPadding(48, 48, 48, 48)
        addView(ProgressBar(context))
        addView(TextView(context).apply { text = message })
    }
    loading.setContentView(content)
    loading.setCanceledOnTouchOutside(canOutsideBeClose)
    loading.show()
    return loading
}
