/*
 * Hosts a Tencent X5 web page inside a pull-to-refresh fragment and connects it to native code in
 * both directions. initWebView builds an X5WebView and points its chrome and view clients back at
 * this fragment as an IX5WebPageView. It writes the getComParam values as cookies for getUrl() and
 * exposes an "android" JavaScript object whose callbacks go to jsImp and jsReturnImp. lazyLoadData
 * then loads getUrl(), and the client callbacks for start, title, error, progress and finish
 * update mIsLoadSuccess, the error view and the one-time first-load events. Lifecycle, keyboard
 * and network changes are pushed back to the page through quickCallJs, while subclasses supply the
 * URL and fill in the open navigation hooks.
 */
package com.landanex.business.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landanex.business.R
import com.landanex.business.enums.TabMenuType
import com.landanex.business.view.tencentx5.IX5WebPageView
import com.landanex.business.view.tencentx5.MyX5WebView
import com.landanex.business.view.tencentx5.X5WebChromeClient
import com.landanex.business.view.tencentx5.X5WebView
import com.landanex.business.view.tencentx5.X5WebViewClient
import com.landanex.common.aroute.RouteUtil
import com.landanex.common.base.fragment.BaseRefreshFragment
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.bean.ComWebViewBean
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.bean.H5ConsoleLogHookBean
import com.landanex.common.bean.H5LogInfo
import com.landanex.common.bean.ThirdPlatformShareBean
import com.landanex.common.bean.WebComOperationBean
import com.landanex.common.bean.enums.WebPostMsgType
import com.landanex.common.constants.Constants
import com.landanex.common.enums.GoToWebViewType
import com.landanex.common.event.H5ErrorEvent
import com.landanex.common.utils.AntiShakeUtils
import com.landanex.common.utils.AuthInfoUtils
import com.landanex.common.utils.CacheUtil
import com.landanex.common.utils.CommonH5LogUtil
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.DensityUtils
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.H5ConsoleLogUtil
import com.landanex.common.utils.InJavaScript
import com.landanex.common.utils.StringUtils
import com.landanex.common.utils.SystemUtil
import com.landanex.common.utils.UserInfoUtils
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.WebView
import java.util.concurrent.atomic.AtomicBoolean
import me.jessyan.autosize.internal.CancelAdapt

/**
 * Subclasses must supply getUrl(). Implementing AutoSize's CancelAdapt opts this page out of
 * AutoSize screen adaptation.
 */
abstract class BaseX5WebFragment<VM: BaseViewModel> : BaseRefreshFragment<VM>(), IX5WebPageView , CancelAdapt{

    private val TAG = BaseX5WebFragment::class.java.simpleName

    /**
     * The container view that holds the inner web view: getParentView returns it and getWebView
     * returns its inner webView. It stays null until initWebView runs, so every caller goes
     * through ?. calls.
     */
    private var mWebView: X5WebView? = null
    /**
     * Set once in onPageFinished, when the finished URL equals getUrl(). Until then onStart does
     * not send "skg_onShow" to the page.
     */
    private var isFirstLadingCompleted = false
    private var mWebChromeClient: X5WebChromeClient? = null
    private var mWebViewClient: X5WebViewClient? = null
    private var titleStr: String? = ""
    /**
     * compareAndSet in startProgress lets firstLoadComplete run at most once per fragment
     * instance, even though a reload reports progress 100 again.
     */
    private val mIsLoadFinish = AtomicBoolean(false)
    /**
     * Controlled by the page: a Boolean sent through the bridge sets it. While it is false, the
     * scroll listener stops switching pull-to-refresh on and off.
     */
    private var isRefresh = true

    /**
     * Reset to true on every onPageStarted. It is cleared by onReceivedError or by an
     * error-looking title, and read in onPageFinished to decide whether the error view is shown.
     */
    private var mIsLoadSuccess = true

    open fun goToNewWebView(mComWebViewBean: ComWebViewBean) {

    }

