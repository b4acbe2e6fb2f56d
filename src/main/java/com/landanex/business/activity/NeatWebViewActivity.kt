/*
 * Shows an H5 page in an X5WebView, reading the URL and title from intent extras through extraAct
 * delegates. initView loads h5Url into the embedded WebView. Every IX5WebPageView callback (page
 * start, title, finish, error, progress, file chooser) is left empty, so nothing from the page's
 * state is reflected in the UI.
 */
package com.landanex.business.activity

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle

import com.landanex.business.R
import com.landanex.business.databinding.ActivityNeatWebviewBinding
import com.landanex.business.view.tencentx5.IX5WebPageView
import com.landanex.business.view.tencentx5.X5WebView
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.utils.activitymessenger.extraAct
import com.tencent.smtt.sdk.WebView

class NeatWebViewActivity : TopBarBaseActivity<BaseViewModel, ActivityNeatWebviewBinding>(),
    IX5WebPageView {

    /** H5的url */
    private var h5Url: String? by extraAct("h5Url")

    /** 标题 */
    private var titleStr: String? by extraAct("title")

    override fun initView(savedInstanceState: Bundle?) {
        // The view is looked up by the id mWebView, and the !! throws if its inner webView is
        // null.
        val x5WebView = findViewById<X5WebView>(R.id.mWebView)
        x5WebView.webView!!.loadUrl(h5Url)
    }

    override fun layoutId(): Int {
        return R.layout.activity_neat_webview
    }

    override fun createObserver() {
    }

    override fun initListener() {
    }

    override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
    }

    override fun onReceivedTitle(webView: WebView?, title: String?) {
    }

    override fun onPageFinished(webView: WebView?, url: String?) {
    }

    override fun onReceivedError(webView: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
    }

    override fun startProgress(progress: Int) {
    }

    override fun startFileChooserForResult(intent: Intent?, requestCode: Int) {
    }
}
