/*
 * Passes page start, finish and error callbacks from the X5 engine to an IX5WebPageView after
 * running the base behaviour. Large zoom jumps are handled directly here.
 */
package com.landanex.business.view.tencentx5

import android.graphics.Bitmap
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

class X5WebViewClient(private val mIWebPageView: IX5WebPageView) : WebViewClient() {
    fun getmIWebPageView(): IX5WebPageView = mIWebPageView

    override fun onPageFinished(view: WebView?, s: String?) {
        super.onPageFinished(view, s)
        mIWebPageView.onPageFinished(view, s)
    }

    override fun onPageStarted(webView: WebView?, s: String?, bitmap: Bitmap?) {
        super.onPageStarted(webView, s, bitmap)
        mIWebPageView.onPageStarted(webView, s, bitmap)
    }

    override fun onReceivedError(webView: WebView?, errorCode: Int, description: String?, s1: String?) {
        super.onReceivedError(webView, errorCode, description, s1)
        mIWebPageView.onReceivedError(webView, errorCode, description, s1)
    }

    override fun onScaleChanged(webView: WebView?, oldScale: Float, newScale: Float) {
        super.onScaleChanged(webView, oldScale, newScale)
        // Only a jump of more than 7 in scale triggers a reset. For example, going from 1.0 to 9.0
        // sets the initial scale to (1.0 / 9.0 * 100) = 11 percent.
        if (newScale - oldScale > 7) {
            webView?.setInitialScale((oldScale / newScale * 100).toInt())
        }
    }
}