    /**
     * data is parsed as a WebComOperationBean. A community-type message posts only its inner data
     * on "refreshCommunity". Any other type posts the whole raw data string on
     * "completeHealthyTask".
     */
    open fun postMessage(mComWebViewBean: ComWebViewBean) {
        val mWebComOperationBean = GsonUtils.fromJson(mComWebViewBean.data, WebComOperationBean::class.java)
        when(mWebComOperationBean.type){
            WebPostMsgType.TYPE_COMMUNITY.type -> LiveEventBus.get<Any>("refreshCommunity")
                .post(mWebComOperationBean.data)
            else -> LiveEventBus.get<Any>("completeHealthyTask").post(mComWebViewBean.data)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        initWebView()
        initRefreshLayout()
    }



    private fun initRefreshLayout() {
        // Load-more is off. A pull only reloads the current page, and onPageFinished calls
        // finishRefresh to stop the spinner.
        getSmartRefreshLayout().setEnableLoadMore(false)
        getSmartRefreshLayout().setOnRefreshListener {
            reload()
        }

    }

    open fun reload() {
        getWebView()?.reload()
    }

    /**
     * Receives every custom scroll event before initListener applies its own refresh-enable logic.
     */
    open fun setScrollChangeListener(x: Int, y: Int, oldX: Int, oldY: Int) {
    }
    /**
     * 初始化webView
     */
    private fun initWebView() {
        // Built with the host activity and attached to containerLayout before any client or bridge
        // object is registered on it.
        mWebView = X5WebView(mActivity)
        containerLayout.addView(mWebView)
        //初始化webViewClient与chromeClient
        mWebChromeClient = X5WebChromeClient(this)
        mWebViewClient = X5WebViewClient(this)
        //设置cookie
        setCookieInfo()
        getWebView()?.apply {
            setWebChromeClient(mWebChromeClient)
            setWebViewClient(mWebViewClient)
        }
        // Exposes the bridge to page scripts under the name "android" and gives it the same
        // getComParam map used for cookies. The first callback goes to jsImp; the second returns
        // the String produced by jsReturnImp.
        mWebView?.addJavaObject("android", InJavaScript(mActivity, getComParam(), { content ->
            jsImp(content)
        }) { content ->
            jsReturnImp(content)
        })
    }

    /**
     * Dispatcher for bridge messages. A Boolean toggles pull-to-refresh, a ComWebViewBean is
     * routed by its type string, and unknown types or other content types are ignored.
     */
    open fun jsImp(content: Any) {
        if (content is Boolean) {
            // Example: the page sends false, so refresh is disabled and stays disabled while
            // scrolling, because the scroll listener only acts while isRefresh is true.
            isRefresh = content
            getSmartRefreshLayout().setEnableRefresh(isRefresh)
        } else if (content is ComWebViewBean) {
            when (content.type) {
                "changeStatusBar" -> {
                    changeStatusBar(content)
                }

                "gotoPlayVideo" -> {
                    goToPlayVideoPage(content)
                }

                "gotoCommunityPage" -> {
                    gotoCommunityPage()
                }

                "gotoWebview" -> {
                    goToNewWebView(content)
                }
                "startWebView" -> {
                    startWebView(content)
                }
                "throwError" ->{
                    throwError(content)
                }
                "postMessage" -> {
                    postMessage(content)
                }
                "gotoMinePage" -> {
                    gotoMinePage()
                }

                "gotoConnectPage" -> {
                    goToConnectPage()
                }

                "consoleLogHook" -> {
                    saveH5ConsoleLog(content.data)
                }

                "gotoServicesPage" -> {
                    goToServicePage()
                }

                "contactCustomerService" -> {
                    goToContactServicePage()
                }

                "gotoHomePage" -> {
                    gotoHomePage()
                }

                "gotoMobileBrowser" -> {
                    gotoSystemBrowser(content)
                }

                "gotoUserFeedBackPage" -> {
                    gotoUserFeedBackPage()
                }

                "gotoCoursePage" -> {
                    goToCoursePage()
                }

                "saveLog" -> {
                    saveH5Log(content.data)
                }

                "getNetworkInformation" -> {
                    // Replies to the page through quickCallJs("getNetworkInformation", json) with
                    // {"netState":n}. Cellular gives 2, Wi-Fi 3, no network 0 and any other type
                    // 1; on Wi-Fi, for example, the page receives {"netState":3}.
                    when (NetworkUtils.getNetworkType()) {

                        NetworkUtils.NetworkType.NETWORK_2G,
                        NetworkUtils.NetworkType.NETWORK_3G,
                        NetworkUtils.NetworkType.NETWORK_4G,
                        NetworkUtils.NetworkType.NETWORK_5G ->{
                            val map = hashMapOf<String, Int>()
                            map.put("netState", 2)
                            getParentView()?.quickCallJs("getNetworkInformation", GsonUtils.toJson(map))
                        }

                        NetworkUtils.NetworkType.NETWORK_WIFI ->{
                            val map = hashMapOf<String, Int>()
                            map.put("netState" ,3)
                            getParentView()?.quickCallJs("getNetworkInformation", GsonUtils.toJson(map))
                        }

                        NetworkUtils.NetworkType.NETWORK_NO -> {
                            val map = hashMapOf<String, Int>()
                            map.put("netState" ,0)
                            getParentView()?.quickCallJs("getNetworkInformation", GsonUtils.toJson(map))
                        }

                        else -> {
                            val map = hashMapOf<String, Int>()
                            map.put("netState" ,1)
                            getParentView()?.quickCallJs("getNetworkInformation", GsonUtils.toJson(map))
                        }
                    }
                }
            }
        }
    }

    open fun gotoUserFeedBackPage() {

    }

    /**
     * Defaults to an empty string for every call; subclasses override it to return values to the
     * page.
     */
    open fun jsReturnImp(content: Any): String {
        return ""
    }

    /**
     * content.data holds a nested ComWebViewBean JSON. Its url is opened with ACTION_VIEW through
     * a chooser, so the user picks which browser handles it.
     */
    private fun gotoSystemBrowser(content: ComWebViewBean) {
        val bean = GsonUtils.fromJson(content.data, ComWebViewBean::class.java)
        val intent = Intent()
        intent.setAction("android.intent.action.VIEW")
        intent.setData(Uri.parse(bean.url))
        startActivity(Intent.createChooser(intent, "请选择一款浏览器"))
    }

    private fun gotoHomePage() {
        // Routing goes ahead only when AntiShakeUtils.isFastClick() returns true. The same guard
        // wraps the other tab jumps and the video player route below.
        if (AntiShakeUtils.isFastClick()) {
            RouteUtil.toMain(TabMenuType.TAB_MENU_TYPE_HEALTHY.key)
        }
    }

    open fun goToContactServicePage() {

    }

    private fun goToServicePage() {
    }

    /**
     * The log line is forwarded to CommonH5LogUtil only when the parsed bean has isDebug true; a
     * null parse result is skipped.
     */
    private fun saveH5Log(data: String?) {
        val h5LogInfo = GsonUtils.fromJson(data, H5LogInfo::class.java)
        if (h5LogInfo?.isDebug == true) {
            CommonH5LogUtil.d(h5LogInfo.log)
        }
    }

    private fun goToCoursePage() {
        if (AntiShakeUtils.isFastClick()) {
            RouteUtil.toMain(TabMenuType.TAB_MENU_TYPE_DISCOVER.key)
        }
    }

    /**
     * Sets the print and save-to-local switches of H5ConsoleLogUtil from the page's payload. A
     * null bean leaves both switches unchanged.
     */
    private fun saveH5ConsoleLog(data: String?) {
        val h5ConsoleLogHookBean = GsonUtils.fromJson(data, H5ConsoleLogHookBean::class.java)
        h5ConsoleLogHookBean?.apply {
            H5ConsoleLogUtil.setPrintEnable(printEnable)
            H5ConsoleLogUtil.setSaveToLocal(saveToLocal)
        }
    }

    private fun goToConnectPage() {
        if (AntiShakeUtils.isFastClick()) {
            RouteUtil.toMain(TabMenuType.TAB_MENU_TYPE_DEVICE.key)
        }
    }
    private fun gotoMinePage() {
        if (AntiShakeUtils.isFastClick()) {
            RouteUtil.toMain(TabMenuType.TAB_MENU_TYPE_MINE.key)
        }
    }

    private fun goToPlayVideoPage(content: ComWebViewBean) {
        if (AntiShakeUtils.isFastClick()) {
            RouteUtil.toTeachingPlayer(content.url, content.title, content.orientation)
        }
    }

    private fun gotoCommunityPage() {

    }

    open fun shareHealthManagePlan(type: Int, plan: ThirdPlatformShareBean?) {
    }

    /**
     * operationType selects a dedicated route for health courses, music lists and music details.
     * Any other value falls through to goToNewWebView, which does nothing unless a subclass
     * overrides it.
     */
    private fun startWebView(content: ComWebViewBean) {
        when(content.operationType){
            GoToWebViewType.HEALTH_COURSE_TYPE.key -> RouteUtil.toCourseTrainWebPage(content.url)
            GoToWebViewType.MUSIC_LIST_TYPE.key -> RouteUtil.toMusicWebPage(content.url)
            GoToWebViewType.MUSIC_DETAILS_TYPE.key -> RouteUtil.toMusicPlayWebPage(content.url)
            else -> goToNewWebView(content)
        }

    }
    /**
     * Called from startProgress the first time progress reaches 100.
     */
    open fun firstLoadComplete() {}
    /**
     * Receives true when the error view is shown and false otherwise, after every onPageFinished
     * and on network loss.
     */
    open fun loadError(loadError: Boolean) {

    }

    /**
     * Copies the page's error fields into an H5ErrorEvent and posts it on the "h5ThrowError"
     * channel.
     */
    fun throwError(mComWebViewBean: ComWebViewBean){
        LiveEventBus.get<H5ErrorEvent>("h5ThrowError").post(H5ErrorEvent(subTag=mComWebViewBean.subTag,errMsg=mComWebViewBean.errMsg,errCode=mComWebViewBean.errCode,errDetail=mComWebViewBean.errDetail))
    }

    fun getParentView(): X5WebView? = mWebView

    override fun isTileBarEnabled(): Boolean {
        // titleStr comes from initIntent. A native toolbar with a back image is used only when the
        // title is non-empty and not the literal "undefined".
        return if (StringUtils.isNotEmpty(titleStr) && titleStr != "undefined") {
            setToolbar(
                CustomToolBarBean(
                isNeedBackImg = true,
                titleResource = titleStr)
            )
            true
        } else {
            false
        }
    }

    private fun changeStatusBar(content: ComWebViewBean) {
        // The payload is a nested JSON bean. The ImmersionBar calls are posted to the main looper
        // so they run on the UI thread, whichever thread the bridge callback arrives on.
        var bean = GsonUtils.fromJson(content.data, ComWebViewBean::class.java)
        Handler(Looper.getMainLooper()).post {
            // Theme 1 gives a transparent status bar with light font. Any other value restores the
            // default toolbar-based style used by initImmersionBar.
            when(bean.theme){
                1 -> {
                    ImmersionBar.with(this)
                        .transparentStatusBar()
                        .statusBarDarkFont(false, 0.2f)
                        .init()
                }
                else -> {
                    ImmersionBar.with(this)
                        .titleBar(R.id.toolbar)
                        .navigationBarColorTransform(R.color.color_575E66)
                        .statusBarDarkFont(true)
                        .init()
                }
            }
        }
    }

    override fun initImmersionBar() {
        // Titled pages get a white status bar with fitsSystemWindows and have pull-to-refresh
        // turned off. Untitled pages use the toolbar-based immersive style.
        if (StringUtils.isNotEmpty(titleStr) && titleStr != "undefined") {
            ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true,0.2f)
                .init()
            getSmartRefreshLayout().setEnableRefresh(false)
        } else {
            //设置共同沉浸式样式
            ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .navigationBarColorTransform(R.color.color_575E66)
                .statusBarDarkFont(true)
                .init()
        }
    }

