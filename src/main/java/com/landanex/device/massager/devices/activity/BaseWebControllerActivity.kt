/*
 * Hosts a web page inside a device-controller screen and bridges it to native code. During
 * initView the layout containers, toolbar and LoadSir wrapper are set up first; then an X5WebView
 * is created, given cookies and common parameters, and loaded from getUrl(). JavaScript calls
 * arrive through an InJavaScript object named "android". jsImp and jsReturnImp route them to
 * built-in navigation, share, status-bar and event-bus handlers, or to the view model, and
 * view-model commands flow back to the page via quickCallJs. Page start, error, title and finish
 * callbacks share mIsLoadSuccess to decide whether the error view is shown, and lifecycle steps
 * are announced to the page as JS calls.
 */
package com.landanex.device.massager.devices.activity

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.NetworkUtils
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.kingja.loadsir.core.LoadService
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.landanex.business.activity.WebActivity
import com.landanex.business.bean.PlatformWxSession
import com.landanex.business.bean.PlatformWxTimeline
import com.landanex.business.bean.ShareThirdPlatformItemBean
import com.landanex.business.enums.TabMenuType
import com.landanex.business.utils.BusinessCustomDialogUtils
import com.landanex.business.utils.FunctionJumpUtil
import com.landanex.business.utils.thirdshare.ThirdPlatformShareUtils
import com.landanex.business.view.tencentx5.IX5WebPageView
import com.landanex.business.view.tencentx5.MyX5WebView
import com.landanex.business.view.tencentx5.X5WebChromeClient
import com.landanex.business.view.tencentx5.X5WebView
import com.landanex.business.view.tencentx5.X5WebViewClient
import com.landanex.business.viewHolder.ShareThirdPlatformViewHolder
import com.landanex.common.aroute.RouteUtil
import com.landanex.common.base.activity.BaseActivity
import com.landanex.common.bean.ComWebViewBean
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.bean.ThirdPlatformShareBean
import com.landanex.common.bean.WebComOperationBean
import com.landanex.common.bean.enums.WebPostMsgType
import com.landanex.common.constants.Constants
import com.landanex.common.enums.GoToWebViewType
import com.landanex.common.event.H5ErrorEvent
import com.landanex.common.ext.loadServiceInit
import com.landanex.common.ext.showLoading
import com.landanex.common.utils.AntiShakeUtils
import com.landanex.common.utils.AuthInfoUtils
import com.landanex.common.utils.CacheUtil
import com.landanex.common.utils.DensityUtils
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.InJavaScript
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.utils.SystemUtil
import com.landanex.common.utils.UserInfoUtils
import com.landanex.common.utils.activitymessenger.extraAct
import com.landanex.common.utils.activitymessenger.putExtras
import com.landanex.device.R
import com.landanex.device.databinding.ActivityLayoutCommonWebBinding
import com.landanex.device.massager.bean.TemperatureResultBean
import com.landanex.device.massager.devices.viewmodel.webcontroll.base.BaseWearControllerWebViewModel
import com.landanex.third.sdk.constants.SdkSwitch
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.WebView

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicBoolean

import me.jessyan.autosize.internal.CancelAdapt

/**
 * @describe Wear设备Web基类
 */
