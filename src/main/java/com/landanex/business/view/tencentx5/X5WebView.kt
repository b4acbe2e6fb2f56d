/*
 * Wraps a Tencent X5 web view in an inflated layout with loading, content and error panels, and
 * lets callers switch between those panels. The constructor chain ends in init, which inflates the
 * layout, puts the web view into its container, applies settings and wires the refresh button.
 * Callers report page progress through setProgress and failures through showErrorView. quickCallJs
 * turns a method name and string arguments into a JavaScript call and runs it on the UI thread.
 * After onDestroy sets the web view to null, every call that goes through it does nothing.
 */
package com.landanex.business.view.tencentx5

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.landanex.business.R
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.widget.button.ButtonView
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

class X5WebView : FrameLayout, View.OnClickListener {
    private var mWebView: MyX5WebView? = null
    private var llContent: LinearLayout? = null
    private var llLoading: RelativeLayout? = null
    private lateinit var mWebSettings: WebSettings
    private var llError: FrameLayout? = null
    private var btnRefresh: ButtonView? = null
    private var webContainer: FrameLayout? = null
    private var isHideProgressBar: Boolean = false
    /**
     * This buffer is reused by every quickCallJs call and cleared at the start of each one. It is
     * only touched inside the UI-thread block.
     */
    private val paramsSb: StringBuilder by lazy { StringBuilder() }
    /**
     * This flag lets setProgress reveal the page only once. It is never set back to false, so
     * later loads that reach 100 do not switch the panels again.
     */
    private val mIsLoadFinish = AtomicBoolean(false)

    @SuppressLint("AddJavascriptInterface")
    constructor(context: Context) : this(context, null) {

    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
    }

    constructor(
        context: Context, attrs: AttributeSet?, defStyle: Int
    ) : super(context, attrs, defStyle) {
        init()
    }

    /**
     * Joins the arguments with " , ". Text that parses as JSON is inserted raw, and anything else
     * is quoted. For example, ("a", "{\"k\":1}") becomes "a" , {"k":1}, so objects arrive in
     * JavaScript as objects rather than strings.
     */
    private fun concat(vararg strs: String): String {
        val sb = StringBuilder()
        var i = 0
        for (s in strs) {
            if (isJson(s)) {
                sb.append(s)
            } else {
                sb.append(JSONObject.quote(s))
            }
            if (i != strs.size - 1) {
                sb.append(" , ")
            }
            i++
        }
        return sb.toString()
    }

