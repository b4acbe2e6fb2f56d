/*
 * Hosts a Tencent X5 web page inside a pull-to-refresh activity and connects it to native code in
 * both directions. initWebView builds the view, writes the getComParam() entries as cookies, loads
 * getUrl() and registers an "android" JavaScript object. Page calls arrive at jsImp, which
 * dispatches on the bean's type to navigation, permission, logging, location and keep-alive
 * handlers; results go back to the page through named quickCallJs callbacks. Lifecycle, network
 * and keyboard changes are also pushed to the page as JS calls. A keep-alive handshake runs a
 * heartbeat on an RxJava io interval and detects missed acknowledgements on a dedicated
 * HandlerThread, reloading the page when the H5 side stops answering.
 */
package com.landanex.business.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.location.LocationManager

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ThreadUtils
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.landanex.business.R
import com.landanex.business.bean.WarningInfoBean
import com.landanex.business.enums.TabMenuType
import com.landanex.business.view.tencentx5.IX5WebPageView
import com.landanex.business.view.tencentx5.MyX5WebView
import com.landanex.business.view.tencentx5.X5WebChromeClient
import com.landanex.business.view.tencentx5.X5WebView
import com.landanex.business.view.tencentx5.X5WebViewClient
import com.landanex.common.aroute.RouteUtil
import com.landanex.common.base.activity.BaseRefreshActivity
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.bean.ComWebViewBean
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.bean.H5ConsoleLogHookBean
import com.landanex.common.bean.H5LogInfo
import com.landanex.common.bean.HealthPlanRemindTimeBean
import com.landanex.common.bean.ThirdPlatformShareBean
import com.landanex.common.bean.WebComOperationBean
import com.landanex.common.bean.enums.WebPostMsgType
import com.landanex.common.constants.Constants
import com.landanex.common.enums.GoToWebViewType
import com.landanex.common.enums.H5PermissionType
import com.landanex.common.enums.HealthPlanRemindTimeType
import com.landanex.common.enums.WebKeepAliveDataType
import com.landanex.common.event.H5ErrorEvent
import com.landanex.common.utils.AntiShakeUtils
import com.landanex.common.utils.AppUtils
import com.landanex.common.utils.CommonH5LogUtil
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.DensityUtils
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.H5ConsoleLogUtil
import com.landanex.common.utils.HealthPlanRemindUtil
import com.landanex.common.utils.InJavaScript
import com.landanex.common.utils.ObjectUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.utils.SystemUtil
import com.landanex.common.utils.UserInfoUtils
import com.landanex.common.utils.activitymessenger.extraAct
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.WebView

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import me.jessyan.autosize.internal.CancelAdapt

