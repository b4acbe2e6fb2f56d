/*
 * Base activity that creates a ViewModel, shows and hides its loading dialogs through abstract UI
 * hooks, and runs a fixed startup sequence for subclasses. onCreate creates and attaches the
 * ViewModel, then checks whether the activity is being rebuilt after the process was killed; if so
 * it hands off to RestartActivity and stops. Otherwise it sets the content, runs initView,
 * initListener and createObserver, styles the status bar and registers with ActivityUtils. An
 * "APP_IS_STOP_NORMAL" flag in MMKV, paired with a flag in the saved Bundle, tells a process-death
 * restore apart from a normal recreate. Network listening and EventBus registration are toggled in
 * onStart and onStop.
 */
package com.landanex.common.base.activity

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.NetworkUtils
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landanex.common.R
import com.landanex.common.aroute.RouteUtil
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.bean.MessageEvent
import com.landanex.common.bean.enums.ChannelType
import com.landanex.common.ext.getVmClazz
import com.landanex.common.network.AppException
import com.landanex.common.utils.ActivityUtils
import com.landanex.common.utils.AuthInfoUtils
import com.landanex.common.utils.ChannelUtil
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.EventBusUtil
import com.landanex.common.utils.Internationalization.MultiLanguages
import com.landanex.common.utils.MmkvUtil
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.utils.SystemUtil
import com.landanex.common.utils.UserInfoUtils
import me.jessyan.autosize.AutoSizeCompat
import me.jessyan.autosize.internal.CancelAdapt
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Activity基类 处理封装
 */