    private fun init() {
        mWebView = MyX5WebView(context)
        val webviewLayout = LayoutInflater.from(context)
            .inflate(R.layout.layout_webview, null)
        llLoading = webviewLayout.findViewById(R.id.ll_loading)
        llContent = webviewLayout.findViewById(R.id.ll_content)
        llError = webviewLayout.findViewById(R.id.ll_error)
        btnRefresh = webviewLayout.findViewById(R.id.btnRefresh)
        webContainer = webviewLayout.findViewById(R.id.fl_container)
        // The container must be found first, because the web view is placed inside it rather than
        // directly in this FrameLayout.
        webContainer!!.addView(mWebView)
        addView(webviewLayout, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
        // initWebView runs initWebSettings, so mWebSettings is assigned here during construction.
        // The webSettings getter depends on that.
        initWebView()
        initListener()
    }

    private fun initListener() {
        btnRefresh?.setOnClickListener(this)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebSettings() {
        if (mWebView == null) return
        mWebSettings = mWebView!!.settings
        mWebSettings.javaScriptEnabled = true
        mWebSettings.setSupportZoom(true)
        mWebSettings.builtInZoomControls = true
        mWebSettings.displayZoomControls = false
        mWebSettings.savePassword = false
        // Connectivity is checked only once, at construction. When the view is created offline, it
        // prefers cached pages even after the network returns.
        if (NetworkUtils.isConnected()) {
            mWebSettings.cacheMode = WebSettings.LOAD_DEFAULT
        } else {
            mWebSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        }
        mWebSettings.setSupportMultipleWindows(true)
        mWebSettings.blockNetworkImage = false
        mWebSettings.allowFileAccess = true
        mWebSettings.javaScriptCanOpenWindowsAutomatically = true
        mWebSettings.setAllowFileAccessFromFileURLs(false)
        mWebSettings.setAllowUniversalAccessFromFileURLs(false)
        mWebSettings.loadWithOverviewMode = false
        mWebSettings.setGeolocationEnabled(true)
        mWebSettings.domStorageEnabled = true
        mWebSettings.setAppCacheMaxSize(Long.MAX_VALUE)
        mWebSettings.setNeedInitialFocus(true)
        mWebSettings.setAppCacheEnabled(true)
        mWebSettings.defaultTextEncodingName = "utf-8"
        mWebSettings.textZoom = 100
        mWebSettings.pluginState = WebSettings.PluginState.ON_DEMAND
        if (Build.VERSION.SDK_INT >= 21) {
            mWebSettings.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
    }

    @SuppressLint("AddJavascriptInterface")
    private fun initWebView() {
        initWebSettings()
        if (mWebView == null) return
        if (Build.VERSION.SDK_INT < 17) {
            mWebView!!.removeJavascriptInterface("searchBoxJavaBridge_")
        }
        //不显示横向滚动条和纵向滚动条
        val x5WebViewExtension: IX5WebViewExtension? = mWebView!!.x5WebViewExtension
        x5WebViewExtension?.setHorizontalScrollBarEnabled(false)
        x5WebViewExtension?.setVerticalScrollBarEnabled(false)
        x5WebViewExtension?.setVerticalTrackDrawable(null)

        mWebView!!.setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    private fun isJson(str: String): Boolean {
        return if (StringUtils.isEmpty(str)) {
            false
        } else try {
            // Input starting with "[" is tried as an array and anything else as an object. Any
            // parse failure, such as for "abc" or "123", makes the input count as plain text.
            if (str.startsWith("[")) {
                JSONArray(str)
            } else {
                JSONObject(str)
            }
            true
        } catch (e: JSONException) {
            false
        }
    }

    fun showToast(message: String) {
        ToastUtils.make()
            .setGravity(Gravity.CENTER, 0, 0)
            .setBgColor(Color.BLACK)
            .setTextColor(Color.WHITE)
            .show(message)
    }

    val webView: MyX5WebView?
        get() = mWebView


    val webSettings: WebSettings
        get() = mWebSettings

    fun addJavaObject(k: String, v: Any) {
        mWebView?.addJavascriptInterface(v, k)
    }

    fun goBack() {
        mWebView?.goBack()
    }

    /**
     * Refresh reloads only when a network is available; otherwise it shows the network message and
     * leaves the error view as it is.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnRefresh -> {
                if (NetworkUtils.isConnected()) {
                    mWebView?.reload()
                } else {
                    showToast(ResourceUtils.getString(R.string.c_network_14))
                }
            }

            else -> {}
        }
    }

    fun onDestroy() {
        // The view is removed from its parent and blanked with an empty page before loading stops,
        // its clients are cleared and it is destroyed. Nulling the field afterwards makes later
        // calls through the web view do nothing.
        mWebView?.let {
            val parent: ViewGroup = it.parent as ViewGroup
            parent.removeView(it)
            it.removeAllViews()
            it.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            it.stopLoading()
            it.setWebChromeClient(null)
            it.setWebViewClient(null)
            it.destroy()
            mWebView = null
        }
    }

    /**
     * For example, quickCallJs("f", "a", "[1]") produces javascript:f("a" , [1]), and with no
     * params it produces javascript:f().
     */
    fun quickCallJs(method: String, vararg params: String) {
        ThreadUtils.runOnUiThread {
            val webView = mWebView
            // The null check happens on the UI thread, so a call queued before onDestroy finds the
            // view gone and returns.
            webView ?: return@runOnUiThread
            paramsSb.setLength(0)
            paramsSb.append("javascript:$method")
            if (params.isEmpty()) {
                paramsSb.append("()")
            } else {
                paramsSb.append("(").append(concat(*params)).append(")")
            }
            // From API 19, evaluateJavascript runs the script without navigating. Older versions
            // fall back to loading the javascript: URL.
            if (Build.VERSION.SDK_INT >= 19) {
                webView.evaluateJavascript(paramsSb.toString(), null)
            } else {
                webView.loadUrl(paramsSb.toString())
            }
        }
    }


    /**
     * The two panels are always opposite. false shows the loading panel and hides the page, while
     * true shows the page immediately, and setProgress then does nothing.
     */
    fun setHideProgressBar(isHide: Boolean) {
        this.isHideProgressBar = isHide
        llLoading!!.visibility = if (!isHide) VISIBLE else GONE
        webContainer!!.visibility = if (llLoading!!.visibility == VISIBLE) GONE else VISIBLE
    }

    fun setProgress(progress: Int) {
        if (!this.isHideProgressBar) {
            // Only a value of exactly 100 reveals the page. Lower values leave the loading panel
            // in place.
            if (progress == 100) {
                if (!mIsLoadFinish.compareAndSet(false, true)) {
                    return
                }
                llLoading!!.visibility = GONE
                webContainer!!.visibility = VISIBLE
            }
        }
    }

    /**
     * This toggles only the content and error panels. The loading and page visibility inside the
     * content panel stay as they are.
     */
    fun showErrorView(isError: Boolean) {
        if (isError) {
            llContent?.visibility = GONE
            llError?.visibility = VISIBLE
        } else {
            llContent?.visibility = VISIBLE
            llError?.visibility = GONE
        }
    }
}
