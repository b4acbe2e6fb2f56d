/*
 * Shows a precautions web page inside a dialog and enables the confirm button once the user has
 * scrolled the page to its bottom. Construction wires the click listeners, creates and loads the
 * web view, and picks the error panel or the page container from current connectivity. The web
 * view callbacks share mIsLoadSuccess: onPageStarted sets it true, onReceivedError or an
 * error-like title sets it false, and onPageFinished turns it into the visible panel. The close
 * and confirm buttons dismiss the dialog and report to the listener, which must be set through
 * setIDialogClickListener before either is tapped.
 */
package com.landanex.device.massager.viewHolder

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.landanex.business.view.tencentx5.IX5WebPageView
import com.landanex.business.view.tencentx5.X5WebChromeClient
import com.landanex.business.view.tencentx5.X5WebView
import com.landanex.business.view.tencentx5.X5WebViewClient
import com.landanex.common.utils.NetworkUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.widget.button.ButtonView
import com.landanex.common.widget.dialog.IDialog
import com.landanex.device.R
import com.tencent.smtt.sdk.WebView

class PrecautionsViewHoder constructor(
    private val dialog: IDialog,
    view: View,
    private val tipsUrl: String
) : View.OnClickListener, IX5WebPageView {

    private lateinit var mWebView: X5WebView

    private val imClose: ImageView = view.findViewById(R.id.imClose)
    private val btnDefine: ButtonView = view.findViewById(R.id.btnDefine)
    private val tvPrecautions: TextView = view.findViewById(R.id.tvPrecautions)

    private var mWebChromeClient: X5WebChromeClient? = null
    private var mWebViewClient: X5WebViewClient? = null
    private val llError: FrameLayout = view.findViewById(R.id.ll_error)
    private val flContainer: FrameLayout = view.findViewById(R.id.fl_container)
    private var mIsLoadSuccess: Boolean = false

    init {
        mIsLoadSuccess = true
        setView()
    }

    private fun initListener() {
        // Enables confirm only when the view cannot scroll further down and the vertical offset
        // actually changed. Nothing here disables the button again.
        mWebView.webView?.let {
            (it).setOnCustomScrollChangeListener { _, t, _, oldt ->
                if (!it.canScrollVertically(1)) {//如果到底  终于到底了
                    if (t != oldt) {
                        tvPrecautions.visibility = View.GONE
                        btnDefine.isEnabled = true
                        btnDefine.setSolidColor(ResourceUtils.getColor(R.color.color_42C8C8))
                    }
                }
            }
        }
    }

    private fun initWebView(url: String) {
        // A new web view is built and added to flContainer here. Every later use of the lateinit
        // mWebView depends on this call running first.
        mWebView = X5WebView(dialog.getContext())
        flContainer.addView(mWebView)
        mWebChromeClient = X5WebChromeClient(this)
        mWebViewClient = X5WebViewClient(this)
        mWebView.webView?.let {
            it.setWebChromeClient(mWebChromeClient)
            it.setWebViewClient(mWebViewClient)
            it.loadUrl(url)
        }

    }

    private fun reload() {
        mWebView.webView?.let {
            it.reload()
        }
    }

    private fun setView() {
        imClose.setOnClickListener(this)
        btnDefine.setOnClickListener(this)
        llError.setOnClickListener(this)
        tvPrecautions.visibility = View.VISIBLE
        // initWebView must run before initListener, because initListener reads mWebView.
        initWebView(tipsUrl)
        initListener()

        // This check only chooses the starting panel. The page load has already started, and
        // onPageFinished can change the panels later.
        if (NetworkUtils.isConnected(dialog.getContext())) {
            llError.visibility = View.GONE
            flContainer.visibility = View.VISIBLE
        } else {
            llError.visibility = View.VISIBLE
            flContainer.visibility = View.GONE
        }
    }

    private fun showErrorView(showErrorView: Boolean) {
        if (showErrorView) {
            llError.visibility = View.VISIBLE
            flContainer.visibility = View.GONE
            tvPrecautions.visibility = View.GONE
        } else {
            llError.visibility = View.GONE
            flContainer.visibility = View.VISIBLE
            tvPrecautions.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.imClose -> {
                dialog.dismiss()
                dialogClickListener.onCancelClick()
            }

            R.id.btnDefine -> {
                dialog.dismiss()
                dialogClickListener.onDefineClick()
            }

            // Tapping the error panel retries: when connected it shows the page and reloads it,
            // otherwise the error panel stays.
            R.id.ll_error -> {
                if (NetworkUtils.isConnected(dialog.getContext())) {
                    llError.visibility = View.GONE
                    flContainer.visibility = View.VISIBLE
                    tvPrecautions.visibility = View.VISIBLE
                    reload()
                } else {
                    llError.visibility = View.VISIBLE
                    flContainer.visibility = View.GONE
                    tvPrecautions.visibility = View.GONE
                }

            }
        }
    }


    override fun startFileChooserForResult(intent: Intent?, requestCode: Int) {
    }

    override fun onPageFinished(webView: WebView?, url: String?) {
        // A failure flagged during the load shows the error panel. For example, onReceivedError
        // leaves the flag false, so this call passes true.
        showErrorView(!mIsLoadSuccess)
    }

    override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
        // Resetting at each load start keeps an earlier failure from sticking after a reload.
        mIsLoadSuccess = true
    }

    override fun onReceivedError(
        webView: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        mIsLoadSuccess = false
    }

    override fun onReceivedTitle(webView: WebView?, title: String?) {
        if (StringUtils.isNotEmpty(title)) {
            // Treats a page as failed by its title. "Error 500" matches, and so does "ERROR",
            // since only that word is compared lowercased. The Chinese phrases mean "page not
            // found" and "cannot open".
            if (title!!.contains("404") || title.contains("500") || title.lowercase().contains("error")
                || title.contains("找不到网页") || title.contains("无法打开")
            ) {
                mIsLoadSuccess = false
            }
        }
    }

    override fun startProgress(newProgress: Int) {
        // Forwards the load progress to the X5WebView's own progress display.
        mWebView.setProgress(newProgress);
    }

    /**
     * Reading this in onClick before it is set throws UninitializedPropertyAccessException.
     */
    private lateinit var dialogClickListener: IDialogClickListener

    fun setIDialogClickListener(dialogClickListener: IDialogClickListener) {
        this.dialogClickListener = dialogClickListener
    }


    /**
     * Called after the dialog is dismissed: onDefineClick for the confirm button, onCancelClick
     * for the close icon.
     */
    interface IDialogClickListener {

        fun onDefineClick()

        fun onCancelClick()
    }
}