    override fun onDestroy() {
        // The soft-input listener registered in initListener is removed first. The web view is
        // destroyed only after super.onDestroy returns.
        mActivity?.let { activity ->
            KeyboardUtils.unregisterSoftInputChangedListener(activity.window)
        }
        super.onDestroy()
        mWebView?.onDestroy()
    }

    //添加cookie
    private fun setCookieInfo() {
        try {
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            // Each parameter becomes a "key=value" cookie set against getUrl(); for example,
            // client-type is written as "client-type=android".
            getComParam().forEach {
                cookieManager.setCookie(
                    getUrl(),
                    "${it.key}=${it.value}"
                )
            }
            // On API 21 and above the cookie manager is flushed directly; older versions use
            // CookieSyncManager.sync.
            if (Build.VERSION.SDK_INT >= 21) {
                cookieManager.flush()
            } else {
                CookieSyncManager.getInstance().sync()
            }
        } catch (e: java.lang.Exception) {
            // Any failure is only printed, and setup continues, so the page may load without these
            // cookies.
            e.printStackTrace()
        }
    }

    open fun getComParam(): java.util.HashMap<String, String> {
        val param = hashMapOf<String, String>()
        param.put("authorization", "bearer${AuthInfoUtils.get().accessToken}")
        param.put("appVersion", AppUtils.getAppVersionName())
        param.put("client-type", "android")
        param.put("aliasId", UserInfoUtils.get().aliasId)
        param.put("userId", UserInfoUtils.get().userId)
        param.put("appType", "1")
        val activity = mActivity
        // The device-dependent entries are added only while mActivity is non-null. clientUuid is
        // added only when CacheUtil.firstUsersOperateState is true, and both bar heights are sent
        // as dp strings converted from pixels.
        if (activity != null) {
            if (CacheUtil.firstUsersOperateState) {
                param.put("clientUuid", SystemUtil.getIMEIDeviceId(activity))
            }
            param.put(
                "statusBarHeight",
                DensityUtils.px2dp(
                    activity,
                    BarUtils.getStatusBarHeight()
                ).toString()
            )
            param.put(
                "SafeAreaBottomHeight",
                DensityUtils.px2dp(
                    activity,
                    BarUtils.getNavBarHeight()
                ).toString()
            )
        }
        return param
    }

