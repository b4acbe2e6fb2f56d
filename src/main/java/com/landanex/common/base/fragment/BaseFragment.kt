/*
 * Provides the shared fragment lifecycle. onCreateView inflates layoutId with DataBinding.
 * onViewCreated creates the view model, subscribes to its loading events, then calls initIntent,
 * initView, initListener, createObserver and initData in that order. onResume marks the fragment
 * visible and, on the first resume after each view creation, posts lazyLoadData after lazyLoadTime
 * milliseconds. EventBus registration follows one of two lifecycles chosen by
 * isInvisibleUnEventBus. A network listener is kept only while the fragment is started.
 */
package com.landanex.common.base.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.NetworkUtils
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.bean.MessageEvent
import com.landanex.common.ext.getVmClazz
import com.landanex.common.utils.EventBusUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Fragment 基类：ViewModel、DataBinding、懒加载、加载框、EventBus 与网络状态
 */
abstract class BaseFragment<VM : BaseViewModel, DB : ViewDataBinding> : Fragment(),
    NetworkUtils.OnNetworkStatusChangedListener {

    /**
     * Main-thread handler for the delayed lazy load; its pending callbacks are cleared in
     * onDestroyView.
     */
    private val handler = Handler(Looper.getMainLooper())

    //是否第一次加载
    private var isFirst: Boolean = true

    lateinit var mViewModel: VM

    lateinit var mDatabind: DB

    lateinit var mActivity: AppCompatActivity

    private var loadingDialog: Dialog? = null

    /**
     * 当前Fragment是否对用户可见（onResume 为 true，onPause 为 false）；属性与 isVisibleToUser()/setVisibleToUser() 两种写法都可用
     */
    @get:JvmName("visibleToUser")
    @set:JvmName("visibleToUser")
    var isVisibleToUser = false

    /**
     * The JvmName annotations rename the property accessors so that these explicit functions,
     * which would otherwise share the JVM signatures isVisibleToUser() and
     * setVisibleToUser(Boolean), can exist beside the property.
     */
    fun isVisibleToUser(): Boolean = isVisibleToUser

    fun setVisibleToUser(visible: Boolean) {
        isVisibleToUser = visible
    }

    /**
     * 当前Fragment绑定的视图布局
     */
    abstract fun layoutId(): Int

    /**
     * 初始化view
     */
    abstract fun initView(savedInstanceState: Bundle?)

    /**
     * 读取页面参数（viewModel 创建之后、initView 之前）
     */
    open fun initIntent() {}

    /**
     * 设置点击事件
     */
    abstract fun initListener()

    /**
     * 创建观察者
     */
    open fun createObserver() {}

    /**
     * 懒加载：页面第一次可见时执行
     */
    open fun lazyLoadData() {}

    /**
     * Fragment执行onViewCreated后触发的方法
     */
    open fun initData() {}

    /**
     * 网络监听变化
     * @param connected Boolean  true:已连接 false:断开连接
     */
    open fun onNetworkStateChanged(connected: Boolean) {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be an AppCompatActivity; any other host makes this cast throw
        // ClassCastException.
        mActivity = context as AppCompatActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mDatabind = DataBindingUtil.inflate(inflater, layoutId(), container, false)
        mDatabind.lifecycleOwner = this
        return mDatabind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resetting isFirst here means a recreated view, for example after returning from the back
        // stack, runs lazyLoadData again.
        isFirst = true
        // The view model must exist before registerUiChange and the init hooks, since they may
        // read mViewModel.
        mViewModel = createViewModel()
        registerUiChange()
        initIntent()
        initView(savedInstanceState)
        initListener()
        createObserver()
        initData()
        // With isInvisibleUnEventBus false, the subscription is tied to the view: it is registered
        // here and removed in onDestroyView.
        if (isRegisterEventBus() && !isInvisibleUnEventBus()) {
            EventBusUtil.register(this)
        }
    }

    /**
     * 创建viewModel
     */
    @Suppress("UNCHECKED_CAST")
    private fun createViewModel(): VM {
        // The provider is scoped to this fragment, so the view model outlives individual views and
        // lasts as long as the fragment; its class comes from getVmClazz.
        return ViewModelProvider(this).get(getVmClazz(this) as Class<out ViewModel>) as VM
    }

    /**
     * 注册 UI 事件
     */
    private fun registerUiChange() {
        //显示弹窗
        mViewModel.loadingChange.showDialog.observe(viewLifecycleOwner) {
            // it is the message string that the view model posted.
            showLoading(it)
        }
        //关闭弹窗
        mViewModel.loadingChange.dismissDialog.observe(viewLifecycleOwner) {
            dismissLoading()
        }
    }

    override fun onResume() {
        super.onResume()
        isVisibleToUser = true
        onVisible()
    }

    override fun onPause() {
        super.onPause()
        isVisibleToUser = false
    }

    /**
     * 是否需要懒加载
     */
    private fun onVisible() {
        // During onResume the lifecycle still reports STARTED, so this check passes on every
        // resume while isFirst is true. Once the delayed run sets isFirst to false, later resumes
        // load nothing.
        if (lifecycle.currentState == Lifecycle.State.STARTED && isFirst) {
            // 延迟加载 防止 切换动画还没执行完毕时数据就已经加载好了，这时页面会有渲染卡顿
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({
                if (isAdded) {
                    lazyLoadData()
                }
                // isFirst becomes false even when the fragment is no longer added, so a skipped
                // load is not retried until the view is recreated.
                isFirst = false
            }, lazyLoadTime())
        }
    }

    /**
     * 延迟加载的时间
     */
    open fun lazyLoadTime(): Long {
        return 300
    }

    override fun onStart() {
        super.onStart()
        // The listener is registered only when the fragment starts offline, so
        // onNetworkStateChanged fires only for pages started while disconnected; onStop
        // unregisters it unconditionally.
        if (!NetworkUtils.isConnected()) { //未连接时注册网络状态监听
            NetworkUtils.registerNetworkStatusChangedListener(this)
        }
        // In the default mode (isRegisterEventBus overridden to true, isInvisibleUnEventBus left
        // true), the subscription lasts from onStart to onStop.
        if (isRegisterEventBus() && isInvisibleUnEventBus()) {
            EventBusUtil.register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        NetworkUtils.unregisterNetworkStatusChangedListener(this)
        if (isRegisterEventBus() && isInvisibleUnEventBus()) {
            EventBusUtil.unregister(this)
        }
    }

    override fun onDestroyView() {
        // Pending lazy loads, the dialog and any view-tied EventBus subscription are all released
        // before super tears down the view.
        handler.removeCallbacksAndMessages(null)
        dismissLoading()
        if (isRegisterEventBus() && !isInvisibleUnEventBus()) {
            EventBusUtil.unregister(this)
        }
        super.onDestroyView()
    }

    override fun onConnected(networkType: NetworkUtils.NetworkType) {
        onNetworkStateChanged(true)
    }

    override fun onDisconnected() {
        onNetworkStateChanged(false)
    }

    /**
     * 如果您需要使用eventbus请重写此方法返回true
     */
    protected open fun isRegisterEventBus(): Boolean {
        return false
    }

    /**
     * 是否在onStart注册、onStop注销EventBus（否则在视图创建、销毁时）
     */
    protected open fun isInvisibleUnEventBus(): Boolean {
        return true
    }

    /**
     * 接收到分发到事件
     */
    protected open fun receiveEvent(event: MessageEvent) {}

    /**
     * Runs on the main thread for each posted MessageEvent while the fragment is registered; a
     * null event is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusCome(event: MessageEvent?) {
        event?.let { receiveEvent(it) }
    }

    open fun showLoading(message: String = "请求网络中...") {
        val context = context ?: return
        // One dialog per fragment is reused; each call replaces its content with a fresh progress
        // bar and the given message.
        val dialog = loadingDialog ?: Dialog(context).also { loadingDialog = it }
        dialog.setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            // The padding is 48 raw pixels, not dp.
            setPadding(48, 48, 48, 48)
            addView(ProgressBar(context))
            addView(TextView(context).apply { text = message })
        })
        dialog.show()
    }

    open fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    fun showToast(resId: Int) {
        // Toasts are skipped once the fragment has no context, for example after it is detached.
        context?.let { Toast.makeText(it, resId, Toast.LENGTH_SHORT).show() }
    }

    fun showToast(message: String?) {
        if (message.isNullOrEmpty()) return
        context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }
}
