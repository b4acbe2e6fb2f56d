/*
 * Hosts a web page inside a dialog and connects it to native code through a JavaScript object
 * named "android". Construction runs initData, initView, initListener and initWebView in that
 * order, so the container exists before the X5WebView is added to it, and cookies are written
 * before the first loadUrl. Page messages arrive as ComWebViewBean objects. They go either to a
 * BaseX5WebActivity host or to the type switch here, and replies return through quickCallJs on the
 * same X5WebView. Page callbacks update shared load flags that decide whether the error view
 * shows, and the dialog lifecycle overrides tell the page when it appears or hides.
 */
package com.landanex.business.viewHolder

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.BarUtils
import com.hjq.permissions.XXPermissions
import com.landanex.business.R
import com.landanex.business.activity.BaseX5WebActivity
import com.landanex.business.utils.FunctionH5Util
import com.landanex.business.utils.FunctionJumpUtil
import com.landanex.business.utils.HuaweiObsUtils
import com.landanex.business.utils.PermissionDialogUtil
import com.landanex.business.view.tencentx5.IX5WebPageView
import com.landanex.business.view.tencentx5.MyX5WebView
import com.landanex.business.view.tencentx5.X5WebChromeClient
import com.landanex.business.view.tencentx5.X5WebView
import com.landanex.business.view.tencentx5.X5WebViewClient
import com.landanex.common.base.activity.BaseActivity
import com.landanex.common.bean.ComWebViewBean
import com.landanex.common.bean.H5DownloadBean
import com.landanex.common.bean.H5DownloadBeanCallback
import com.landanex.common.enums.H5PermissionType
import com.landanex.common.ext.NetWorkCallBack
import com.landanex.common.ext.requestAnywhere
import com.landanex.common.utils.AppUtils
import com.landanex.common.utils.AuthInfoUtils
import com.landanex.common.utils.CacheUtil
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.DensityUtils
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.InJavaScript
import com.landanex.common.utils.Internationalization.MultiLanguages
import com.landanex.common.utils.StringUtils
import com.landanex.common.utils.SystemUtil
import com.landanex.common.utils.ToastHelper
import com.landanex.common.utils.UserInfoUtils
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.SYDialog
import com.landanex.device.gather.enums.BuriedErrorMsgType
import com.landanex.device.gather.util.BuriedErrorMsgUtils
import com.landanex.device.module.conversiondata.business.device.network.apiService
import com.landanex.device.module.conversiondata.business.device.network.submitPainScore
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.WebView

import java.util.concurrent.atomic.AtomicBoolean

/**
 * 描述 加载H5页面的弹窗，支持js交互
 */