abstract class BaseVmActivity<VM : BaseViewModel> : AppCompatActivity(),
    NetworkUtils.OnNetworkStatusChangedListener  {

    /**
     * When true, onCreate calls initDataBind instead of setContentView(layoutId()), so it must be
     * set through userDataBinding before onCreate runs.
     */
    private var isUserDb = false

    var isVisibleToUser = false //当前Activity是否对用户可见

    /**
     * Assigned in onCreate before any init hook or the restart check, so subclass hooks can always
     * read it.
     */
    lateinit var mViewModel: VM

    var mViewModelFactory: ViewModelProvider.Factory? = null

    abstract fun layoutId(): Int

    open fun initIntentData() {}

    open fun initDataBind() {}

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initListener()

    abstract fun createObserver()

    abstract fun showLoading(message: String = ResourceUtils.getString(R.string.c_network_6), showLoading: Boolean = false, canOutsideBeClose: Boolean = true  )

    abstract fun dismissLoading()

    abstract fun showToast(resId: Int)

    abstract fun showToast(message: String?)

    /**
     * Runs only after the content view is set; registerUiChange comes first so the loading and
     * token-expiry observers exist before subclass hooks can start work.
     */
    private fun init(savedInstanceState: Bundle?){
        registerUiChange()
        initView(savedInstanceState)
        initListener()
        createObserver()
    }

    private fun registerUiChange() {
        //显示弹窗
        mViewModel.loadingChange.showDialog.observe(this) {
            showLoading(it)
        }
        //关闭弹窗
        mViewModel?.loadingChange?.dismissDialog?.observe(this) {
            dismissLoading()
        }
        //通用弹框，token 失效通知
        LiveEventBus.get("token_expired_error", AppException::class.java)
            .observe(this) {
                if (UserInfoUtils.get().isLogin()){
                    showToast(it.errorMsg)
                    UserInfoUtils.get().clear()
                    AuthInfoUtils.get().clear()
                    ActivityUtils.getInstance().finishAllActivity()
                    if(ChannelUtil.getChannelIntNum(this) == ChannelType.OVERSEAS.key) {
                        RouteUtil.toLoginSplash()
                    }else{
                        RouteUtil.toOneKeyLoginSplash()
                    }
                }
            }
    }


    /**
     * 添加loading
     */
    protected fun addLoadingObserve( vararg viewModels: BaseViewModel) {
        // Lets screens that use extra ViewModels besides mViewModel drive the same dialog; each
        // observer is bound to this activity's lifecycle.
        viewModels.forEach { vm ->
            //显示弹窗
            vm.loadingChange.showDialog.observe(this) {
                showLoading(it)
            }
            //关闭弹窗
            vm.loadingChange.dismissDialog.observe(this) {
                dismissLoading()
            }
        }
    }


    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context so resources resolve in the language chosen through
        // MultiLanguages.
        super.attachBaseContext(MultiLanguages.attach(newBase))
    }

    open fun createViewModel(): VM {
        // ViewModelProvider(this) scopes the instance to this activity, so a configuration-change
        // recreate gets the same ViewModel back.
        val viewModel =
            ViewModelProvider(this).get(getVmClazz(this) as Class<out ViewModel>)
        return viewModel as VM
    }


    override fun getResources(): Resources {
        // Density adaptation is applied on every main-thread resource lookup, except when
        // SystemUtil.isHuaWei() is true or the activity implements CancelAdapt.
        if (!SystemUtil.isHuaWei()
            && Looper.myLooper() == Looper.getMainLooper()
            && this !is CancelAdapt) {
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
        }
        return super.getResources()
    }

    /**
     * Returns true only when a saved Bundle carries APP_IS_ACTIVITY_DESTROY and the stored flag is
     * false. Example: app backgrounded (onPause wrote false), process killed, activity restored,
     * so it restarts. On rotation, onDestroy wrote true, so it recreates normally. The stored flag
     * is reset to true each time it is read, and any exception is logged and treated as no
     * restart.
     */
    open fun handlerAppRestart(savedInstanceState: Bundle?): Boolean {

        if (savedInstanceState != null) {
            try {
                val isAppStopNormal:Boolean = MmkvUtil.getParam("APP_IS_STOP_NORMAL",false) as Boolean
                MmkvUtil.setParam("APP_IS_STOP_NORMAL",true)
                val isActivityOnDestroy =
                    savedInstanceState.getBoolean("APP_IS_ACTIVITY_DESTROY", false)
                CommonLogUtil.i("RestartApp start----handlerAppRestart--获取状态：$isActivityOnDestroy--$this")

                if (isActivityOnDestroy && !isAppStopNormal) {
                    CommonLogUtil.i("RestartApp start----$this")
                    RestartActivity.start(this)
                    return true
                }
            } catch (e: Exception) {
                CommonLogUtil.i("RestartApp start----handlerAppRestart--error：${e.message}--$this")
            }
        }
        return false
    }

    open fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(R.id.toolbar)
            .navigationBarColor(R.color.white)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true, 0.2f)
            .init();
    }


    fun intercept(context: Context, savedInstanceState: Bundle?) {
        // On API 29 only, gives the Bundle this context's class loader before super.onCreate reads
        // it.
        if (Build.VERSION.SDK_INT == 29 && savedInstanceState != null) {
            savedInstanceState.classLoader = context.classLoader
        }

    }

    override fun onConnected(networkType: NetworkUtils.NetworkType) {
        onNetworkStateChanged(true)
    }

    /**
     * 网络监听变化
     * @param connected Boolean  true:已连接 false:断开连接
     */
    open fun onNetworkStateChanged(connected: Boolean) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        intercept(this,savedInstanceState)
        super.onCreate(savedInstanceState)
        mViewModel = createViewModel()
        //让当前的ViewModel拥有感知Lifecycle生命周期的能力
        lifecycle.addObserver(mViewModel)
        //尝试获取上一次异常退出时保存到状态
        if(handlerAppRestart(savedInstanceState)){
            // Returning here skips setContentView, the init hooks, ActivityUtils tracking and
            // EventBus registration; RestartActivity.start has already finished this activity.
            return
        }
        initIntentData()
        if (!isUserDb ){//是否使用databinding
            setContentView(layoutId())
        }else{
            initDataBind()
        }
        init(savedInstanceState)
        initImmersionBar()
        ActivityUtils.getInstance().addActivity(this)
        // Registration happens here; with the default isInvisibleUnEventBus the onStart and onStop
        // hooks also register and unregister.
        if (isRegisterEventBus())
            EventBusUtil.register(this)
    }

    override fun onDestroy() {
        ActivityUtils.getInstance().removeActivity(this)
        // Marks a configuration change as a normal stop so the recreated activity does not trigger
        // a restart.
        if (isChangingConfigurations) {
            MmkvUtil.setParam("APP_IS_STOP_NORMAL",true)
        }
        super.onDestroy()
        // Unregisters even if onStop left the listener registered while offline.
        NetworkUtils.unregisterNetworkStatusChangedListener(this)
        if (isRegisterEventBus())
            EventBusUtil.unregister(this)
    }

    override fun onDisconnected() {
        onNetworkStateChanged(false)
    }

    /**
     * 接收到分发到事件
     * @param event MessageEvent
     */
    protected  open fun receiveEvent(event: MessageEvent) {

    }

    /**
     * 接收到分发的粘性事件
     * @param event MessageEvent
     */
    protected open fun receiveStickyEvent(event: MessageEvent) {

    }

    /**
     * Delivered on the main thread; null events are dropped before reaching receiveEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusCome(event: MessageEvent?) {
        event?.let {
            receiveEvent(event)
        }
    }

    override fun onPause() {
        super.onPause()
        isVisibleToUser = false
        // Stays false while in the background; if the process dies before the flag is set to true
        // again, the restored activity restarts the app.
        MmkvUtil.setParam("APP_IS_STOP_NORMAL",false)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        CommonLogUtil.i("RestartApp start----获取状态：${savedInstanceState.getBoolean("APP_IS_ACTIVITY_DESTROY")}--$this")
    }

    override fun onResume() {
        super.onResume()
        isVisibleToUser = true
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        CommonLogUtil.i("RestartApp start----保存状态---true--$this")
        // This marker is what handlerAppRestart reads to know the activity is being rebuilt from
        // saved state.
        outState.putBoolean("APP_IS_ACTIVITY_DESTROY",true)
    }

    override fun onStart() {
        super.onStart()
        // The listener is only added when offline at start, so onConnected can report when the
        // network returns.
        if (!NetworkUtils.isConnected()) { //未连接时注册网络状态监听
            NetworkUtils.registerNetworkStatusChangedListener(this)
        }
        if (isRegisterEventBus() && isInvisibleUnEventBus()) {
            EventBusUtil.register(this)
        }
    }

    /**
     * 接收到分发的粘性事件
     * @param event MessageEvent
     */
     @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onStickyEventBusCome(event: MessageEvent?) {
        event?.let {
            receiveStickyEvent(event)
        }
    }

    override fun onStop() {
        super.onStop()
        // Unregistered only when online; if still offline the listener stays until onDestroy.
        if (NetworkUtils.isConnected()) { //已连接时注销网络状态监听
            NetworkUtils.unregisterNetworkStatusChangedListener(this)
        }
        if (isRegisterEventBus() && isInvisibleUnEventBus()) {
            EventBusUtil.unregister(this)
        }
    }

    /**
     * 启动Activity
     *
     * @param cls
     */
    open fun showActivity(cls: Class<*>) {
        val intent = Intent()
        intent.setClass(this, cls)
        super.startActivity(intent)
    }

    /**
     * 启动Activity并等待结果
     *
     * @param cls
     * @param requestCode
     */
    open fun showActivityForResult(cls: Class<*>, requestCode: Int) {
        val intent = Intent()
        intent.setClass(this, cls)
        super.startActivityForResult(intent, requestCode)
    }

    /**
     * 携带参数启动Activity
     *
     * @param cls
     * @param extras
     */
    open fun showActivity(cls: Class<*>, extras: Bundle) {
        val intent = Intent()
        intent.setClass(this, cls)
        intent.putExtras(extras)
        super.startActivity(intent)
    }

    /**
     * 携带参数启动Activity并等待结果
     *
     * @param cls
     * @param extras
     * @param requestCode
     */
    open fun showActivityForResult(cls: Class<*>, extras: Bundle, requestCode: Int) {
        val intent = Intent()
        intent.setClass(this, cls)
        intent.putExtras(extras)
        super.startActivityForResult(intent, requestCode)
    }

    /**
     * 携带参数启动Activity并关闭当前页面
     *
     * @param cls
     * @param extras
     */
    open fun skipActivity(cls: Class<*>, extras: Bundle) {
        // Finishes this activity right after starting the target, so back navigation skips it.
        val intent = Intent()
        intent.putExtras(extras)
        intent.setClass(this, cls)
        startActivity(intent)
        finish()
    }


    /**
     * Must be called before onCreate, since onCreate reads isUserDb only once.
     */
    fun userDataBinding(isUserDb: Boolean) {
        this.isUserDb = isUserDb
    }

    /**
     * 如果您需要使用eventbus请重写此方法返回true
     * @return Boolean
     */
    protected open fun isRegisterEventBus(): Boolean {
        return false
    }

    /**
     * 是否在onStart注册、onStop注销EventBus
     * @return Boolean
     */
    protected open fun isInvisibleUnEventBus(): Boolean {
        // Default true ties EventBus registration to visibility through onStart and onStop.
        return true
    }

}