    override fun initIntent() {
        arguments?.let {
            // The title is trimmed. With no arguments, titleStr keeps its initial empty value, so
            // no title bar is shown.
            titleStr = it.getString("title")?.trim()
        }
    }

    override fun createObserver() {
    }

    override fun requestData() {
    }

    override fun initListener() {
        getWebView()?.setOnCustomScrollChangeListener { x,y,oldX,oldY->
            setScrollChangeListener(x,y,oldX,oldY)
            // Pull-to-refresh is possible only at the very top: y = 0 enables it, while y = 120,
            // for example, disables it. Nothing changes while the page has set isRefresh to false.
            if (isRefresh) {
                if (y == 0) {
                    getSmartRefreshLayout().setEnableRefresh(true)
                }else{
                    getSmartRefreshLayout().setEnableRefresh(false)
                }
            }
        }
        mActivity?.let { activity ->
            KeyboardUtils.registerSoftInputChangedListener(activity){
                // When Constants.isInitX5 is false, the page receives the keyboard height in dp.
                // Otherwise it receives only "1" when the keyboard is shown and "0" when it is
                // hidden.
                if(!Constants.isInitX5) {
                    getParentView()?.quickCallJs("keyboardHeightDidChange",
                        DensityUtils.px2dp(activity, it).toString())
                } else {
                    getParentView()?.quickCallJs("keyboardHeightDidChange", if(it>0)"1" else "0")
                }
            }
        }
    }