open class DialogBaseX5WebViewHolder constructor(
    val dialog: IDialog,
    val contentView: View,
    tipsUrl: String
) : DialogBaseLifecycleHolder((dialog as SYDialog).getLifecycle()), View.OnClickListener, IX5WebPageView,
    NetworkUtils.OnNetworkStatusChangedListener,
    BaseIntentResultHolder by BaseIntentResultHolderImpl(dialog as SYDialog) {

    /**
     * Set once the page at h5Url first finishes loading. It keeps skg_onLanch to a single call,
     * and dialogOnStart sends skg_onShow only after it is true.
     */
    private var isFirstLadingCompleted: Boolean = false
    /**
     * Looked up in initView and set to null in dialogOnDestroy. initView and onClick always make
     * one of llError and flContainer visible and the other gone.
     */
    protected var llError: FrameLayout? = null
    protected var flContainer: FrameLayout? = null
    /**
     * Created in initWebView and placed in flContainer. Every call into the page goes through its
     * quickCallJs.
     */
    protected var mWebView: X5WebView? = null
    var mWebChromeClient: X5WebChromeClient? = null
    var mWebViewClient: X5WebViewClient? = null
    /**
     * Fixed at construction. It is also the URL the cookies are set for, and the value
     * onPageFinished compares against to detect the first load.
     */
    val h5Url: String = tipsUrl
    /**
     * Reset to true by onPageStarted and cleared by onReceivedError or an error-like title.
     * onPageFinished reads it to choose between the page and the error view.
     */
    var mIsLoadSuccess = true
    var dialogClickListener: IDialogClickListener? = null
    /**
     * First step of the init block, so it runs before any view or web view exists.
     */
    open fun initData() {
    }

    /**
     * Atomic one-shot flag, so firstLoadComplete fires only once even when progress reaches 100
     * again on a reload.
     */
    private val mIsLoadFinish = AtomicBoolean(false)

    /**
     * 描述 是否允许返回，由H5通过setEnabledGoBack设置
     */
    var isEnabledGoBack: Boolean = true


    /**
     * These run from the base constructor, so overrides in a subclass execute before that
     * subclass's own property initialisers. initView must stay before initListener and
     * initWebView, because both use llError and flContainer found there.
     */
    init {
        initData()
        initView()
        initListener()
        initWebView()
    }

    private fun destroyView() {
        llError = null
        flContainer = null
    }

    private fun destroyWebView() {
        mWebView?.onDestroy()
        mWebChromeClient = null
        mWebViewClient = null
    }

    /**
     * 描述 初始化加载H5
     */
    private fun initWebView() {
        // Built with the dialog's context and added to flContainer. If flContainer was not found,
        // the web view still loads but is not attached.
        mWebView = X5WebView(dialog.getContext())
        flContainer?.addView(mWebView)
        mWebChromeClient = X5WebChromeClient(this)
        mWebViewClient = X5WebViewClient(this)
        // Cookies are written before loadUrl so the first request already carries the common
        // parameters.
        setCookieInfo()
        mWebView?.webView.run {
            this?.setWebChromeClient(mWebChromeClient)  //设置X5WebChromeClient对象
            this?.setWebViewClient(mWebViewClient)  //设置X5WebViewClient对象
            this?.loadUrl(h5Url)  //设置WebView要显示的网页
        }
        // The "android" bridge is added only when the dialog's context is an AppCompatActivity.
        // With any other context, page messages never reach jsImp or jsReturnImp.
        if (dialog.getContext() is AppCompatActivity) {
            (dialog.getContext() as AppCompatActivity).let {
                // getComParam is called once here, so the map handed to MyInJavaScript holds the
                // values current at creation.
                mWebView?.addJavaObject(
                    "android", MyInJavaScript(
                        it, getComParam(),
                        { content -> jsImp(content) },
                        { content -> jsReturnImp(content) }
                    )
                )
            }
        }
    }

    /**
     * Entry point for page messages that expect no return value. With a null context the message
     * is dropped; with a BaseX5WebActivity host the host handles it instead of this class.
     */
    open fun jsImp(content: Any) {
        if (dialog.getContext() == null) {
            return
        }
        // Anything thrown by the cast or by the host's jsImp is swallowed, and control falls
        // through to jsImpInner. A message can therefore reach both handlers if the host fails
        // partway.
        try {
            if (dialog.getContext() is BaseX5WebActivity<*>) {
                (dialog.getContext() as BaseX5WebActivity<*>).jsImp(content)
                return
            }
        } catch (_: Throwable) {
        }
        jsImpInner(content)
    }

    private fun jsImpInner(o: Any) {
        // Only ComWebViewBean payloads are handled, and a type that matches no branch is ignored
        // without a reply.
        if (o is ComWebViewBean) {
            val mComWebViewBean: ComWebViewBean = o
            when (mComWebViewBean.type) {
                "gotoCommunityPage" -> FunctionJumpUtil.gotoCommunityPage()
                "gotoConnectPage" -> FunctionJumpUtil.goToConnectPage()
                "gotoCoursePage" -> FunctionJumpUtil.goToCoursePage()
                "gotoMinePage" -> FunctionJumpUtil.gotoMinePage()

                "gotoHomePage" -> FunctionJumpUtil.gotoHomePage()

                "getNetworkInformation" -> {
                    // Maps the current network type to a code for the page. Wi-Fi is 3, 2G to 5G
                    // are 2, no network is 0, and any other value, including null, is 1. For
                    // example, a 4G connection replies {"netState":2}.
                    val state: NetworkUtils.NetworkType? = NetworkUtils.getNetworkType()
                    val param = hashMapOf<String, Any>()
                    var netState = 0
                    when (state) {
                        NetworkUtils.NetworkType.NETWORK_WIFI -> netState = 3
                        NetworkUtils.NetworkType.NETWORK_5G -> netState = 2
                        NetworkUtils.NetworkType.NETWORK_4G -> netState = 2
                        NetworkUtils.NetworkType.NETWORK_3G -> netState = 2
                        NetworkUtils.NetworkType.NETWORK_2G -> netState = 2
                        NetworkUtils.NetworkType.NETWORK_NO -> netState = 0
                        else -> netState = 1
                    }
                    param["netState"] = netState
                    // The reply is sent under the same function name the page used in its request,
                    // through the wrapper returned by getParentView.
                    getParentView()?.quickCallJs("getNetworkInformation", GsonUtils.toJson(param))
                }

                "gotoServicesPage" -> FunctionJumpUtil.goToServicePage()

                "contactCustomerService" -> {
                    FunctionJumpUtil.goToContactServicePage(dialog.getContext())
                }


                "gotoUserFeedBackPage" -> FunctionJumpUtil.gotoUserFeedBackPage()

                "gotoPlayVideo" -> FunctionJumpUtil.goToPlayVideoPage(
                    mComWebViewBean
                )

                "gotoWebview" -> {
                    FunctionJumpUtil.goToNewWebView(
                        dialog.getContext(),
                        mComWebViewBean
                    )
                }

                "gotoPainScore" -> {
                    // The record card hands back a score, which submitPainScore sends to the
                    // server and then uses to reload the page.
                    FunctionJumpUtil.goToRecordCard(
                        dialog.getContext()
                    ) { painScore ->
                        submitPainScore(painScore)
                    }
                }

                "gotoChronicDiseaseRecord" -> {
                    FunctionJumpUtil.goToChronicDiseaseRecord(mComWebViewBean)
                }

                //设置截获H5日志
                "consoleLogHook" -> {
                    FunctionH5Util.saveH5ConsoleLog(mComWebViewBean.data)
                }

                //定位
                "getLocation" -> {
                    // The location helper reports its result by calling back into the page with
                    // the method name and parameters it chooses.
                    FunctionH5Util.setH5LocationData { method, params ->
                        mWebView?.quickCallJs(method, params)
                    }
                }

                //截获H5 捕捉错误
                "throwError" -> {
                    FunctionH5Util.throwError(mComWebViewBean)
                }

                "r6Electrocardiogram" -> {
                    FunctionJumpUtil.goToEcgPage()
                }

                //查询系统权限授权状态，未授权时跳转到系统设置页面
                "getSystemServicesAuthorizationStatus" -> {
                    // If permission is granted, the result goes straight to the page. Otherwise
                    // startAppSettingsPage opens system settings with the
                    // OPEN_READ_EXTERNAL_STORAGE request code, so the outcome arrives later in
                    // onResultIntentOk or onResultIntentCancel.
                    PermissionDialogUtil.checkPermission(
                        dialog.getContext(),
                        mComWebViewBean,
                        { method, params ->
                            mWebView?.quickCallJs(method, params)
                        },
                        {
                            startAppSettingsPage()
                        })

                }

                //跳转到系统默认的浏览器
                "gotoMobileBrowser" -> {
                    FunctionJumpUtil.gotoSystemBrowser(mComWebViewBean)
                }

                //H5发起跳转H5地址
                "startWebView" -> {
                    FunctionJumpUtil.startWebView(dialog.getContext(), mComWebViewBean)
                }

                //H5通知客户端跳转原生页面
                "gotoAppPage" -> {
                    FunctionJumpUtil.gotoAppPage(mComWebViewBean)
                }

                //H5下载数据
                "downloadData" -> {
                    // The bean's data string is parsed as an H5DownloadBean, and the result is
                    // sent asynchronously to downloadDataCallback.
                    getJsDataByUrl(mComWebViewBean.data)
                }

                //切换状态栏
                "changeStatusBar" -> {
                    changeStatusBar(mComWebViewBean)
                }
                //postMessage
                "postMessage" -> {
                    FunctionH5Util.postMessage(mComWebViewBean)
                }
                //setEnabledGoBack
                "setEnabledGoBack" -> {
                    // Stores the flag the page sends so callers can read isEnabledGoBack.
                    // MyInJavaScript.goBack consults enableGoBack() instead.
                    isEnabledGoBack = mComWebViewBean.isEnabled
                }

                //saveLog
                "saveLog" -> {
                    FunctionH5Util.saveH5Log(mComWebViewBean.data)
                }
                //setPlanRemindTime 预约时间通知提醒
                "setPlanRemindTime" -> {
                    FunctionH5Util.handlePlanRemindTime(dialog.getContext(), mComWebViewBean)
                }
                //跳转到控制页面
                "gotoControlPage" -> {
                    goToControlPage()
                }
            }
        }
    }

    /**
     * Protected but not open; here it only writes a debug log line.
     */
    protected fun goToControlPage() {
        CommonLogUtil.d("DialogBaseX5WebViewHolder-goToControlPage")
    }

    /**
     * Synchronous entry point for page calls that return a string. A null context or an unhandled
     * message yields an empty string, and a BaseX5WebActivity host answers instead when the call
     * succeeds.
     */
    open fun jsReturnImp(content: Any): String {
        if (dialog.getContext() == null) {
            return ""
        }
        try {
            if (dialog.getContext() is BaseX5WebActivity<*>) {
                return (dialog.getContext() as BaseX5WebActivity<*>).jsReturnImp(content)
            }
        } catch (_: Throwable) {
        }
        // The only message answered locally is getUserBasicData, which returns the cached user
        // info serialised by GsonUtils.
        if (content is ComWebViewBean) {
            if (content.type == "getUserBasicData") {
                return GsonUtils.toJson(UserInfoUtils.get().userInfo)
            }

        }
        return ""
    }

    /**
     * Visibility is chosen by connectivity at creation. The web view still starts loading in
     * initWebView even when the error layout is the one shown.
     */
    open fun initView() {
        llError = contentView.findViewById(R.id.ll_error)
        flContainer = contentView.findViewById(R.id.fl_container)
        if (NetworkUtils.isConnected()) {
            llError?.visibility = View.GONE
            flContainer?.visibility = View.VISIBLE
        } else {

            llError?.visibility = View.VISIBLE
            flContainer?.visibility = View.GONE
        }

    }

    /**
     * Wires tapping the error layout to onClick, and routes activity results from the delegated
     * BaseIntentResultHolder into onResultIntentOk and onResultIntentCancel.
     */
    open fun initListener() {
        llError?.setOnClickListener(this)
        setIntentResultCallback({ requestCode, resultIntent -> onResultIntentOk(requestCode, resultIntent) },
            { requestCode -> onResultIntentCancel(requestCode) })
    }

    /**
     * Tapping the error layout works as a retry: the page is reloaded only if the device is
     * online; otherwise the error layout simply stays visible.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_error -> {
                if (NetworkUtils.isConnected()) {
                    llError?.visibility = View.GONE
                    flContainer?.visibility = View.VISIBLE
                    reload()
                } else {
                    llError?.visibility = View.VISIBLE
                    flContainer?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * @param networkType 根据网络状态进行回调返回网络信息
     */
    override fun onConnected(networkType: NetworkUtils.NetworkType) {
        // Runs the reload hook first, then reports the type with a different table than
        // getNetworkInformation. Wi-Fi is 1, 2G to 5G are 2, no network is 0, and anything else is
        // 3. For example, Wi-Fi sends {"netState":1} to appToH5_netState.
        onNetworkStateChanged(true)
        //网络信息回调H5
        val networkInfo = HashMap<String, Any>()
        var netState = 0
        when (networkType) {
            NetworkUtils.NetworkType.NETWORK_WIFI -> netState = 1
            NetworkUtils.NetworkType.NETWORK_5G -> netState = 2
            NetworkUtils.NetworkType.NETWORK_4G -> netState = 2
            NetworkUtils.NetworkType.NETWORK_3G -> netState = 2
            NetworkUtils.NetworkType.NETWORK_2G -> netState = 2
            NetworkUtils.NetworkType.NETWORK_NO -> netState = 0
            else -> netState = 3
        }
        networkInfo["netState"] = netState
        getParentView()?.quickCallJs("appToH5_netState", GsonUtils.toJson(networkInfo))
    }

    override fun onDisconnected() {
        // Called by NetworkUtils only while this listener is registered, which is between
        // dialogOnStart and dialogOnStop.
        onNetworkStateChanged(false)
    }

    //子类可覆盖该方法 
    open fun onNetworkStateChanged(success: Boolean) {
        // Default reaction: reconnecting reloads the page, and losing the network shows the web
        // view's error view and calls the loadError hook with true.
        if (success) {
            reload()
        } else {
            mWebView?.showErrorView(true)
            loadError(true)
        }
    }

    /**
     * 统一获取公共参数
     */
    fun getComParam(): HashMap<String, String> {
        // Without a context an empty map is returned, so no cookies are set and the bridge gets no
        // parameters.
        val context = dialog.getContext() ?: return HashMap()

        // A BaseX5WebActivity host supplies the parameters itself, and the local map below is not
        // built.
        if (context is BaseX5WebActivity<*>) {
            return context.getComParam()
        }

        val headMap: HashMap<String, String> = hashMapOf()
        // The header value is the literal "bearer" directly followed by the access token.
        headMap["authorization"] = "bearer${AuthInfoUtils.get().getAccessToken()}"
        headMap["appVersion"] = com.blankj.utilcode.util.AppUtils.getAppVersionName()
        headMap["client-type"] = "android"
        // The device identifier is included only while CacheUtil.firstUsersOperateState is true.
        if (CacheUtil.firstUsersOperateState) {
            headMap["clientUuid"] = SystemUtil.getIMEIDeviceId(dialog.getContext())
        }
        headMap["aliasId"] = UserInfoUtils.get().getAliasId()
        headMap["userId"] = UserInfoUtils.get().getUserId()
        headMap["lang"] = MultiLanguages.getAppLanguageApplyH5()
        // Status bar and navigation bar heights are converted from pixels to dp, and their values
        // are sent as strings.
        headMap["statusBarHeight"] =
            DensityUtils.px2dp(dialog.getContext(), BarUtils.getStatusBarHeight()).toString()//状态栏高度
        headMap["SafeAreaBottomHeight"] =
            DensityUtils.px2dp(dialog.getContext(), BarUtils.getNavBarHeight())
                .toString()//底部安全区的高度

        return headMap
    }

    /**
     * 获取加载的URL地址. 子类可覆盖
     */
    open fun getUrl(): String = h5Url
    /**
     * Writes each common parameter as a "key=value" cookie for h5Url. Any exception only prints a
     * stack trace, so the page still loads without those cookies.
     */
    open fun setCookieInfo() {
        try {
            val cookieManager: CookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            val payParam: HashMap<String, String> = getComParam()
            for (key in payParam.keys) {
                cookieManager.setCookie(h5Url, key + "=" + payParam.get(key))
            }

            // From API 21 the cookie store is flushed directly; older versions go through
            // CookieSyncManager.
            if (Build.VERSION.SDK_INT >= 21) {
                cookieManager.flush()
            } else {
                CookieSyncManager.getInstance().sync()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens a chooser for any openable file type. The result comes back through the delegate's
     * callbacks with the given request code.
     */
    protected fun openFileChooser(requestCode: Int) {
        try {
            val i: Intent = Intent(Intent.ACTION_GET_CONTENT)
            i.addCategory(Intent.CATEGORY_OPENABLE)
            i.setType("*/*")
            startIntentForResult(Intent.createChooser(i, "文件选择"), requestCode)
        } catch (e: Exception) {
            CommonLogUtil.i("openFileChooser error:" + e.message)
        }
    }

    protected fun openPictureChooserImage(requestCode: Int) {
        try {
            var i: Intent
            if (Build.VERSION.SDK_INT >= 19) {
                i = Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                )
            } else {
                i = Intent(Intent.ACTION_GET_CONTENT)
                i.setType("image/*")
            }
            startIntentForResult(Intent.createChooser(i, "图片选择"), requestCode)
        } catch (e: Exception) {
            CommonLogUtil.i("openPictureChooserImage error:" + e.message)
        }
    }

    /**
     * Reloads the inner web view. It does nothing if the web view was never created.
     */
    fun reload() {
        mWebView?.webView?.reload()

    }

    /**
     * A cancelled settings visit reports calendar access as false without checking it. Cancelled
     * file choices pass a null intent with RESULT_CANCELED so the chrome client can finish the
     * pending upload.
     */
    open fun onResultIntentCancel(requestCode: Int) {
        CommonLogUtil.i("=====================onResultIntentCancel=====================$requestCode")
        if (requestCode == PermissionDialogUtil.OPEN_READ_EXTERNAL_STORAGE) {
            mWebChromeClient?.let {
                val resultMap = hashMapOf<String, Any>()
                resultMap[H5PermissionType.KEY_CALENDARS.key] = false
                mWebView?.let {
                    val calendarStr = GsonUtils.toJson(resultMap)
                    it.quickCallJs("getSystemServicesAuthorizationStatusCallback", calendarStr)
                }
            }
        } else if (requestCode == X5WebChromeClient.FILE_CHOOSER_RESULT_CODE) {
            mWebChromeClient?.mUploadMessage(null, Activity.RESULT_CANCELED)
        } else if (requestCode == X5WebChromeClient.FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5) {
            mWebChromeClient?.mUploadMessageForAndroid5(null, Activity.RESULT_CANCELED)
        }
    }

    /**
     * The whole body is skipped when mWebChromeClient is null, so no result reaches the page in
     * that case.
     */
    open fun onResultIntentOk(requestCode: Int, resultIntent: Intent?) {
        CommonLogUtil.i("=====================onResultIntentOk=====================requestCode:$requestCode resultIntent:$resultIntent")
        mWebChromeClient?.also {
            if (requestCode == PermissionDialogUtil.OPEN_READ_EXTERNAL_STORAGE) {
                // After returning from settings, only calendar operations are reported, with the
                // live grant state checked through XXPermissions. Other operation types send
                // nothing.
                if (PermissionDialogUtil.operationType == PermissionDialogUtil.OPERATION_TYPE_CALENDAR) {
                    val resultMap = hashMapOf<String, Any>()
                    resultMap[H5PermissionType.KEY_CALENDARS.key] =
                        XXPermissions.isGranted(
                            dialog.getContext(),
                            PermissionDialogUtil.calendarPermission
                        )
                    mWebView?.let {
                        val calendarStr = GsonUtils.toJson(resultMap)
                        it.quickCallJs("getSystemServicesAuthorizationStatusCallback", calendarStr)
                    }
                }
            } else if (requestCode == X5WebChromeClient.FILE_CHOOSER_RESULT_CODE) {
                mWebChromeClient?.mUploadMessage(resultIntent, Activity.RESULT_OK)
            } else if (requestCode == X5WebChromeClient.FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5) {
                mWebChromeClient?.mUploadMessageForAndroid5(resultIntent, Activity.RESULT_OK)
            }
        }
    }

    /**
     * 描述 跳转到app信息详情页
     */
    protected fun startAppSettingsPage() {
        // Opens this app's details page in system settings, using the request code that the result
        // handlers treat as a permission check.
        try {
            val intent =
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.parse("package:" + AppUtils.getInstance(dialog.getContext()).getPackageName())
            startIntentForResult(intent, PermissionDialogUtil.OPEN_READ_EXTERNAL_STORAGE)
        } catch (e: Exception) {
            CommonLogUtil.i("startAppSettingsPage error:" + e.message)
        }
    }

    /**
     * getParentView returns the wrapper that exposes quickCallJs and the error view, while
     * getWebView returns the inner MyX5WebView.
     */
    fun getParentView(): X5WebView? {
        return mWebView
    }

    fun getWebView(): MyX5WebView? {
        return mWebView?.webView
    }

    /**
     * Hook for subclasses, invoked at most once by startProgress when progress first reaches 100.
     */
    open fun firstLoadComplete() {}

    /**
     * A non-empty title that is not a URL marks failure if it contains "404", "500", "error" in
     * any case, "找不到网页" or "无法打开". For example, "Error 502" gives false and "Home" gives true. An
     * empty title leaves the flag unchanged.
     */
    override fun onReceivedTitle(webView: WebView?, title: String?) {
        if (StringUtils.isNotEmpty(title)) {
            if (!StringUtils.isURL(title)) {
                mIsLoadSuccess =
                    if (title!!.contains("404") || title.contains("500")) false else {
                        !(title.lowercase().contains("error")
                                || title.contains("找不到网页") || title.contains("无法打开"))
                    }

            } else {
                mIsLoadSuccess = true
            }
        }
    }

    /**
     * Each new navigation starts optimistic, so an earlier failure does not carry over to the next
     * page.
     */
    override fun onPageStarted(webView: WebView?, url: String?, favIcon: Bitmap?) {
        mIsLoadSuccess = true
    }

    /**
     * Any reported load error marks the current page as failed until the next onPageStarted.
     */
    override fun onReceivedError(webView: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        mIsLoadSuccess = false
    }

    /**
     * Decides the final visible state once a page finishes, using the flag set by the earlier
     * callbacks.
     */
    override fun onPageFinished(webView: WebView?, url: String?) {
        // The launch calls fire only when the finished URL is exactly h5Url, so a page whose final
        // URL differs never gets them.
        if (h5Url == url && !isFirstLadingCompleted) {
            isFirstLadingCompleted = true
            mWebView?.quickCallJs("skg_onLanch")
            mWebView?.quickCallJs("skg_onShow")
        }
        // Being offline overrides a successful title. Otherwise the error view and loadError
        // mirror mIsLoadSuccess.
        if (!NetworkUtils.isConnected()) {
            mWebView?.showErrorView(true)
            loadError(true)
        } else {
            mWebView?.showErrorView(!mIsLoadSuccess)
            loadError(!mIsLoadSuccess)
        }
    }

    /**
     * Hook for subclasses; receives true whenever the error view is shown and false when the page
     * loaded.
     */
    open fun loadError(error: Boolean) {
    }

    fun setIDialogClickListener(dialogClickListener: IDialogClickListener?) {
        this.dialogClickListener = dialogClickListener
    }

    /**
     * Callback for the dialog's cancel and confirm actions, stored through setIDialogClickListener
     * for subclasses to invoke.
     */
    interface IDialogClickListener {
        /**
         * 描述 取消
         */
        fun onCancelClick()

        /**
         * 描述 确定
         */
        fun onDefineClick()
    }

    /**
     * 从url中下载数据
     */
    protected fun getJsDataByUrl(params: String?) {
        // If the parameters parse to null, nothing is downloaded and the page gets no callback.
        GsonUtils.fromJson(params, H5DownloadBean::class.java)?.let { bean ->
            val url = bean.url
            // Runs on an IO thread. The callback methods below report to the page under
            // downloadDataCallback with errCode 0 on success, -2 on an empty result or failure,
            // and -1 on cancel.
            ThreadUtils.executeByIo(object : ThreadUtils.SimpleTask<String>() {
                override fun doInBackground(): String? {
                    var keystr = ""
                    if (url.contains("ecg")) {
                        keystr = url.substring(url.indexOf("ecg"))
                    } else if (url.contains("sleep")) {
                        keystr = url.substring(url.indexOf("sleep"))
                    } else {
                        keystr = url
                    }
                    return HuaweiObsUtils.downloadEcgFileString(keystr) //远程
                }

                override fun onSuccess(data: String?) {
                    // An empty download counts as a failure: error type 10046 is recorded, and
                    // errCode -2 is sent with empty content.
                    if (TextUtils.isEmpty(data)) {
                        val errorMsg = BuriedErrorMsgType.TYPE_ERROR_10046
                        BuriedErrorMsgUtils.uploadNewEcgDataErrorMsg(
                            errorMsg.type,
                            errorMsg.desc.toString(),
                            BuriedErrorMsgUtils.printMethodPath() + "：" + errorMsg.desc
                        )
                        val failCallback = H5DownloadBeanCallback()
                        failCallback.errCode = -2
                        failCallback.url = url
                        failCallback.content = ""
                        getParentView()?.quickCallJs("downloadDataCallback", GsonUtils.toJson(failCallback))
                        return
                    }
                    val callback = H5DownloadBeanCallback()
                    callback.errCode = 0
                    callback.url = url
                    callback.content = data
                    getParentView()?.quickCallJs(
                        "downloadDataCallback",
                        GsonUtils.toJson(callback)
                    )
                }

                // An exception in the download sends errCode -2 with content "down fail", then
                // records error type 10045 together with the throwable's text.
                override fun onFail(t: Throwable?) {
                    val callback = H5DownloadBeanCallback()
                    callback.errCode = -2
                    callback.url = url
                    callback.content = "down fail"
                    getParentView()?.quickCallJs(
                        "downloadDataCallback",
                        GsonUtils.toJson(callback)
                    )
                    val errorMsg =
                        BuriedErrorMsgType.TYPE_ERROR_10045
                    BuriedErrorMsgUtils.uploadNewEcgDataErrorMsg(
                        errorMsg.type,
                        errorMsg.desc + "(errorString=" + t + ")",
                        BuriedErrorMsgUtils.printMethodPath() + "：" + errorMsg.desc
                    )
                }

                override fun onCancel() {
                    val callback = H5DownloadBeanCallback()
                    callback.errCode = -1
                    callback.url = url
                    callback.content = ""
                    getParentView()?.quickCallJs(
                        "downloadDataCallback",
                        GsonUtils.toJson(callback)
                    )
                }
            })
        }
    }
    /**
     * True if height, weight, sex or age, each converted to Int, is zero or negative. Any one
     * missing value is enough.
     */
    protected fun isEmptyUserInfo(): Boolean {
        var isEmptyUserInfo = false
        if (UserInfoUtils.get().getHeight().toInt() <= 0 ||
            UserInfoUtils.get().getWeight().toInt() <= 0 ||
            UserInfoUtils.get().getSex() <= 0 ||
            UserInfoUtils.get().getAge() <= 0
        ) {
            isEmptyUserInfo = true
        }
        return isEmptyUserInfo
    }

    /**
     * Used by the chrome client to open a file picker. Only a SYDialog can start it; the request
     * code decides which upload callback handles the result.
     */
    override fun startFileChooserForResult(intent: Intent?, code: Int) {
        if (dialog is SYDialog) {
            startIntentForResult(intent, code)
        }
    }

    /**
     * Forwards progress to the wrapper's bar. Reaching 100 calls firstLoadComplete, but the
     * compare-and-set lets only the first 100 through.
     */
    override fun startProgress(newProgress: Int) {
        mWebView?.setProgress(newProgress)

        if (newProgress == 100) {
            if (!mIsLoadFinish.compareAndSet(false, true)) return
            firstLoadComplete()
        }
    }

    /**
     * Hook for the changeStatusBar page message; it does nothing here.
     */
    open fun changeStatusBar(mComWebViewBean: ComWebViewBean) {}

    /**
     * 子类重写
     */
    open fun enableGoBack(): Boolean {

        return true
    }

    /**
     * Bridge object exposed to the page as "android". Its lambdas route page messages back into
     * jsImp and jsReturnImp of this holder.
     */
    inner class MyInJavaScript : InJavaScript {
        constructor(
            context: AppCompatActivity,
            params: HashMap<String, String>,
            jsImp: (content: Any) -> Unit,
            jsReturnImp: (content: Any) -> String,
        ) : super(context, params, jsImp, jsReturnImp) {
        }

        /**
         * When enableGoBack allows it and the dialog is showing, the page's back request dismisses
         * the dialog. Otherwise it falls back to InJavaScript's own goBack.
         */
        @JavascriptInterface
        override fun goBack() {
            //拦截返回事件
            if (this@DialogBaseX5WebViewHolder.enableGoBack() &&
                this@DialogBaseX5WebViewHolder.dialogIsShowing()
            ) {
                this@DialogBaseX5WebViewHolder.dialog.dismiss()
            } else {
                //不拦截返回事件
                super.goBack()
            }
        }
    }

    /**
     * Shows the host activity's loading indicator only for a BaseActivity that is not finishing.
     * Any failure is ignored.
     */
    protected fun showTargetLoading() {
        try {
            if (dialog.getContext() is BaseActivity<*, *>
                && !(dialog.getContext() as BaseActivity<*, *>).isFinishing
            ) {
                (dialog.getContext() as BaseActivity<*, *>).showLoading("", true, true)
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Hides the indicator on any BaseActivity host, even a finishing one, and ignores failures.
     */
    protected fun closeTargetLoading() {
        try {
            if (dialog.getContext() is BaseActivity<*, *>) {
                (dialog.getContext() as BaseActivity<*, *>).dismissLoading()
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Sends the score as a one-item list; a score of 3 becomes {"options":[3]}. Success closes the
     * loading indicator and reloads the page. Failure closes it and shows the server message, or
     * an empty toast if there is none.
     */
    protected fun submitPainScore(painScore: Int) {
        showTargetLoading()
        val requestParam = hashMapOf<String, Any>()
        requestParam["options"] = arrayListOf(painScore)
        requestAnywhere({ apiService.submitPainScore(requestParam) },
            object : NetWorkCallBack<Any> {
                override fun onSuccess(data: Any?) {
                    closeTargetLoading()
                    this@DialogBaseX5WebViewHolder.reload()
                }

                override fun onFailure(errorType: Int, message: String?, error: Throwable?) {
                    closeTargetLoading()
                    ToastHelper.showToast(message ?: "")
                }
            })
    }

    /**
     * False when the dialog is not a SYDialog or has no underlying platform dialog yet.
     */
    fun dialogIsShowing(): Boolean {
        if (dialog is SYDialog) {
            dialog.getDialog()?.let {
                return it.isShowing
            }
        }
        return false
    }

    /**
     * The base teardown runs first, then the web view is destroyed and the client and view
     * references are released.
     */
    override fun dialogOnDestroy() {
        super.dialogOnDestroy()
        destroyWebView()//关闭webview
        destroyView()
    }

    /**
     * Tells the page it is about to hide before the base pause logic runs.
     */
    override fun dialogOnPause() {
        mWebView?.quickCallJs("viewWillDisappear")
        mWebView?.quickCallJs("skg_onHide")
        super.dialogOnPause()
    }

    /**
     * 注册网络状态监听，并通知H5页面即将显示
     */
    override fun dialogOnStart() {
        // Registration is guarded so repeated starts never add the listener twice; dialogOnStop
        // removes it.
        if (!NetworkUtils.isRegisteredNetworkStatusChangedListener(this)) {
            NetworkUtils.registerNetworkStatusChangedListener(this)
        }
        mWebView?.quickCallJs("viewWillAppear")
        if (isFirstLadingCompleted) {
            // skg_onShow is sent here only after the first load, because onPageFinished already
            // sends it on that first load.
            mWebView?.quickCallJs("skg_onShow")
        }
        super.dialogOnStart()
    }

    override fun dialogOnResume() {
        // Asks the page to refresh and signals that it is fully visible, on every resume.
        mWebView?.quickCallJs("refreshCommunityPage")
        mWebView?.quickCallJs("viewDidAppear")
        super.dialogOnResume()
    }

    override fun dialogOnStop() {
        // Signals the page first, then stops network callbacks while the dialog is not visible.
        mWebView?.quickCallJs("viewDidDisappear")
        if (NetworkUtils.isRegisteredNetworkStatusChangedListener(this)) {
            NetworkUtils.unregisterNetworkStatusChangedListener(this)
        }
        super.dialogOnStop()
    }
}
