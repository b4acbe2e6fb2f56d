/*
 * Shows a customer-service H5 page in a platform WebView, using the URL and toolbar title taken
 * from the launching intent. initIntentData must fill h5Url and titleStr before initView uses them
 * for the toolbar and for loadUrl. Downloads started by the page go through downloadFile, which
 * stores each file under a cache directory with a name made from the MD5 of its URL. When a
 * download finishes, the file is inserted into the image store and a media-scan broadcast is sent.
 * Activity results are passed on to the PaxWebChromeClient, and the public show and hide methods
 * toggle a permission overlay and restyle the system bars.
 */
package com.landanex.business.activity

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.blankj.utilcode.util.EncryptUtils
import com.gyf.immersionbar.ImmersionBar
import com.liulishuo.filedownloader.BaseDownloadTask
import com.landanex.business.R
import com.landanex.business.constants.BusinessConstants
import com.landanex.business.databinding.ActivityCustomerServiceWebBinding
import com.landanex.business.utils.PaxWebChromeClient
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.utils.ActivityUtils
import com.landanex.common.utils.DownloadManager
import com.landanex.common.utils.StringUtils

import kotlinx.android.synthetic.main.activity_customer_service_web.*

import java.io.File

/**
 * 跳转客服
 */
class CustomerServiceWebActivity : TopBarBaseActivity<BaseViewModel, ActivityCustomerServiceWebBinding>() {

    /**
     * Filled from the "h5Url" extra and null when that extra is absent; initView loads nothing
     * when it is null or empty.
     */
    private var h5Url: String? = ""
    private var titleStr: String? = ""
    /**
     * Created in initView, so it is still null for any activity result that arrives before then,
     * and the safe call skips it.
     */
    private var chromeClient: PaxWebChromeClient? = null
    /**
     * getFilePath appends the file name straight onto this value with no separator, so any
     * trailing separator must already be part of it.
     */
    private val cachePath: String = BusinessConstants.CachePathExtra.KF_FILE_PATH

    override fun layoutId(): Int {
        return R.layout.activity_customer_service_web
    }

    override fun initIntentData() {
        h5Url = intent.getStringExtra("h5Url")
        titleStr = intent.getStringExtra("title")
    }

    override fun initListener() {
        // Only the URL is used, so the saved file's extension comes from the URL path alone, never
        // from the MIME type or content disposition.
        webCustomerService.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            downloadFile(url)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setToolbar(CustomToolBarBean(isNeedBackImg = true, titleResource = titleStr))
        // This resolves to the private no-argument initView overload below, not to a recursive
        // call.
        initView()
    }

    override fun createObserver() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed on to the chrome client, whatever its request code.
        chromeClient?.onActivityResult(requestCode, resultCode, data)
    }

    fun hidePermissionsView() {
        flPermission.visibility = View.GONE
        // Reapplies the bar setup from initImmersionBar, replacing the trans8 bar colours that
        // showPermissionsView set.
        initImmersionBar()
    }

    fun showPermissionsView(msg: String, title: String, resId: Int) {
        flPermission.visibility = View.VISIBLE
        ivPermissionIcon.setImageResource(resId)
        tvPermissionContent.text = msg
        tvPermissionTitle.text = title
        // While the overlay is visible, the status and navigation bars use the trans8 colour with
        // dark status-bar font.
        ImmersionBar.with(this)
            .titleBar(com.landanex.common.R.id.toolbar)
            .navigationBarColor(com.landanex.common.R.color.trans8)
            .keyboardEnable(true)
            .statusBarColor(com.landanex.common.R.color.trans8)//状态栏颜色
            .statusBarDarkFont(true, 1f)
            .init()
    }

    private fun initView() {
        chromeClient = PaxWebChromeClient(this)
        webCustomerService.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Returning false makes the WebView load every navigation itself instead of
                // handing the URL to another app.
                return false
            }
        }
        val webSetting: WebSettings = webCustomerService.settings
        webSetting.javaScriptEnabled = true
        webSetting.javaScriptCanOpenWindowsAutomatically = true
        webSetting.allowFileAccess = true //设置可以访问文件
        webSetting.domStorageEnabled = true
        webSetting.cacheMode = WebSettings.LOAD_DEFAULT
        //兼容http/https混用的图片等资源
        webSetting.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // Page scripts can reach this object as window.tinetWebviewApi, and only its
        // @JavascriptInterface methods are callable.
        webCustomerService.addJavascriptInterface(JsInterface(this), "tinetWebviewApi")
        //给h5添加来源
        var userAgent = webCustomerService.settings.userAgentString
        // The suffix lets the page tell from its user agent that it runs inside the Android app.
        userAgent += "native_android"
        webCustomerService.settings.userAgentString = userAgent
        // The chrome client is attached before loadUrl, so the first page load already has it.
        webCustomerService.webChromeClient = chromeClient
        if (StringUtils.isNotEmpty(h5Url)) {
            webCustomerService.loadUrl(h5Url!!)
        }
    }

    /**
     * Js对象类
     */
    private class JsInterface constructor(private val mContext: Context) {
        @JavascriptInterface
        fun back() {
            // Bridge methods run on the WebView's JavaBridge thread, not the UI thread; this
            // finishes the activity through ActivityUtils instead of a reference to this activity.
            ActivityUtils.getInstance().finishActivity()
        }

        @JavascriptInterface
        fun redirect(cardInfo: String) {
        }
    }

    private fun downloadFile(url: String) {
        // targetPath is passed twice, and downLoadCompleted later reads task.tag as the saved
        // file's path.
        val targetPath = getFilePath(url)
        DownloadManager.get().singleDownload(
            url,
            targetPath,
            targetPath,
            object : DownloadManager.FileDownLoaderCallBack {
                override fun downLoadProgress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {

                }

                override fun downLoadCompleted(task: BaseDownloadTask?) {
                    //保存完毕，通知相册
                    showToast(
                        getString(R.string.c_operating_1)
                    )
                    // Exceptions from the gallery insert are swallowed inside
                    // sendPhotoAlbumBroadcast, so the success toast above is shown even if that
                    // step fails.
                    sendPhotoAlbumBroadcast(task?.tag as String)
                }

                override fun downLoadError(task: BaseDownloadTask?, e: Throwable?) {
                    showToast(
                        getString(R.string.c_operating_2)
                    )
                }

            })
    }

    private fun getFilePath(url: String): String {
        val name = Uri.parse(url).lastPathSegment ?: ""
        val dot = name.lastIndexOf(".")
        val ext = if (dot >= 0) name.substring(dot) else ""
        return cachePath + EncryptUtils.encryptMD5ToString(url) + ext
    }

    private fun sendPhotoAlbumBroadcast(path: String) {
        try {
            val file = File(path)
            // The file is decoded into a Bitmap and copied into the image store as a new entry;
            // the scan broadcast below then indexes the original file at its own path.
            MediaStore.Images.Media.insertImage(
                contentResolver, BitmapFactory.decodeFile(file.absolutePath), file.name, null
            )
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val fileUri = Uri.fromFile(file)
            intent.data = fileUri
            sendBroadcast(intent)
        } catch (e: Exception) {
            //do nothing
        }
    }
}