    override fun lazyLoadData() {
        // The success state of loadsir is posted to the main thread, while loadUrl is issued right
        // away with the URL that was also used for the cookies.
        Handler(Looper.getMainLooper()).post {
            loadsir?.showSuccess()
        }
        CommonLogUtil.d("load web url = ${getUrl()}")
        getWebView()?.loadUrl(getUrl())
    }

    override fun onPageStarted(
        webView: WebView?,
        url: String?,
        favicon: Bitmap?
    ) {
        mIsLoadSuccess = true
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        if (StringUtils.isNotEmpty(title)) {
            // A title that looks like a URL counts as success. Otherwise, a title containing 404,
            // 500, "error" in any case, or either of the two listed error-page phrases marks
            // failure; "404 Not Found", for example, yields false. An empty title leaves the flag
            // unchanged.
            mIsLoadSuccess = StringUtils.isURL(title) || !(title?.contains("404") == true ||
                    title?.contains("500") == true || title?.toLowerCase()?.contains("error") == true
                    || title?.contains("找不到网页") == true||title?.contains("无法打开")==true)
        }
    }

    override fun onReceivedError(
        webView: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        // Any reported error marks the load as failed until the next onPageStarted resets the
        // flag.
        mIsLoadSuccess = false
    }

    override fun onResume() {
        // The page gets "refreshCommunityPage" only when isFragmentVisible is false, and then
        // "viewDidAppear", both before super.onResume.
        if (!isFragmentVisible) {
            mWebView?.quickCallJs("refreshCommunityPage")
        }
        getParentView()?.quickCallJs("viewDidAppear")
        super.onResume()
    }