abstract class BaseWebControllerActivity<VM: BaseWearControllerWebViewModel>: BaseControllerActivity<VM, ActivityLayoutCommonWebBinding>(),
    IX5WebPageView, CancelAdapt {
    /**
     * 标题
     */
    private var titleStr: String? by extraAct("title")

    /** 防止重复调用 firstLoadComplete() */
    private val mIsLoadFinish = AtomicBoolean(false)

    /** 控制刷新功能是否开启 */
    private var isRefresh = true

    /** 加载页面是否成功 */
    private var mIsLoadSuccess = true

    /** 网页内容包装类，可设置 LoadSir 的重试动作 */
    protected lateinit var loadsir: LoadService<Any>

    var curPage = 1

    var totalPage = 0

    /**
     * Null until initWebView creates it, which is why every use below goes through a safe call or
     * a null check.
     */
    protected var mWebView: X5WebView? = null
    private var mWebViewClient: X5WebViewClient? = null
    private var mWebChromeClient: X5WebChromeClient? = null

    /**
     * Read on each use: by loadUrl, by setCookieInfo as the cookie URL, and by onKeyDown to look
     * for "introduce", so it should return the same value every time.
     */
    abstract fun getUrl(): String?

    /**
     *  返回头部容器的具体实现view
     */
    open fun addHeadContainer(): View? {
        return null
    }

    /**
     * 返回content的具体实现view
     */
    open fun addContent(): View?{
        return null
    }

    open fun addFootContainer(): View?{
        return null
    }

    /**
     * 页面加载结果回调，参数为是否加载失败
     */
    open fun loadError(loadError: Boolean) {

    }

    /**
     *  初始化设置装载SmartRefreshLayout
     *  @param srl SmartRefreshLayout 实例
     */
    open fun initRefreshLayout(srl: SmartRefreshLayout) {
        // Turns load-more off and makes a pull call requestData(); the private initRefreshLayout()
        // later installs its own refresh listener, which takes the place of this one.
        smartRefreshLayout.setEnableLoadMore(false)
        srl.setOnRefreshListener {
            requestData()
        }
    }

    /**
     * Runs from initView before initWebView, so header, content and footer views are placed first
     * and the web view is appended to flContainer after any view from addContent(). Order is title
     * bar, subclass refresh setup, initIntent, the three optional containers, the LoadSir wrapper,
     * then a first requestData().
     */
    private fun initRefreshLayout() {
        setTileBarEnabled()
        initRefreshLayout(smartRefreshLayout)
        initIntent()
        addHeadContainer()?.let {
            // Each container is cleared before the subclass view goes in; a null return keeps the
            // layout's default children.
            findViewById<FrameLayout>(R.id.topContainer)!!.removeAllViews()
            findViewById<FrameLayout>(R.id.topContainer)!!.addView(it)
        }

        addContent()?.let {
            findViewById<FrameLayout>(R.id.flContainer)!!.removeAllViews()
            findViewById<FrameLayout>(R.id.flContainer)!!.addView(it)
        }

        addFootContainer()?.let {
            findViewById<FrameLayout>(R.id.bottomContainer)!!.removeAllViews()
            findViewById<FrameLayout>(R.id.bottomContainer)!!.addView(it)
        }
        // LoadSir wraps the refresh layout. Its retry callback shows the loading state and calls
        // requestData() only when a network is connected; otherwise it just shows a toast.
        loadsir = loadServiceInit(smartRefreshLayout) {
            if (NetworkUtils.isConnected()) {
                loadsir?.run {
                    this.showLoading()
                }
                requestData()
            } else {
                showToast(ResourceUtils.getString(com.landanex.common.R.string.c_network_14))
            }
        }
        // mWebView is still null when this first call runs.
        requestData()
        smartRefreshLayout.setEnableLoadMore(false)
        // Final refresh listener: a pull reloads the current web page instead of calling
        // requestData(), and onPageFinished ends the refresh animation.
        smartRefreshLayout.setOnRefreshListener {
            reload()
        }
    }

    open fun initIntent() {
    }

    open fun requestData() {

    }

    open fun setTileBarEnabled() {
        // The toolbar is shown only for a non-blank title that is not the literal "undefined". For
        // example, "  " trims to empty and hides it, as does "undefined", while "Guide" shows it.
        // The toolbar bean is set either way.
        val isShowToolbar = StringUtils.isNotEmpty(titleStr?.trim()) && "undefined" != titleStr
        setToolbar(CustomToolBarBean(isNeedBackImg = true, titleResource = titleStr))
        findViewById<View>(R.id.toolbar).visibility = if (isShowToolbar) View.VISIBLE else View.GONE
    }

    val parentView: X5WebView?
        get() = mWebView

    val containerLayout: FrameLayout
        get() = findViewById(R.id.flContainer)

    val smartRefreshLayout: SmartRefreshLayout
        get() = findViewById(R.id.mRefreshLayout)

    /**
     * Inner MyX5WebView of the wrapper; null until initWebView runs.
     */
    val webView: MyX5WebView?
        get() = if (mWebView == null) null else mWebView!!.webView


    override fun createObserver() {
        super.createObserver()
        // Commands emitted by the view model are forwarded unchanged to the page as a JS call;
        // before the web view exists they are dropped.
        mViewModel.liveDataWebControllerCommand.observe(this@BaseWebControllerActivity){
            //直接转发给js
            mWebView?.quickCallJs(it.command, it.parameter)
        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Stays null when the URL lacks "introduce" and the web view is missing, in which case the
        // last line falls back to default handling.
        var ifOnkeyDown: Boolean? = null
        // Pages whose URL contains "introduce" skip in-page history, so Back leaves the screen at
        // once.
        if (StringUtils.isNotEmpty(getUrl())&& getUrl()!!.contains("introduce")){
            ifOnkeyDown = super.onKeyDown(keyCode, event)
        }else{
            if (webView != null) {
                // Back with page history steps the page back and consumes the event; any other
                // key, or an empty history, goes to default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && webView!!.canGoBack()) {
                    webView!!.goBack(); // goBack()表示返回WebView的上一页面
                    ifOnkeyDown = true
                } else {
                    ifOnkeyDown = super.onKeyDown(keyCode, event)
                }
            }
        }
        return ifOnkeyDown ?: super.onKeyDown(keyCode, event)
    }



    /**
     * 状态栏
     */
    override fun initImmersionBar() {
        // Uses the same title test as setTileBarEnabled. With a visible title the status bar is
        // white with dark text and pull-to-refresh is disabled; without one the bar fits system
        // windows and the navigation bar is tinted.
        if (StringUtils.isNotEmpty(titleStr?.trim())
                && "undefined" != titleStr
        ) {
            ImmersionBar.with(this)
                .titleBar(com.landanex.common.R.id.toolbar)
                .keyboardEnable(false)
                .statusBarColor(com.landanex.common.R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init()
            smartRefreshLayout.setEnableRefresh(false)
        }else{
            ImmersionBar.with(this)
                .titleBar(com.landanex.common.R.id.toolbar)
                .statusBarColor(com.landanex.common.R.color.white)
                .fitsSystemWindows(true)
                .navigationBarColorTransform(com.landanex.common.R.color.color_575E66)
                .statusBarDarkFont(true)
                .init()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results of the chooser started by startFileChooserForResult return here. Request code 1
        // goes to mUploadMessage and 2 to mUploadMessageForAndroid5; other codes are ignored, as
        // is everything before the chrome client exists.
        if (mWebChromeClient != null){
            when(requestCode){
                1 -> {
                    mWebChromeClient?.mUploadMessage(data, resultCode)
                }
                2 -> {
                    mWebChromeClient?.mUploadMessageForAndroid5(data, resultCode)
                }
            }
        }

    }


    override fun onDestroy() {
        super.onDestroy()
        // Web view teardown follows the base class teardown.
        mWebView?.onDestroy()
    }

    open fun setScrollChangeListener(l: Int, t: Int, oldl: Int, oldt: Int) {
    }

    /**
     * 构建公共web请求参数
     */
    open fun getComParam(): HashMap<String, String>{
        // Built fresh on each call. The same map is passed to loadUrl with the URL, written as
        // cookies in setCookieInfo and handed to InJavaScript.
        val comParam = HashMap<String, String>()
        comParam["authorization"] = "bearer" + AuthInfoUtils.get().accessToken
        val appVersionName = AppUtils.getAppVersionName()
        comParam["appVersion"] = appVersionName
        comParam["client-type"] = "android"
        // The device identifier is included only when CacheUtil.firstUsersOperateState is true;
        // otherwise the map has no clientUuid key.
        if (CacheUtil.firstUsersOperateState){
            val imeiDeviceId = SystemUtil.getIMEIDeviceId(this)
            comParam["clientUuid"] = imeiDeviceId
        }
        comParam["aliasId"] = UserInfoUtils.get().aliasId
        comParam["userId"] = UserInfoUtils.get().userId
        // Bar heights are converted from pixels with DensityUtils.px2dp, so the page gets them as
        // dp values in string form.
        comParam["statusBarHeight"] = DensityUtils.px2dp(this, BarUtils.getStatusBarHeight()).toString()
        comParam["SafeAreaBottomHeight"] = DensityUtils.px2dp(this, BarUtils.getNavBarHeight()).toString()
        return comParam
    }

    override fun initListener() {
        // Scroll changes from the inner web view are passed to the open setScrollChangeListener
        // hook.
        mWebView?.webView?.setOnCustomScrollChangeListener { l, t, oldl, oldt ->
            setScrollChangeListener(l, t, oldl, oldt)
        }
        // The page learns of soft keyboard changes through keyboardHeightDidChange. When
        // Constants.isInitX5 is false it gets the height in dp; otherwise it gets only "1" for
        // shown and "0" for hidden, so a height of 0 px sends "0".
        KeyboardUtils.registerSoftInputChangedListener(this) {
            if (!Constants.isInitX5
            ) {
                parentView?.quickCallJs("keyboardHeightDidChange", DensityUtils.px2dp(this, it).toString())
            } else {
                parentView?.quickCallJs("keyboardHeightDidChange", if (it > 0) "1" else "0")
            }
        }
    }


    private fun initWebView() {
        mWebView = X5WebView(this)
        containerLayout.addView(mWebView)
        mWebChromeClient = X5WebChromeClient(this)
        mWebViewClient = X5WebViewClient(this)
        // Cookies are written before loadUrl so the first request already carries them.
        setCookieInfo()
        webView?.let {
            it.webChromeClient = mWebChromeClient
            it.webViewClient = mWebViewClient
            it.loadUrl(getUrl(), getComParam())
        }
        // Posting to the main looper defers showSuccess until the current initialization pass has
        // returned.
        Handler(Looper.getMainLooper()).post {
            loadsir?.run {
                showSuccess()
            }
        }
        // jsImp handles calls that yield nothing, and jsReturnImp handles calls that yield a
        // string.
        mWebView?.addJavaObject("android", InJavaScript(this, getComParam(), { jsImp(it) }, { jsReturnImp(it) }))
    }

    open fun jsImp(content: Any) {
        // A Boolean from the page turns pull-to-refresh on or off, a ComWebViewBean is dispatched
        // by its type, and any other content is ignored.
        if (content is Boolean) {
            isRefresh = content
            smartRefreshLayout.setEnableRefresh(content)
        }else if (content is ComWebViewBean){
            // Types without a case here, unknown ones included, fall to
            // handlerWebControllerCommand and so reach the view model.
            when (content.type) {
                "gotoPlayVideo" -> {
                    goToPlayVideoPage(content)
                }
                "gotoWebview" -> {
                    goToNewWebView(content)
                }
                "startWebView" -> {
                    startWebView(content)
                }
                "gotoHomePage" -> {
                    gotoHomePage()
                }
                "gotoUserFeedBackPage" -> {
                    gotoUserFeedBackPage()
                }
                "gotoMinePage" -> {
                    gotoMinePage()
                }
                "gotoCoursePage" -> {
                    goToCoursePage()
                }
                "gotoCommunityPage" -> {
                    gotoCommunityPage()
                }
                "gotoConnectPage" -> {
                    goToConnectPage()
                }
                "gotoMobileBrowser" -> {
                    //原生打开网页与浏览器
                    gotoSystemBrowser(content)
                }
                "contactCustomerService" -> {
                    goToContactServicePage()
                }
                "gotoServicesPage" -> {
                    goToServicePage()
                }
                "throwError" -> {
                    throwError(content)
                }
                "shareToThirdPlatform" -> {
                    //分享到第三方平台
                    shareToThirdPlatform(content)
                }
                "changeStatusBar" -> {
                    changeStatusBar(content)
                }
                "postMessage" -> {
                    postMessage(content)
                }
                else -> handlerWebControllerCommand(content)
            }
        }
    }

    /**
     * By default, unmatched page commands go to the view model; override this to handle device
     * commands locally.
     */
    open fun handlerWebControllerCommand(comWebViewBean: ComWebViewBean){
        mViewModel.handlerWebControllerCommand(comWebViewBean)
    }

    open fun handlerWebControllerCommandWithResult(comWebViewBean: ComWebViewBean): String{
        return mViewModel.handlerWebControllerCommandWithResult(comWebViewBean)
    }

    /**
     * Only ComWebViewBean content produces a result; anything else returns an empty string.
     */
    open fun jsReturnImp(content: Any): String {
        return if (content is ComWebViewBean) {
            handlerWebControllerCommandWithResult(content)
        }else
            ""
    }

    private fun gotoSystemBrowser(mComWebViewBean: ComWebViewBean) {
        // data holds a JSON string that is parsed into a second ComWebViewBean, and its url is
        // opened outside the app through a system chooser.
        val mComWebViewBeanPrivacy: ComWebViewBean = GsonUtils.fromJson(mComWebViewBean.data, ComWebViewBean::class.java)
        val intent = Intent()
        intent.action = "android.intent.action.VIEW"
        val contentUrl: Uri = Uri.parse(mComWebViewBeanPrivacy.url)
        intent.data = contentUrl
        startActivity(Intent.createChooser(intent, "请选择一款浏览器"))
    }

    private fun gotoUserFeedBackPage(){
        // Navigation proceeds only when AntiShakeUtils.isFastClick() returns true; the same gate
        // guards the other jumps below.
        if (AntiShakeUtils.isFastClick()){
            RouteUtil.toUserFeedbackPage()
        }
    }

    private fun gotoHomePage() {
        if (AntiShakeUtils.isFastClick()) {
            // The home, mine, course and connect jumps all open the main screen, each on a
            // different TabMenuType key.
            RouteUtil.toMain(TabMenuType.TAB_MENU_TYPE_HEALTHY.key)
        }
    }

    private fun gotoMinePage() {
        if (AntiShakeUtils.isFastClick()) {
            RouteUtil.toMain(TabMenuType.TAB_MENU_TYPE_MINE.key)
        }
    }

    private fun goToCoursePage() {
        if (AntiShakeUtils.isFastClick()) {
            RouteUtil.toMain(TabMenuType.TAB_MENU_TYPE_DISCOVER.key)
        }
    }

    /**
     * Called at most once per activity, the first time startProgress sees 100.
     */
    open fun firstLoadComplete(){

    }

    override fun goToContactServicePage() {
        if (AntiShakeUtils.isFastClick()) {
            // SdkSwitch.tag is set before the service screen opens, using the user's avatar URL.
            SdkSwitch.tag = "H5页进入"
            FunctionJumpUtil.startQiYuServiceDefaultActivity(this, UserInfoUtils.get().userInfo.avatarUrl!!)
        }
    }

    private fun goToConnectPage() {
        if (AntiShakeUtils.isFastClick()) {
            RouteUtil.toMain(TabMenuType.TAB_MENU_TYPE_DEVICE.key)
        }
    }

    open fun reload(){
        // Reloads the current page only; requestData() is not called.
        webView?.reload()
    }
    private fun goToServicePage(){

    }

    open fun shareToThirdPlatform(mComWebViewBean: ComWebViewBean) {
        if (AntiShakeUtils.isFastClick()) {
            // data is parsed as a ThirdPlatformShareBean, and a null result skips sharing. Type 0
            // lets the user pick between PlatformWxSession and PlatformWxTimeline; any other type
            // shares directly with that type.
            val shareBean = GsonUtils.fromJson(mComWebViewBean.data, ThirdPlatformShareBean::class.java)
            shareBean?.run {
                if (type == 0) {
                    val dataList = arrayListOf<ShareThirdPlatformItemBean>()
                    dataList.add(PlatformWxSession())
                    dataList.add(PlatformWxTimeline())
                    BusinessCustomDialogUtils.showShareDialogView(this@BaseWebControllerActivity, dataList,true, object :
                        ShareThirdPlatformViewHolder.IDialogItemClickListener {
                        override fun onItemClick(position: Int) {
                            // The picked entry's type and this share bean go to
                            // jumpToThirdPlatform through mViewModel.launch, whose error callback
                            // is empty.
                            mViewModel.launch({
                                if (ThirdPlatformShareUtils.jumpToThirdPlatform(dataList[position].type, this@run)) {
                                    //通知H5分享了哪一项
                                    if (content != null && !TextUtils.isEmpty(content!!.source)) {
                                        // The share listener hears of the share only when
                                        // jumpToThirdPlatform returns true and the bean's content
                                        // has a non-empty source.
                                        BaseActivity.shareListener?.onShare(content!!.source!!, content!!.sourceId)
                                    }
                                }
                            },{

                            })
                        }
                    })
                } else {
                    if (ThirdPlatformShareUtils.jumpToThirdPlatform(type, this)) {
                        if (content != null && !TextUtils.isEmpty(content!!.source)) {
                            BaseActivity.shareListener?.onShare(content!!.source!!, content!!.sourceId)
                        }
                    }
                }
            }
        }
    }

    private fun startWebView(mComWebViewBean: ComWebViewBean) {
        // HEALTH_COURSE_TYPE URLs go to the course training page; every other operation type opens
        // the generic WebActivity.
        if (mComWebViewBean.operationType == GoToWebViewType.HEALTH_COURSE_TYPE.key) {
            RouteUtil.toCourseTrainWebPage(mComWebViewBean.url)
        } else {
            goToNewWebView(mComWebViewBean)
        }
    }

    private fun gotoCommunityPage(){

    }

    open fun postMessage(mComWebViewBean: ComWebViewBean){
        // data is parsed as a WebComOperationBean. Community messages go to the "refreshCommunity"
        // channel, and every other type, unknown ones included, goes to "completeHealthyTask".
        val mComWebViewBeanOperation: WebComOperationBean = GsonUtils.fromJson(mComWebViewBean.data,WebComOperationBean::class.java)
        if (mComWebViewBeanOperation.type == WebPostMsgType.TYPE_COMMUNITY.type){
            LiveEventBus.get<Any?>("refreshCommunity").post(mComWebViewBeanOperation.data)
        }else{
            LiveEventBus.get<Any?>("completeHealthyTask").post(mComWebViewBeanOperation.data)
        }
    }

    private fun changeStatusBar(mComWebViewBean: ComWebViewBean) {
        // theme comes from the JSON in data: 1 gives a transparent bar with light text, 2 a grey
        // bar with dark text, and 3 full screen with a transparent navigation bar. Themes 1 to 3
        // are posted to the main looper, while others apply at once.
        val mComWebViewBeanBar: ComWebViewBean = GsonUtils.fromJson(mComWebViewBean.data,ComWebViewBean::class.java)
        when(mComWebViewBeanBar.theme){
            1 -> Handler(Looper.getMainLooper()).post{
                ImmersionBar.with(this)
                    .transparentStatusBar()
                    .statusBarDarkFont(false, 0.2f)
                    .init()
            }
            2 -> Handler(Looper.getMainLooper()).post{
                ImmersionBar.with(this)
                    .titleBar(com.landanex.common.R.id.toolbar)
                    .statusBarColor(com.landanex.common.R.color.gray_F4F6F7)
                    .navigationBarColorTransform(com.landanex.common.R.color.color_575E66)
                    .statusBarDarkFont(true)
                    .init()
            }
            3 -> Handler(Looper.getMainLooper()).post{
                ImmersionBar.with(this)
                    .titleBar(com.landanex.common.R.id.toolbar)
                    .fullScreen(true)
                    .transparentNavigationBar()
                    .init()
            }
            else -> ImmersionBar.with(this)
                .titleBar(com.landanex.common.R.id.toolbar)
                .navigationBarColorTransform(com.landanex.common.R.color.color_575E66)
                .statusBarDarkFont(true)
                .init()
        }
        if (mComWebViewBeanBar.theme == 1){
            Handler(Looper.getMainLooper()).post{
                ImmersionBar.with(this)
                    .transparentStatusBar()
                    .statusBarDarkFont(false, 0.2f)
                    .init()
            }
        }else{
            ImmersionBar.with(this)
                .titleBar(com.landanex.common.R.id.toolbar)
                .navigationBarColorTransform(com.landanex.common.R.color.color_575E66)
                .statusBarDarkFont(true)
                .init()
        }
    }

    private fun goToNewWebView(mComWebViewBean: ComWebViewBean): Unit {
        if (AntiShakeUtils.isFastClick()) {
            // Opens WebActivity with the "h5Url" and "title" extras taken from the bean.
            startActivity(
                Intent(this, WebActivity::class.java).putExtras("h5Url" to mComWebViewBean.url, "title" to mComWebViewBean.title)
            )
        }
    }

    private fun goToPlayVideoPage(mComWebViewBean: ComWebViewBean): Unit {
        if (AntiShakeUtils.isFastClick()) {
            // Plays the video at url with the given title and orientation through RouteUtil.
            RouteUtil.toTeachingPlayer(
                mComWebViewBean.url,
                mComWebViewBean.title,
                mComWebViewBean.orientation
            )
        }
    }

    fun throwError(mComWebViewBean: ComWebViewBean) {
        // Page-reported errors are republished on the "h5ThrowError" channel as an H5ErrorEvent
        // carrying the sub-tag, message, code and detail.
        LiveEventBus.get<H5ErrorEvent>("h5ThrowError").post(
            H5ErrorEvent(mComWebViewBean.subTag,mComWebViewBean.errMsg,mComWebViewBean.errCode,mComWebViewBean.errDetail)
        )
    }

    private fun setCookieInfo() {
        try {
            // Each common parameter becomes a cookie for getUrl() that expires one day ahead.
            val cookieManager: CookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            val mapCookie: HashMap<String, String> = getComParam()
            // 带过期时间（一天），否则是会话 cookie，会被下面的 removeSessionCookies 一并清掉
            val expires = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).apply {
                // Expiry dates are written in GMT in the cookie date format, 24 * 60 * 60 * 1000L
                // = 86,400,000 ms after now.
                timeZone = TimeZone.getTimeZone("GMT")
            }.format(Date(System.currentTimeMillis() + 24 * 60 * 60 * 1000L))
            for (key in mapCookie.keys) {
                // For example, key "appVersion" with value "1.0" gives "appVersion=1.0; Expires="
                // followed by that date.
                cookieManager.setCookie(getUrl(), key + "=" + mapCookie[key] + "; Expires=" + expires)
            }
            val isLollipopOrNewer = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
            // On API 21 and above, session cookies are removed and the store is flushed; the dated
            // cookies set above remain.
            if (isLollipopOrNewer) {
                CookieManager.getInstance().removeSessionCookies(null)
                CookieManager.getInstance().flush()
            } else {
                CookieManager.getInstance().removeAllCookies(null)
                CookieSyncManager.getInstance().sync()
            }
        } catch (e: Exception) {
            // Any failure while writing cookies is printed, and loading continues.
            e.printStackTrace()
        }
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        // A non-empty title marks the load failed when it contains "404", "500", "error" in any
        // case, or one of two error phrases; for example, "Server Error" lowercases to contain
        // "error". A null or empty title leaves the flag as it was.
        if (StringUtils.isNotEmpty(title)){
                mIsLoadSuccess = !title!!.contains("404")
                && !title.contains("500")
                && !title.toLowerCase().contains("error")
                && !title.contains("找不到网页")
                && !title.contains("无法打开")
        }
    }

    override fun startFileChooserForResult(intent: Intent?, requestCode: Int) {
        startActivityForResult(intent, requestCode)
    }

    override fun startProgress(progress: Int) {
        if (parentView != null) {
            parentView!!.setProgress(progress)
        }
        // compareAndSet lets only the first 100 percent count, so later reloads reaching 100 do
        // not call firstLoadComplete again.
        if (progress == 100 && mIsLoadFinish.compareAndSet(false, true)) {
            firstLoadComplete()
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        // Each new page starts as successful; onReceivedError and onReceivedTitle may clear the
        // flag before onPageFinished reads it.
        mIsLoadSuccess = true
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        // Ends a pull-to-refresh started by reload().
        smartRefreshLayout.finishRefresh()
        // Without a network the error view is forced on whatever the flag says. Otherwise it
        // follows mIsLoadSuccess, and loadError gets the same failure value.
        if (!NetworkUtils.isConnected()) {
            if (mWebView != null) {
                mWebView!!.showErrorView(true)
            }
            loadError(true)
        } else {
            if (mWebView != null) {
                mWebView!!.showErrorView(!mIsLoadSuccess)
            }
            loadError(!mIsLoadSuccess)
        }
    }

    override fun onStart() {
        // Page visibility events are sent before the base class handles each lifecycle step.
        mWebView?.quickCallJs("viewWillAppear")
        super.onStart()
    }

    override fun onStop() {
        mWebView?.quickCallJs("viewDidDisappear")
        super.onStop()
    }

    override fun onResume() {
        // Each resume also asks the page to refresh its community content before viewDidAppear.
        mWebView?.quickCallJs("refreshCommunityPage")
        mWebView?.quickCallJs("viewDidAppear")
        super.onResume()
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        mIsLoadSuccess = false
    }

    override fun onPause() {
        mWebView?.quickCallJs("viewWillDisappear")
        super.onPause()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Layout setup must come before initWebView, which adds the web view to flContainer after
        // the subclass content.
        super.initView(savedInstanceState)
        initRefreshLayout()
        initWebView()
    }


    override fun layoutId(): Int  {
        return com.landanex.common.R.layout.layout_common_refresh
    }


    override fun updateTemperatureForData(temperatureResultBean: TemperatureResultBean)  {
        // Only delegates to the base implementation.
        super.updateTemperatureForData(temperatureResultBean)
    }

}
