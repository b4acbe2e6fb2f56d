/*
 * Shows an announcement dialog body: the bean's HTML content is rendered in an X5 web view, and a
 * close icon dismisses the dialog. The holder passes itself as the IX5WebPageView to both custom
 * clients, so page callbacks come back into it. onReceivedError and onReceivedTitle write one
 * shared success flag, which onPageFinished reads along with the network state to decide whether
 * to show the error view.
 */
package com.landanex.main.viewHolder

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.NetworkUtils
import com.landanex.business.view.tencentx5.IX5WebPageView
import com.landanex.business.view.tencentx5.X5WebChromeClient
import com.landanex.business.view.tencentx5.X5WebView
import com.landanex.business.view.tencentx5.X5WebViewClient
import com.landanex.common.utils.StringUtils
import com.landanex.common.widget.dialog.IDialog
import com.landanex.main.R
import com.landanex.main.bean.OPSAnnouncementBean
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView

class AnnouncementViewHolder(private val dialog: IDialog, view: View, private val mOPSAnnouncementBean: OPSAnnouncementBean) : View.OnClickListener, IX5WebPageView {

    private var mWebViewClient: X5WebViewClient? = null
    //自定义ChromeClient
    private var mWebChromeClient: X5WebChromeClient? = null
    /**
     * Starts true, so a page that raises no error and has no failure-looking title counts as
     * loaded.
     */
    private var mIsLoadSuccess: Boolean = true
    private val ivClosed: ImageView = view.findViewById(R.id.iv_closed)
    private val mWebView: X5WebView = view.findViewById(R.id.wv_announcement)
    private var dialogClickListener: IDialogClickListener? = null
    /**
     * The init block runs after the property initializers above it. The views are already found,
     * and the null client fields are not reset after initWebView assigns them.
     */
    init {
        setView()
    }

    private fun setView(){
        ivClosed.setOnClickListener(this)
        initWebView(mOPSAnnouncementBean.content)
    }

    /**
     * 初始化WebView
     */
    private fun initWebView(content: String) {
        //自定义ChromeClient
        mWebChromeClient = X5WebChromeClient(this)
        //自定义WebViewClient
        mWebViewClient = X5WebViewClient(this)
        mWebView.webView?.apply {
            setWebChromeClient(mWebChromeClient)
            webViewClient = mWebViewClient
            // A null base URL with loadDataWithBaseURL makes the content string itself the page,
            // read as UTF-8 HTML, rather than fetching a document from a URL.
            loadDataWithBaseURL(null, content, "text/html", "utf-8", null)
        }
        //UI样式
        initWebSettings()
    }

    /**
     * 刷新
     */
    private fun reload() {
        mWebView.webView?.reload()
    }

    /**
     * UI样式
     */
    fun initWebSettings() {
        mWebView.webSettings.apply {
            setSupportZoom(false) //设置无法缩放
            setBuiltInZoomControls(false) //不适用内置缩放

            // 将图片调整到适合WebView的大小
            setUseWideViewPort(true)
            //缩放至屏幕的大小
            setLoadWithOverviewMode(true)
            //图片单列显示
            setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS)
        }
        mWebView.isVerticalScrollBarEnabled = false
        mWebView.isHorizontalScrollBarEnabled = false
    }

    /**
     * 接口回调设置
     *
     * @param dialogClickListener
     */
    fun setIDialogClickListener(dialogClickListener: IDialogClickListener) {
        this.dialogClickListener = dialogClickListener
    }

    /**
     * 回调监听接口
     */
    interface IDialogClickListener {
        //关闭对话框
        fun onClosedClick()
    }

    override fun onClick(v: View) {
        when(v.id){
            // Dismisses first, then notifies the listener if one was set; without a listener,
            // closing only dismisses.
            R.id.iv_closed->{
                //关闭对话框
                dialog.dismiss()
                dialogClickListener?.onClosedClick()
            }
        }
    }

    /**
     * 专门处理状态发生的变化
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) { }

    /**
     * 处理H5 的各种回调
     */
    override fun onPageFinished(view: WebView?, s: String?) {
        // When NetworkUtils.isConnected() returns false, the error view is shown whatever the load result
        // was.
        if (!NetworkUtils.isConnected()) {
            mWebView?.showErrorView(true)
        } else {
            mWebView?.showErrorView(!mIsLoadSuccess)
        }
    }

    /**
     * Any reported load error marks the page failed; the error code and the texts are not
     * inspected.
     */
    override fun onReceivedError(webView: WebView?, i: Int, s: String?, s1: String?) {
        mIsLoadSuccess = false
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        // A null or empty title leaves the flag unchanged. A title such as "Server Error"
        // lowercases to contain "error" and sets false. Any other non-empty title sets it back to
        // true, even after onReceivedError has run.
        if (StringUtils.isNotEmpty(title)) {
            val checkTitle = title!!
            mIsLoadSuccess = when {
                checkTitle.contains("404") -> false
                checkTitle.contains("500") -> false
                checkTitle.toLowerCase().contains("error") -> false
                checkTitle.contains("找不到网页") -> false
                checkTitle.contains("无法打开") -> false
                else -> true
            }
        }
    }

    /**
     * 设置加载进度
     *
     * @param progress
     */
    override fun startProgress(progress: Int) {
        // Forwards the client's progress value to the wrapper's progress display.
        mWebView.setProgress(progress)
    }

    override fun startFileChooserForResult(intent: Intent?, requestCode: Int) { }

}