    override fun onPause() {
        getParentView()?.quickCallJs("viewWillDisappear")
        super.onPause()
    }

    override fun onStart() {
        // The four lifecycle hooks mirror the native events to the page: viewWillAppear,
        // viewDidAppear, viewWillDisappear and viewDidDisappear. skg_onShow is repeated on start
        // only after the first load has finished.
        getParentView()?.quickCallJs("viewWillAppear")
        if(isFirstLadingCompleted){
            getParentView()?.quickCallJs("skg_onShow")
        }
        super.onStart()
    }

    override fun onStop() {
        getParentView()?.quickCallJs("viewDidDisappear")
        super.onStop()
    }

    override fun startProgress(progress: Int) {
        getParentView()?.setProgress(progress)
        // Progress is always drawn on the container, and only the first 100 triggers
        // firstLoadComplete.
        if(progress==100){
            if (mIsLoadFinish.compareAndSet(false,true)) {
                firstLoadComplete()
            }
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        getSmartRefreshLayout().finishRefresh()
        // skg_onLanch and skg_onShow are sent once, and only when the finished URL equals getUrl()
        // exactly; a finish for any other URL does not count as the first load.
        if (getUrl() == url ) {
            if (!isFirstLadingCompleted) {
                isFirstLadingCompleted = true
                mWebView?.quickCallJs("skg_onLanch")
                mWebView?.quickCallJs("skg_onShow")
            }
        }
        // When offline, the error view is forced on whatever mIsLoadSuccess says. When online, it
        // follows the title and error checks.
        if (!NetworkUtils.isConnected()) {
            mWebView?.showErrorView(true)
            loadError(true)
        } else {
            mWebView?.showErrorView(!mIsLoadSuccess)
            loadError(!mIsLoadSuccess)
        }
    }

    override fun onNetworkStateChanged(state: Boolean) {
        // Regaining the network reloads the inner web view, which runs the normal finish checks
        // again. Losing it shows the error view at once.
        if (state) {
            mWebView?.webView?.reload()
        } else {
            mWebView?.showErrorView(true)
            loadError(true)
        }
    }

    override fun onConnected(netType: NetworkUtils.NetworkType) {
        super.onConnected(netType)
        // Pushes "appToH5_netState" with {"netState":n}. Cellular gives 2, Wi-Fi 1, no network 0
        // and any other type 3.
        when (netType) {

            NetworkUtils.NetworkType.NETWORK_2G,
            NetworkUtils.NetworkType.NETWORK_3G,
            NetworkUtils.NetworkType.NETWORK_4G,
            NetworkUtils.NetworkType.NETWORK_5G -> {
                val map = hashMapOf<String, Int>()
                map.put("netState", 2)
                getParentView()?.quickCallJs("appToH5_netState", GsonUtils.toJson(map))
            }

            NetworkUtils.NetworkType.NETWORK_WIFI -> {
                val map = hashMapOf<String, Int>()
                map.put("netState" ,1)
                getParentView()?.quickCallJs("appToH5_netState", GsonUtils.toJson(map))
            }

            NetworkUtils.NetworkType.NETWORK_NO -> {
                val map = hashMapOf<String, Int>()
                map.put("netState" ,0)
                getParentView()?.quickCallJs("appToH5_netState", GsonUtils.toJson(map))
            }

            else -> {
                val map = hashMapOf<String, Int>()
                map.put("netState" ,3)
                getParentView()?.quickCallJs("appToH5_netState", GsonUtils.toJson(map))
            }
        }
    }

    override fun startFileChooserForResult(intent: Intent?, fileChildIdType: Int) {
        // fileChildIdType is passed through as the request code of the file chooser activity.
        startActivityForResult(intent, fileChildIdType)
    }

    /**
     * Used as the load target, as the cookie URL and as the match for first-load detection in
     * onPageFinished.
     */
    abstract fun getUrl(): String?

    fun getWebView(): MyX5WebView? {
        return mWebView?.webView
    }



}
