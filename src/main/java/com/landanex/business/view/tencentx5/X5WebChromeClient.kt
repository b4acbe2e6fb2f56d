/*
 * Connects an X5 WebView's chrome callbacks to a host page view. File-chooser requests are stored
 * as a pending callback and the picker is launched through mIWebPageView with one of two request
 * codes. The host later passes the activity result to mUploadMessage or mUploadMessageForAndroid5,
 * which deliver it to the page and clear the pending callback. Progress and title changes go to
 * the host and console output goes to H5ConsoleLogUtil. A new-window request gets a temporary
 * MyX5WebView whose first navigation is sent to an external browser chooser, after which that view
 * is destroyed.
 */
package com.landanex.business.view.tencentx5

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Message
import com.landanex.common.utils.H5ConsoleLogUtil
import com.tencent.smtt.export.external.interfaces.ConsoleMessage
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

class X5WebChromeClient(@get:JvmName("getmIWebPageView") val mIWebPageView: IX5WebPageView) : WebChromeClient() {
    /**
     * Pending single-Uri callback, set when a picker starts and cleared after one delivery, so a
     * result with no pending request is ignored.
     */
    private var mUploadMessage: ValueCallback<Uri>? = null

    companion object {
        /**
         * Request code for the single-Uri picker, whose result is handled by mUploadMessage; code
         * 2 pairs with mUploadMessageForAndroid5.
         */
        const val FILE_CHOOSER_RESULT_CODE = 1
        const val FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5 = 2
    }

    private var mUploadMessageForAndroid5: ValueCallback<Array<Uri>>? = null
    /**
     * Window made by onCreateWindow, kept so destroyNewWebView can release it after its link
     * leaves the app.
     */
    private var x5WebView: MyX5WebView? = null
    //<editor-fold desc="------方法-------">

    private fun destroyNewWebView() {
        x5WebView?.let {
            it.destroy()
            x5WebView = null
        }
    }

    /**
     * 跳转浏览器
     */
    private fun gotoSystemBrowser(url: String, context: Context) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(url)
        context.startActivity(Intent.createChooser(intent, "请选择一款浏览器"))

        // The popup only exists to capture the link, so it is destroyed once the link is sent to a
        // browser.
        destroyNewWebView()
    }

    /**
     * 处理选择图片回调（处理5.0以下）
     */
    private fun openFileChooserImpl(mUploadMessage: ValueCallback<Uri>?) {
        this.mUploadMessage = mUploadMessage
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        i.type = "image/*"
        mIWebPageView.startFileChooserForResult(
            Intent.createChooser(i, "文件选择"),
            FILE_CHOOSER_RESULT_CODE
        )
    }

    /**
     * 处理选择图片回调（5.0以上）
     */
    private fun openFileChooserImplForAndroid5(uploadMsg: ValueCallback<Array<Uri>>?) {
        mUploadMessageForAndroid5 = uploadMsg
        val contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
        contentSelectionIntent.type = "image/*"

        val chooserIntent = Intent(Intent.ACTION_CHOOSER)
        chooserIntent.putExtra(
            Intent.EXTRA_INTENT,
            contentSelectionIntent
        )
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "图片选择")

        mIWebPageView.startFileChooserForResult(chooserIntent, FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5)
    }


    /**
     * 选择文件图片回调 容错处理
     */
    fun mUploadMessage(intent: Intent?, resultCode: Int) {
        if (null == mUploadMessage) return
        var result: Uri? = null
        // A cancelled or empty pick still delivers null, which ends the page's pending request.
        if (intent != null && resultCode == Activity.RESULT_OK) {
            result = intent.data
        }
        mUploadMessage!!.onReceiveValue(result)
        mUploadMessage = null
    }

    /**
     * 选择文件图片回调 容错处理 android5.0以上版本处理，失败时返回空数组
     */
    fun mUploadMessageForAndroid5(intent: Intent?, resultCode: Int) {
        if (mUploadMessageForAndroid5 == null) return
        // Cancel, failure or a missing Uri all deliver an empty array rather than null.
        if (null != intent && resultCode == Activity.RESULT_OK) {
            val result = intent.data
            if (result != null) {
                mUploadMessageForAndroid5!!.onReceiveValue(arrayOf(result))
            } else {
                mUploadMessageForAndroid5!!.onReceiveValue(arrayOf())
            }
        } else {
            mUploadMessageForAndroid5!!.onReceiveValue(arrayOf())

        }
        // Cleared so a repeated result without a new request returns at the first check.
        mUploadMessageForAndroid5 = null
    }
    //</editor-fold>

    //<editor-fold desc="WebChromeClient回调">

    /**
     * 处理 5.0以上打开文件
     */
    override fun onShowFileChooser(
        view: WebView, uploadMsg: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        openFileChooserImplForAndroid5(uploadMsg)
        // Returning true means this client takes the request and will answer uploadMsg.
        return true
    }

    /**
     * 处理 5.0以下打开文件
     */
    fun openFileChooser(uploadMsg: ValueCallback<Uri>?) {
        openFileChooserImpl(uploadMsg)
    }

    /**
     * 处理 5.0以下打开文件
     */
    fun openFileChooser(uploadMsg: ValueCallback<Uri>?, acceptType: String?) {
        openFileChooserImpl(uploadMsg)
    }

    /**
     * 处理 5.0以下打开文件
     */
    override fun openFileChooser(
        uploadMsg: ValueCallback<Uri>?,
        acceptType: String?,
        capture: String?
    ) {
        openFileChooserImpl(uploadMsg)
    }

    /**
     * 进度条变化
     */
    override fun onProgressChanged(webView: WebView?, newProgress: Int) {
        super.onProgressChanged(webView, newProgress)
        mIWebPageView.startProgress(newProgress)
    }

    /**
     * 超链接的target属性处理
     */
    override fun onCreateWindow(webView: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
        webView?.let {
            x5WebView = MyX5WebView(it.context)
            // resultMsg must carry a WebViewTransport; the new view is attached to it, and
            // sendToTarget completes the window creation.
            val transport: WebView.WebViewTransport = resultMsg!!.obj as WebView.WebViewTransport
            x5WebView!!.webViewClient = (object : WebViewClient() { //新窗口中的链接交给系统浏览器打开
                // Every URL the new window tries to load goes to the browser chooser instead, and
                // returning true stops this view loading it.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    gotoSystemBrowser(url.toString(), it.context)
                    return true
                }
            })
            transport.webView = x5WebView
            resultMsg.sendToTarget()
        }
        // Returns true even when webView is null and no window was made.
        return true
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        mIWebPageView.onReceivedTitle(view, title)
    }

    /**
     * 控制台信息
     */
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        consoleMessage?.let {
            H5ConsoleLogUtil.d(it.message())
        }
        return super.onConsoleMessage(consoleMessage)
    }
    //</editor-fold>
}