public abstract class BaseX5WebActivity<VM : BaseViewModel> : BaseRefreshActivity<VM>(),
    IX5WebPageView,
    CancelAdapt {

    private val TAG: String = BaseX5WebActivity::class.java.simpleName

    private var lastSeq = 0L

    /**
     * Outer container view. getWebView() returns the MyX5WebView it wraps, and getParentView()
     * returns this container. It stays null when isUseWebView() is false.
     */
    protected var mWebView: X5WebView? = null
    private var mWebChromeClient: X5WebChromeClient? = null
    private var mWebViewClient: X5WebViewClient? = null
    /**
     * Set once, in onPageFinished, when getUrl() itself finishes loading. It gates skg_onShow in
     * onStart, so the page's first show event comes from onPageFinished rather than onStart.
     */
    private var isFirstLadingCompleted: Boolean = false

    /**
     * Atomic so that firstLoadComplete runs at most once, even if startProgress reports 100 again,
     * for example after a reload.
     */
    private val mIsLoadFinish = AtomicBoolean(false)
    /**
     * Whether the page allows pull-to-refresh; a Boolean sent to jsImp sets it. While it is true,
     * the scroll listener enables refresh only when the page is scrolled to the top.
     */
    private var isRefresh = true
    /**
     * Read from the intent extras. A blank value or the literal "undefined" counts as no title in
     * both initImmersionBar and isTileBarEnabled.
     */
    protected var titleStr: String? by extraAct("title")
    /**
     * Extra that forces the toolbar on even when titleStr is blank; it defaults to false.
     */
    protected var isShowTitle: Boolean by extraAct("isShowTitle", false)
    /**
     * Reset to true in onPageStarted and cleared by onReceivedError or by an error-looking title.
     * onPageFinished turns it into the error view.
     */
    private var mIsLoadSuccess = true
    private var mIsUseWebView = true

    /**
     * Sequence number of the last DATA heartbeat. It is incremented on an io thread and read when
     * TIMELY_SYN is sent, hence volatile. stopLoopHeartBeat resets it to 0.
     */
    @Volatile
    private var _currentSeq = 0L

    /**
     * Heartbeat period in seconds. It is overwritten by the interval field of a SYN message before
     * the loop starts.
     */
    @Volatile
    private var _heartHeartbeatInterval = 5

    /**
     * Seconds to wait after each heartbeat before the queued timeout counts as a miss; set from
     * the SYN timeout field.
     */
    @Volatile
    private var _heartHeartbeatTimeOut = 3

    /**
     * Number of missed acknowledgements that marks the page offline; set from the SYN checkCount
     * field.
     */
    @Volatile
    private var _maxCheckCount = 2

    /**
     * Handler bound to the KeepAlive thread's looper and created in onCreate. Heartbeat and
     * resume-sync timeouts are posted here, off the UI thread.
     */
    var mHandler: Handler? = null

    /**
     * Message codes for the per-heartbeat timeout and the resume-time sync timeout, both handled
     * by KeepAliveHandler.
     */
    private val MSG_KEEP_ALIVE_TIME_OUT = 110111
    private val MSG_KEEP_ALIVE_TIMELY_SYN = 110112

    /**
     * Background thread that owns mHandler's looper. It is quit in onDestroy after the heartbeat
     * has been stopped.
     */
    var mThread: HandlerThread? = null

    /**
     * Subscription of the running heartbeat interval. A non-null value means a heartbeat is
     * active, which sendTimelySynRequestToH5 checks.
     */
    private var disposable: Disposable? = null

    /**
     * Request code used when showPermissionsDialog opens the app's system settings page.
     * onActivityResult matches it to report calendar permission again.
     */
    private val OPEN_READ_EXTERNAL_STORAGE = 3

    private val  OPERATION_TYPE_CALENDAR = 1


    /**
     * Records which permission flow is active. Only the calendar flow sets it, and both the
     * settings dialog's left button and onActivityResult act only when it equals
     * OPERATION_TYPE_CALENDAR.
     */
    private var operationType = 0



    /**
     * Coarse and fine location are requested together. The callback reports true only when both
     * are granted.
     */
    private val locationPermission by lazy {
        arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    /**
     * Calendar read and write are checked together. isGranted needs both, both for schedule edits
     * and for status replies.
     */
    private val calendarPermission by lazy {
        arrayOf(
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR
        )
    }

    /**
     * Consecutive heartbeat timeouts without a DATA_ACK. When it reaches _maxCheckCount, offline
     * handling starts.
     */
    @Volatile
    private var _currentCheckCount: Int = 0

    override fun createObserver() {
    }

    /**
     * Called once per activity, the first time startProgress reports 100.
     */
    open fun firstLoadComplete() {
    }

    /**
     * Key/value pairs written as cookies for getUrl() and passed to InJavaScript; the map is empty
     * by default.
     */
    open fun getComParam(): HashMap<String, String> {
        return HashMap()
    }

    abstract fun getUrl(): String?

    fun getWebView(): MyX5WebView? {
        return mWebView?.webView
    }

    private fun goToConnectPage() {
        // Navigation proceeds only when AntiShakeUtils.isFastClick() returns true. The other tab
        // jumps and the video page use the same guard.
        if (!AntiShakeUtils.isFastClick()) return
        // Opens the main screen on the tab whose key is TabMenuType.TAB_MENU_TYPE_DEVICE's key.
        RouteUtil.toMain(
            TabMenuType.TAB_MENU_TYPE_DEVICE.key
        )
    }

    private fun goToCoursePage() {
        if (!AntiShakeUtils.isFastClick()) return
        RouteUtil.toMain(
            TabMenuType.TAB_MENU_TYPE_DISCOVER.key
        )
    }

    /**
     * Hook for the contactCustomerService message; it does nothing in the base class.
     */
    open fun goToContactServicePage() {

    }

    /**
     * Hook for the gotoWebview message and for startWebView's fallback; it does nothing in the
     * base class.
     */
    open fun goToNewWebView(mComWebViewBean: ComWebViewBean) {

    }

    private fun goToPlayVideoPage(mComWebViewBean: ComWebViewBean) {
        if (!AntiShakeUtils.isFastClick()) return
        // Uses the bean's own url, title and orientation fields, not its data payload.
        RouteUtil.toTeachingPlayer(
            mComWebViewBean.url, mComWebViewBean.title, mComWebViewBean.orientation
        )
    }

    private fun goToServicePage() {
    }

    private fun gotoCommunityPage() {
    }

    private fun gotoHomePage() {
        if (!AntiShakeUtils.isFastClick()) return
        RouteUtil.toMain(
            TabMenuType.TAB_MENU_TYPE_HEALTHY.key
        )
    }

    open fun gotoAllWarnListPage(comWebViewBean: ComWebViewBean) {
        // The warning type comes from the bean's data JSON, parsed as a WarningInfoBean.
        val warningBean = GsonUtils.fromJson(comWebViewBean.data, WarningInfoBean::class.java)
        RouteUtil.gotoWarningTabListPage(type = warningBean.type)
    }

    open fun gotoAppPage(mComWebViewBean: ComWebViewBean) {

    }

    private fun gotoMinePage() {
        if (!AntiShakeUtils.isFastClick()) return
        RouteUtil.toMain(
            TabMenuType.TAB_MENU_TYPE_MINE.key
        )
    }


    private fun changeStatusBar(comWebViewBean: ComWebViewBean) {
        // The theme is read from the data JSON, parsed as a second ComWebViewBean. The styling is
        // posted to the main looper, so ImmersionBar runs on the UI thread whatever thread jsImp
        // was called on.
        val statusBarBean = GsonUtils.fromJson(comWebViewBean.data, ComWebViewBean::class.java)
        Handler(Looper.getMainLooper()).post {
            // Theme 1 gives a transparent bar with light text. Theme 2 gives a gray bar with dark
            // text. Theme 3 gives full screen with a transparent navigation bar. Any other value
            // restores the default toolbar styling.
            when (statusBarBean.theme) {
                1 -> //透明状态栏，白色字体
                {
                    ImmersionBar.with(this)
                        .transparentStatusBar()
                        .statusBarDarkFont(false, 0.2f).init()
                }
                2 -> //灰色状态栏，黑色字体
                {
                    ImmersionBar.with(this)
                        .titleBar(R.id.toolbar)
                        .statusBarColor(R.color.gray_F4F6F7)
                        .navigationBarColorTransform(R.color.color_575E66)
                        .statusBarDarkFont(true).init()
                }
                3 -> //全屏，透明导航栏
                {
                    ImmersionBar.with(this).titleBar(R.id.toolbar).fullScreen(true)
                        .transparentNavigationBar().init()
                }
                else -> {
                    ImmersionBar.with(this)
                        .titleBar(R.id.toolbar)
                        .navigationBarColorTransform(R.color.color_575E66)
                        .statusBarDarkFont(true).init()

                }
            }
        }
    }


    private fun gotoSystemBrowser(comWebViewBean: ComWebViewBean) {
        // The target URL comes from the inner data JSON, not from the outer bean. The chooser lets
        // the user pick a browser app.
        val mComWebViewBean = GsonUtils.fromJson(comWebViewBean.data, ComWebViewBean::class.java)
        val intent = Intent()
        intent.action = "android.intent.action.VIEW"
        intent.data = Uri.parse(mComWebViewBean.url)
        startActivity(Intent.createChooser(intent, "请选择一款浏览器"))
    }

    /**
     * Hook for the gotoUserFeedBackPage message; it is empty in the base class.
     */
    open fun gotoUserFeedBackPage() {}

    /**
     * Handshake state machine for the keepAlive channel. On SYN it resets the loop, loads the
     * parameters and replies SYN_ACK. A SYN_ACK from the page starts the heartbeat. DATA_ACK
     * clears misses and pending timeouts. FIN is answered with FIN_ACK, and FIN_ACK stops the
     * loop. TIMELY_SYN_ACK cancels the resume check. Unknown keys are ignored.
     */
    private fun handleKeepAliveData(key: String, data: String) {
        if (key == WebKeepAliveDataType.SYN.value) {
            CommonLogUtil.e("=====================create syn=====================")
            // Stopping first resets the sequence and miss count, so a repeated SYN starts a fresh
            // session.
            stopLoopHeartBeat()
            initLoopHeartParams(data)
            sendAckRequestToH5()
        } else if (key == WebKeepAliveDataType.SYN_ACK.value) {
            startLoopHeartBeat()
        } else if (key == WebKeepAliveDataType.DATA_ACK.value) {
            // H5 端已收到数据，对此次心跳活性结果已确认，此时重置当前超时重试次数为0
            _currentCheckCount = 0
            // Removes every pending timeout, including those queued by earlier ticks. Only
            // heartbeats sent after this ack can then count as misses.
            removeTimeOutMessage()
        } else if (key == WebKeepAliveDataType.FIN.value) {
            CommonLogUtil.e("=====================FIN=====================")
            // FIN only gets an answer here; the loop keeps running until the page sends FIN_ACK.
            sendFinRequestToH5()
        } else if (key == WebKeepAliveDataType.FIN_ACK.value) {
            CommonLogUtil.e("=====================FIN_ACK=====================")
            stopLoopHeartBeat()
        }else if(key == WebKeepAliveDataType.TIMELY_SYN_ACK.value){
            CommonLogUtil.e("=====================TIMELY_SYN_ACK=====================")
            mHandler?.removeMessages(MSG_KEEP_ALIVE_TIMELY_SYN)
        }
    }


    private fun handlePlanRemindTime(mComWebViewBean: ComWebViewBean) {
        // Schedules change only when both calendar permissions are already held. Otherwise the
        // request is dropped and the page gets no reply.
        if (XXPermissions.isGranted(
                this,
                calendarPermission
            )
        ) {
            val healthPlanTimeBean = GsonUtils.fromJson(
                mComWebViewBean.data,
                HealthPlanRemindTimeBean::class.java
            )
            val type = healthPlanTimeBean.type
            // The type selects add, delete or update; any other type is ignored.
            if (type == HealthPlanRemindTimeType.TYPE_SAVE.key) {
                HealthPlanRemindUtil.addSchedule(healthPlanTimeBean)
            } else if (type == HealthPlanRemindTimeType.TYPE_DELETE.key) {
                HealthPlanRemindUtil.deleteSchedule(healthPlanTimeBean)
            } else if (type == HealthPlanRemindTimeType.TYPE_UPDATE.key) {
                HealthPlanRemindUtil.updateSchedule(healthPlanTimeBean)
            }
        }
    }


    private fun initLoopHeartParams(data: String?) {
        // An empty payload keeps the previous values, which default to a 5 s interval, a 3 s
        // timeout and 2 checks.
        if (TextUtils.isEmpty(data)) {
            return
        }
        val jsonData = JSON.parseObject(data)
        // Each field is cast straight to Int. A parse or cast exception propagates to the
        // try/catch in jsImp's keepAlive branch, so handleKeepAliveData stops there and no SYN_ACK
        // is sent.
        _heartHeartbeatInterval = jsonData["interval"] as Int
        _heartHeartbeatTimeOut = jsonData["timeout"] as Int
        _maxCheckCount = jsonData["checkCount"] as Int
        CommonLogUtil.e(
            "heartHeartbeatInterval=" + _heartHeartbeatInterval + "  ,heartHeartbeatTimeOut=" + _heartHeartbeatTimeOut + ", maxCheckCount=" + _maxCheckCount
        )
    }

    override fun initImmersionBar() {
        // A non-blank title other than "undefined" means a toolbar is shown: the status bar is
        // white and pull-to-refresh is disabled. Otherwise the layout fits the system windows.
        if (StringUtils.isNotEmpty(
                titleStr?.trim()
            ) && titleStr != "undefined"
        ) {
            ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .keyboardEnable(false)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f).init()
            findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setEnableRefresh(false)
        } else {
            ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .navigationBarColorTransform(R.color.color_575E66)
                .statusBarDarkFont(true).init()
        }
    }

    override fun initListener() {
        val webView = getWebView()
        // Every scroll event is first handed to setScrollChangeListener. While the page has not
        // turned refresh off through jsImp, pull-to-refresh is enabled only at the very top (t ==
        // 0).
        webView?.setOnCustomScrollChangeListener { l, t, oldl, oldt ->
            setScrollChangeListener(l, t, oldl, oldt)
            if (isRefresh) {
                if (t == 0) {
                    smartRefreshLayout.setEnableRefresh(true)
                } else {
                    smartRefreshLayout.setEnableRefresh(false)
                }
            }
        }
        KeyboardUtils.registerSoftInputChangedListener(
            this
        ) { height ->
            if (!Constants.isInitX5) {
                getParentView()?.quickCallJs("keyboardHeightDidChange",DensityUtils.px2dp(this,height).toString())
            } else {
                getParentView()?.quickCallJs("keyboardHeightDidChange", if(height>0) "1" else "0")
            }
        }
    }

    private fun initRefreshLayout() {
        // Load-more is never used. A pull reloads through the overridable reload().
        smartRefreshLayout.setEnableLoadMore(false)
        smartRefreshLayout.setOnRefreshListener {
            reload()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        initRefreshLayout()
        // Subclasses that return false get no web view. mWebView then stays null, and every
        // quickCallJs call on it is skipped.
        if (isUseWebView()) {
            initWebView()
        }
    }

    private fun initWebView() {
        // The order matters here. The container is attached, the clients are created with this
        // activity as their page view, and cookies are written before loadUrl so the first request
        // carries them.
        mWebView = X5WebView(this)
        containerLayout.addView(mWebView)
        mWebChromeClient = X5WebChromeClient(this)
        mWebViewClient = X5WebViewClient(this)
        setCookieInfo()
        val webView = getWebView()
        webView?.apply {
            this.setWebChromeClient(mWebChromeClient)
            this.setWebViewClient(mWebViewClient)
            CommonLogUtil.d("load web url = ${getUrl()}")
            this.loadUrl(this@BaseX5WebActivity.getUrl())
        }

        // Shows the success state on the next main-loop turn without waiting for the page.
        // Failures appear later through showErrorView and loadError.
        Handler(Looper.getMainLooper()).post {
            loadsir?.showSuccess()
        }

        // Exposes InJavaScript to the page under the name "android". Its two lambdas route page
        // calls to jsImp and to jsReturnImp; the String that jsReturnImp returns is the value
        // handed back.
        mWebView?.addJavaObject(
            "android",
            InJavaScript(
                this@BaseX5WebActivity,
                getComParam(),
                { jsImp(it) },
                { jsReturnImp(it) })
        )

    }

    protected fun isEmptyUserInfo(): Boolean {
        // True when any of height, weight, sex or age is zero or negative; for example, a profile
        // with age 0 counts as empty.
        return (UserInfoUtils.get().height.toInt() <= 0
                || UserInfoUtils.get().weight.toInt() <= 0
                || UserInfoUtils.get().sex <= 0
                || UserInfoUtils.get().age <= 0)
    }

    open fun isUseWebView(): Boolean = true
    override fun isTileBarEnabled(): Boolean {
        // isShowTitle forces the toolbar on even with a blank title. Otherwise the same non-blank,
        // not-"undefined" test used in initImmersionBar decides. The toolbar is set as a side
        // effect before the method returns true.
        if (isShowTitle) {
            setToolbar(
                CustomToolBarBean(
                    titleResource = titleStr
                )
            )
            return true
        }
        return if (StringUtils.isNotEmpty(
                titleStr?.trim()
            ) && titleStr != "undefined"
        ) {
            setToolbar(
                CustomToolBarBean(
                    titleResource = titleStr
                )
            )
            true
        } else {
            false
        }
    }

    /**
     * Subclasses return true to make onKeyDown ignore every key.
     */
    open fun isDisableGoBack(): Boolean {
        return false
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Nothing is handled when the chrome client is null, which is the case when no web view
        // was created.
        mWebChromeClient?.apply {
            // On return from the settings page opened by showPermissionsDialog, the calendar
            // status is read again and sent to the page.
            if (requestCode == OPEN_READ_EXTERNAL_STORAGE) {
                if (operationType == OPERATION_TYPE_CALENDAR) {
                    val map = mutableMapOf<String, Any>()
                    val permission =  XXPermissions.isGranted(
                        this@BaseX5WebActivity,
                        calendarPermission
                    )
                    map[H5PermissionType.KEY_CALENDARS.key] = permission
                    mWebView?.quickCallJs(
                        "getSystemServicesAuthorizationStatusCallback",
                        GsonUtils.toJson(map)
                    )
                }
            }else{
                // File chooser results go, with the intent and result code, to the chrome client's
                // matching upload callback. The two request codes are X5WebChromeClient constants.
                if (requestCode == X5WebChromeClient.FILE_CHOOSER_RESULT_CODE) {
                    mUploadMessage(intent, resultCode)
                }else if(requestCode == X5WebChromeClient.FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5){
                    mUploadMessageForAndroid5(intent, resultCode)
                }
            }
        }

    }


    override fun onConnected(networkType: NetworkUtils.NetworkType) {
        super.onConnected(networkType)
        val map = mutableMapOf<String, Any>()
        // netState codes pushed on connection: Wi-Fi 1, 2G through 5G 2, no network 0, anything
        // else 3. These differ from the codes in jsImp's getNetworkInformation reply.
        val netStatus =
            when (networkType) {
                NetworkUtils.NetworkType.NETWORK_WIFI -> {
                    1
                }
                NetworkUtils.NetworkType.NETWORK_2G -> {
                    2
                }
                NetworkUtils.NetworkType.NETWORK_3G -> {
                    2
                }
                NetworkUtils.NetworkType.NETWORK_4G -> {
                    2
                }
                NetworkUtils.NetworkType.NETWORK_5G -> {
                    2
                }
                NetworkUtils.NetworkType.NETWORK_NO -> {
                    0
                }
                else -> {
                    3
                }
            }
        map["netState"] = netStatus
        getParentView()?.quickCallJs("appToH5_netState", GsonUtils.toJson(map))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each activity gets its own KeepAlive thread, and mHandler posts heartbeat timeouts to
        // its looper.
        mThread = HandlerThread("KeepAlive")
        mThread!!.start()
        mHandler = KeepAliveHandler(mThread!!.looper)
    }

    override fun onDestroy() {
        // The heartbeat is stopped before the thread quits, so no interval tick posts to a quit
        // looper. The web view is destroyed last, after super.onDestroy.
        stopLoopHeartBeat()
        mThread?.quit()
        super.onDestroy()
        mWebView?.onDestroy()
    }

    open fun onKeepAliveOffline() {
        // Called from the KeepAlive thread, so the reload is moved to the UI thread. Subclasses
        // may override this to react differently.
        ThreadUtils.runOnUiThread {
            reload()
        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returns false without calling super when going back is disabled, either by a subclass or
        // by the page's setEnabledGoBack.
        if (isDisableGoBack() || !isEnabledGoBack) return false
        // URLs containing "introduce" bypass web history and use the activity's default key
        // handling.
        if (StringUtils.isNotEmpty(getUrl()) && getUrl()!!.contains("introduce")) {
            return super.onKeyDown(keyCode, event)
        }
        var handle: Boolean? = null
        // Only the back key is consumed, and only when there is web history, by stepping back one
        // page. Every other case falls through to super.
        getWebView()?.also {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (it.canGoBack()) {
                    handle = true
                    it.goBack()
                }
            }
        }
        return handle ?: super.onKeyDown(keyCode, event)
    }

    override fun onNetworkStateChanged(isConnected: Boolean) {
        // Reconnecting reloads the inner page. Disconnecting shows the error view and notifies
        // loadError.
        if (isConnected) {
            mWebView?.webView?.reload()
        } else {
            mWebView?.showErrorView(true)
            loadError(true)
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        smartRefreshLayout.finishRefresh()
        // Only the first finish of the entry URL itself fires the page's launch and show events.
        // Finishes of other URLs never do.
        if (getUrl() == url && !isFirstLadingCompleted) {
            isFirstLadingCompleted = true
            mWebView?.quickCallJs("skg_onLanch")
            mWebView?.quickCallJs("skg_onShow")
        }
        // Offline always shows the error view. Online, the view follows mIsLoadSuccess, which
        // onPageStarted reset and the error or title callbacks may have cleared since.
        if (!NetworkUtils.isConnected()) {
            mWebView?.showErrorView(true)
            loadError(true)
        } else {
            mWebView?.showErrorView(!mIsLoadSuccess)
            loadError(!mIsLoadSuccess)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        mIsLoadSuccess = true
    }

    override fun onPause() {
        // The page is told it is disappearing before the activity pauses.
        mWebView?.quickCallJs("viewWillDisappear")
        mWebView?.quickCallJs("skg_onHide")
        super.onPause()
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        mIsLoadSuccess = false
    }

    /**
     * 根据页面标题判断页面是否加载成功
     */
    override fun onReceivedTitle(view: WebView?, title: String?) {
        // A title that is itself a URL counts as success. Otherwise, a title containing 404, 500,
        // "error" in any case, or the Chinese phrases for page not found or cannot open marks a
        // failure; for example, "Server Error" gives false. Empty titles leave the flag unchanged.
        if (StringUtils.isNotEmpty(title)) {
            mIsLoadSuccess = StringUtils.isURL(title) || (!title!!.contains("404") && !title.contains("500") && !title.lowercase()
                .contains("error") && !title.contains("找不到网页") && !title.contains("无法打开"))
        }
    }

    override fun onResume() {
        // On each resume the page is asked to refresh and told it appeared. If a heartbeat is
        // running, a TIMELY_SYN then checks that the page is still alive.
        mWebView?.quickCallJs("refreshCommunityPage")
        mWebView?.quickCallJs("viewDidAppear")
        sendTimelySynRequestToH5()
        super.onResume()
    }

    override fun onStart() {
        mWebView?.quickCallJs("viewWillAppear")
        // skg_onShow is sent here only after the first load, because onPageFinished sends the
        // first one.
        if (isFirstLadingCompleted) {
            mWebView?.quickCallJs("skg_onShow")
        }
        super.onStart()
    }

    override fun onStop() {
        mWebView?.quickCallJs("viewDidDisappear")
        super.onStop()
    }


    /**
     * Called from onPageFinished and onNetworkStateChanged with whether the error view is being
     * shown.
     */
    open fun loadError(isError: Boolean) {
    }

    open fun postMessage(mComWebViewBean:ComWebViewBean){
        // The inner operation comes from the data JSON. A community type posts to
        // "refreshCommunity"; every other type posts to "completeHealthyTask".
        val mBean = GsonUtils.fromJson(mComWebViewBean.data, WebComOperationBean::class.java)
        if (mBean.type == WebPostMsgType.TYPE_COMMUNITY.type) {
            LiveEventBus.get<Any>("refreshCommunity").post(mBean.data)
        }else{
            LiveEventBus.get<Any>("completeHealthyTask").post(mBean.data)

        }
    }

    open fun reload() {
        val webView = getWebView()
        webView?.reload()
    }

    /**
     * Receives every scroll of the inner web view before the refresh toggle runs; it is empty by
     * default.
     */
    open fun setScrollChangeListener(l: Int, t: Int, oldl: Int, oldt: Int) {
    }

    override fun startFileChooserForResult(intent: Intent?, requestCode: Int) {
        startActivityForResult(intent, requestCode)
    }

    override fun startProgress(progress: Int) {
        // Progress is forwarded to the container for its progress display.
        mWebView?.setProgress(progress)
        if (progress == 100) {
            // Only the first caller that flips the flag runs firstLoadComplete. Later values of
            // 100, for example after a reload, return here.
            if (!mIsLoadFinish.compareAndSet(false, true)) {
                return
            }
            firstLoadComplete()
        }
    }

    /**
     * 处理 H5 通过 JS 接口发来的调用
     */
    open fun jsImp(content: Any) {
        // A Boolean from the page toggles pull-to-refresh. A ComWebViewBean is dispatched by its
        // type. Unknown types and other content are ignored.
        if (content is Boolean) {
            isRefresh = content
            smartRefreshLayout.setEnableRefresh(isRefresh)
        } else if (content is ComWebViewBean) {
            when (content.type) {
                "gotoServicesPage" -> {// 跳转服务页面
                    goToServicePage()
                }

                "contactCustomerService" -> {// 联系客服
                    goToContactServicePage()
                }

                "gotoUserFeedBackPage" -> {// 跳转用户反馈页面
                    gotoUserFeedBackPage()
                }

                "gotoPlayVideo" -> {// 打开视频播放
                    goToPlayVideoPage(content)
                }

                "gotoWebview" -> {// 启动新使用web页面
                    goToNewWebView(content)
                }

                "gotoConnectPage" -> {// 跳转到链接页
                    goToConnectPage()
                }

                "gotoHomePage" -> {// 首页
                    gotoHomePage()
                }

                "gotoCoursePage" -> {// 课程页面
                    goToCoursePage()
                }

                "gotoMinePage" -> {// 我的页面
                    gotoMinePage()
                }

                "gotoAppPage" -> {//各种app页面
                    gotoAppPage(content)
                }

                "gotoMobileBrowser" -> {//跳转系统浏览器
                    gotoSystemBrowser(content)
                }

                "changeStatusBar" -> {//改变状态栏样式
                    changeStatusBar(content)
                }


                "postMessage" -> {//h5 完成任务
                    postMessage( content)
                }

                "throwError" -> {
                    throwError( content)
                }

                "gotoAllWarnListPage" -> {
                    gotoAllWarnListPage(content)
                }

                "gotoCommunityPage"->{//跳转社区页面
                    gotoCommunityPage()
                }
                "consoleLogHook" -> {
                    saveH5ConsoleLog(content.data)
                }

                "getNetworkInformation" -> {//获取网络状态，（自己主动拉取，H5）
                    // Reply codes for this page-initiated query: Wi-Fi 3, cellular 2, none 0,
                    // anything else 1. The result is sent back to the page's getNetworkInformation
                    // function.
                    val netStatus =
                        when (NetworkUtils.getNetworkType()) {
                            NetworkUtils.NetworkType.NETWORK_WIFI -> {
                                3
                            }
                            NetworkUtils.NetworkType.NETWORK_2G -> {
                                2
                            }
                            NetworkUtils.NetworkType.NETWORK_3G -> {
                                2
                            }
                            NetworkUtils.NetworkType.NETWORK_4G -> {
                                2
                            }
                            NetworkUtils.NetworkType.NETWORK_5G -> {
                                2
                            }
                            NetworkUtils.NetworkType.NETWORK_NO -> {
                                0
                            }
                            else -> {
                                1
                            }
                        }
                    getParentView()?.quickCallJs(
                        "getNetworkInformation",
                        GsonUtils.toJson(mutableMapOf("netState" to netStatus))
                    )
                }

                "setEnabledGoBack" -> {
                    // Read by onKeyDown. False blocks both web-history back and the default back
                    // handling.
                    isEnabledGoBack = content.isEnabled
                }

                "startWebView" -> {
                    startWebView(content)
                }

                "getLocation" -> {//获取地址信息
                    setH5LocationData()
                }

                "keepAlive" -> {//可控心跳机制
                    // Empty data returns from jsImp at once.
                    if (TextUtils.isEmpty(content.data)) {
                        return
                    }
                    try {
                        // The payload has the shape {key, data}. data is passed on as a string,
                        // and any parse exception is only printed.
                        val jsonStr: JSONObject = JSON.parseObject(content.data)
                        val key = jsonStr.getString("key")
                        val dataStr = jsonStr.getString("data")
                        handleKeepAliveData(key, dataStr)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

                "getSystemServicesAuthorizationStatus" -> {//查询授权资料
                    checkPermission(content)
                }

                "saveLog" -> {
                    saveH5Log(content.data)
                }
                "setPlanRemindTime" -> {//设置提醒事项
                    handlePlanRemindTime(content)
                }
            }
        }
    }


    /**
     * Synchronous return path for InJavaScript. No type is handled here, so the base class always
     * returns an empty string; subclasses override it to answer.
     */
    open fun jsReturnImp(content: Any): String {
        if (content is ComWebViewBean){
            when(content.type){
            }
        }
        return ""
    }

    private fun checkPermission(content: ComWebViewBean) {
        // The services list is inside the data JSON. Each entry starts its own flow, and every
        // flow replies through getSystemServicesAuthorizationStatusCallback.
        val contentBean = GsonUtils.fromJson(content.data, ComWebViewBean::class.java)
        val services = contentBean.services
        for(item in services){
            if (item == H5PermissionType.KEY_LOCATION.key) {
                requestLocationPermission()
            } else if (item == H5PermissionType.KEY_CALENDARS.key) {
                showFirstCalendarsPermissionsDialog(item)
            }
        }
    }

    private fun requestLocationPermission() {
        val map = mutableMapOf<String, Any>()
        // With location services switched off, false is reported without asking for permission.
        if( SystemUtil.isLocationEnabled()){
            XXPermissions.with(this)
                .permission(
                    locationPermission
                ).request(object : OnPermissionCallback {
                    override fun onDenied(permissions: List<String>, never: Boolean) {
                        super.onDenied(permissions, never)
                        // Both permanent and temporary denial report false.
                        if (never) {
                            map[H5PermissionType.KEY_LOCATION.key] = false
                            mWebView?.apply {
                                quickCallJs("getSystemServicesAuthorizationStatusCallback",GsonUtils.toJson(map))
                            }
                        } else {
                            map[H5PermissionType.KEY_LOCATION.key] = false
                            mWebView?.apply {
                                quickCallJs("getSystemServicesAuthorizationStatusCallback",GsonUtils.toJson(map))
                            }
                        }
                    }

                    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                        // Only a full grant reports true; a partial grant sends nothing from this
                        // callback.
                        if (allGranted) {
                            map[H5PermissionType.KEY_LOCATION.key] = true
                            mWebView?.apply {
                                quickCallJs("getSystemServicesAuthorizationStatusCallback",GsonUtils.toJson(map))
                            }

                        }
                    }
                })

        }else{
            map[H5PermissionType.KEY_LOCATION.key] = false
            mWebView?.apply {
                quickCallJs("getSystemServicesAuthorizationStatusCallback",GsonUtils.toJson(map))
            }
        }
    }


    private fun setH5LocationData() {
        // The last-known GPS fix is preferred, then the network fix. A SecurityException counts as
        // no fix. With neither fix, an empty JSON object is sent.
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val location = try { locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) } catch (e: SecurityException) { null }
        val networkLocation = try { locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) } catch (e: SecurityException) { null }
        val map = mutableMapOf<String,Any>()
        when{
            ObjectUtils.isNotEmpty(location) ->{
                map["lat"] = location!!.latitude
                map["lon"] = location.longitude
            }
            ObjectUtils.isNotEmpty(networkLocation)->  {
                map["lat"] = networkLocation!!.latitude
                map["lon"] = networkLocation.longitude
            }
            else->{

            }
        }
        mWebView?.apply {
            quickCallJs("getLocationCallback",GsonUtils.toJson(map))
        }
    }

    private fun showPermissionsDialog(title: String) {
        // The left button reports the current calendar status when the calendar flow is active.
        // The right button opens this app's system settings with OPEN_READ_EXTERNAL_STORAGE, so
        // onActivityResult reports on return.
        DialogUtils.showDialogTip(
            this,
            content = title,
            leftListener = {content, dialog ->
                val map = mutableMapOf<String, Any>()
                if(operationType == OPERATION_TYPE_CALENDAR){
                    map[H5PermissionType.KEY_CALENDARS.key] = XXPermissions.isGranted(
                        this@BaseX5WebActivity,
                        calendarPermission
                    )
                    mWebView?.apply {
                        quickCallJs("getSystemServicesAuthorizationStatusCallback",GsonUtils.toJson(map))
                    }

                }

            },
            rightListener = {content, dialog ->
                val intent = Intent()
                intent.action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                val uri = Uri.parse("package:" + AppUtils.getInstance(this).packageName)
                intent.data=uri
                startActivityForResult(intent, OPEN_READ_EXTERNAL_STORAGE)
            }
        )
    }

    private fun showFirstCalendarsPermissionsDialog(type: String) {
        // Marks the calendar flow, so the settings dialog and onActivityResult know what to
        // report.
        operationType = OPERATION_TYPE_CALENDAR
        val permissions = XXPermissions.isGranted(
            this,
                calendarPermission
        )
        // If already granted, the flow goes straight to the request. Otherwise an explanation
        // dialog lets the user decline, which reports false, or continue to the system request.
        if(permissions){
            setPermissions(type)
        }else{
            val title = getString(R.string.permissions_1)
            DialogUtils.showDialogTip(
                this,
                content = title,
                leftListener = {content, dialog ->
                    setDenyPermission(type)
                },
                rightText = getString(R.string.c_dialog_30),
                rightListener = {content, dialog ->
                    setPermissions(type)
                }
            )
        }


    }

    private fun setDenyPermission(key: String) {
        // Reports false only for the calendars key; any other key sends nothing.
        val map = mutableMapOf<String, Any>()
        if (key == H5PermissionType.KEY_CALENDARS.key) {
            map[H5PermissionType.KEY_CALENDARS.key] = false
            mWebView?.apply {
                quickCallJs("getSystemServicesAuthorizationStatusCallback",GsonUtils.toJson(map))
            }
        }
    }

    private fun setPermissions(key: String) {
        // Only the calendars key starts a request; other keys do nothing.
        if (key == H5PermissionType.KEY_CALENDARS.key) {
            requestCalendarsPermission()
        }
    }

    private fun requestCalendarsPermission() {
        XXPermissions.with(this).permission(
            calendarPermission
        ).request(object : OnPermissionCallback {
            override fun onDenied(permissions: List<String>, never: Boolean) {
                super.onDenied(permissions, never)
                // Both kinds of denial show the same dialog, which points to the settings page.
                if (never) {
                    showPermissionsDialog(getString(R.string.c_permiss_15))
                } else {
                    showPermissionsDialog(getString(R.string.c_permiss_15))
                }
            }

            override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                // A full grant reports true; a partial grant shows the settings dialog with a
                // different message.
                if (allGranted) {
                    val map = mutableMapOf<String, Any>()
                    map[H5PermissionType.KEY_CALENDARS.key] = true
                    mWebView?.apply {
                        quickCallJs("getSystemServicesAuthorizationStatusCallback",GsonUtils.toJson(map))
                    }

                } else {
                    showPermissionsDialog(getString(R.string.c_permiss_14))
                }
            }
        })
    }

    /**
     * Hook with a type and optional share bean; it is empty in the base class.
     */
    open fun shareHealthManagePlan(type: Int, value: ThirdPlatformShareBean?) {
    }


    private fun saveH5Log(data: String?) {
        // Only entries flagged isDebug are written, and a null parse result is ignored.
        val logInfo = GsonUtils.fromJson(data, H5LogInfo::class.java)
        if (logInfo != null && logInfo.isDebug) {
            CommonH5LogUtil.d(logInfo.log)
        }
    }


    private fun saveH5ConsoleLog(data: String?) {
        val consoleLog = GsonUtils.fromJson(data, H5ConsoleLogHookBean::class.java)
        if (consoleLog != null) {
            // Applies the page's console-hook switches for printing and for saving locally.
            H5ConsoleLogUtil.setPrintEnable(consoleLog.printEnable)
            H5ConsoleLogUtil.setSaveToLocal(consoleLog.saveToLocal)
        }

    }

    private fun sendAckRequestToH5() {
        // Fixed JSON reply to SYN. The page's own SYN_ACK, handled in handleKeepAliveData, then
        // starts the loop.
        mWebView?.quickCallJs("keepAlive","{\"key\":\"SYN_ACK\",\"data\":{}}")
    }

    private fun sendFinRequestToH5() {
        CommonLogUtil.e("quickCallJs->  keepAlive =====================FIN_ACK====================={\"key\":\"FIN_ACK\",\"data\":{}}")
        mWebView?.quickCallJs("keepAlive","{\"key\":\"FIN_ACK\",\"data\":{}}")
    }


    private fun sendHeartDataToH5() {
        // Each tick sends the next sequence number, counting from 1 after a stop; for example, the
        // third tick sends seq 3.
        _currentSeq++
        mWebView?.quickCallJs("keepAlive","{\"key\":\"DATA\",\"data\":{\"seq\":$_currentSeq}}")
    }

    private fun sendTimelySynRequestToH5() {
        // Runs only while a heartbeat is active. The page must answer TIMELY_SYN_ACK within 1000
        // ms, or KeepAliveHandler declares it offline.
        if (disposable == null) return
        mWebView?.quickCallJs("keepAlive","{\"key\":\"TIMELY_SYN\",\"data\":{\"seq\":$_currentSeq}}")
        mHandler?.sendEmptyMessageDelayed(
            MSG_KEEP_ALIVE_TIMELY_SYN, 1000
        )
    }

    private fun setCookieInfo() {
        try {
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            val combinedHashMap = getComParam()
            // Each parameter becomes a separate key=value cookie on getUrl(). Flush or sync is
            // then chosen by SDK level. Any exception is printed and loading continues.
            for (key in combinedHashMap.keys) {
                cookieManager.setCookie(getUrl(), key + "=" + combinedHashMap[key])
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.flush()
            } else {
                CookieSyncManager.getInstance().sync()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun startLoopHeartBeat() {
        // Any earlier loop is stopped first, so only one interval and one sequence exist at a
        // time.
        stopLoopHeartBeat()
        // The first tick is immediate, then one follows every interval seconds on an io thread.
        // Each tick queues a timeout that many seconds later. With the defaults 5/3/2, a silent
        // page misses at 3 s and 8 s and goes offline at 8 s.
        disposable = Observable.interval(0, _heartHeartbeatInterval.toLong(), TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe {
                sendHeartDataToH5()
                mHandler?.sendEmptyMessageDelayed(
                    MSG_KEEP_ALIVE_TIME_OUT, 1000L * _heartHeartbeatTimeOut.toLong()
                )
            }
    }

    private fun removeTimeOutMessage() {
        mHandler?.removeMessages(MSG_KEEP_ALIVE_TIME_OUT)
    }

    private fun startWebView(content: ComWebViewBean) {
        // Known operation types open their dedicated web pages with the bean's url; any other type
        // falls back to goToNewWebView.
        when(content.operationType){
            GoToWebViewType.HEALTH_COURSE_TYPE.key->{
                RouteUtil.toCourseTrainWebPage(content.url)
            }
            GoToWebViewType.HEALTH_RECORD_TYPE.key->{
                RouteUtil.toHealthPlanWebPage(content.url)
            }
            GoToWebViewType.MUSIC_LIST_TYPE.key->{
                RouteUtil.toMusicWebPage(content.url)
            }
            GoToWebViewType.MUSIC_DETAILS_TYPE.key->{
                RouteUtil.toMusicPlayWebPage(content.url)
            }
            else ->{
                goToNewWebView(content)
            }
        }
    }

    private fun stopLoopHeartBeat() {
        // Clears all heartbeat state and both kinds of pending timeout, then disposes the
        // interval. With nothing running, it only resets fields.
        _currentSeq = 0L
        lastSeq = 0L
        _currentCheckCount = 0
        mHandler?.removeMessages(MSG_KEEP_ALIVE_TIME_OUT)
        mHandler?.removeMessages(MSG_KEEP_ALIVE_TIMELY_SYN)
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
        disposable = null
    }

    /**
     * Set by the page's setEnabledGoBack message and read by onKeyDown; it starts enabled.
     */
    private var isEnabledGoBack = true

    // 心跳超时与即时同步超时处理，超时后视为 H5 离线
    private inner class KeepAliveHandler(looper: Looper) : Handler(looper) {
        /**
         * Runs on the KeepAlive thread while holding the activity's lock, so miss counting and
         * stopping do not interleave between the two message kinds.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_KEEP_ALIVE_TIME_OUT) {
                synchronized(this@BaseX5WebActivity) {
                    // A timeout only counts a miss. Offline is declared when the count reaches
                    // _maxCheckCount, for example on the second miss with the default of 2.
                    _currentCheckCount++
                    if (_currentCheckCount >= _maxCheckCount) {
                        CommonLogUtil.e(
                            "=====================onKeepAliveOffline===================== " + KeepAliveHandler::class.java.simpleName
                        )
                        stopLoopHeartBeat()
                        onKeepAliveOffline()
                    }
                }

            }else if(msg.what == MSG_KEEP_ALIVE_TIMELY_SYN){
                synchronized(this@BaseX5WebActivity) {
                    CommonLogUtil.e(
                        "=====================MSG_KEEP_ALIVE_TIMELY_SYN ===================== " + KeepAliveHandler::class.java.simpleName
                    )
                    // A missed TIMELY_SYN_ACK means offline at once, with no retry count.
                    stopLoopHeartBeat()
                    onKeepAliveOffline()
                }
            }
        }

    }
    /**
     * Returns the outer container, which provides quickCallJs, the error view and the progress
     * display.
     */
    fun getParentView(): X5WebView? {
        return mWebView
    }

    fun throwError(mComWebViewBean: ComWebViewBean) {
        // Forwards the page's tag, message, code and detail as an H5ErrorEvent on the
        // "h5ThrowError" bus channel.
        LiveEventBus.get<H5ErrorEvent>("h5ThrowError").post(
            H5ErrorEvent(
                mComWebViewBean.subTag,
                mComWebViewBean.errMsg,
                mComWebViewBean.errCode,
                mComWebViewBean.errDetail
            )
        )

    }

}
