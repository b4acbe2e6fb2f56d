/*
 * Opens an H5 page through WebCommonBusinessActivity, taking the URL, extra parameters and
 * back-key mode from intent extras through extraAct delegates. Page messages reach jsImp as
 * ComWebViewBean and are dispatched by type. The two test-page types return RESULT_OK with a
 * detection role and state, the control-page type returns RESULT_CANCELED, and the other handled
 * types revoke authorisation or open an external app or browser. onKeyDown picks the back
 * behaviour from backOperationType, and needRefresh == false turns off pull-to-refresh and
 * load-more.
 */
package com.landanex.business.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent

import com.blankj.utilcode.util.AppUtils
import com.landanex.business.utils.LoginOutUtil
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.bean.ComWebViewBean
import com.landanex.common.bean.enums.WebBackOperationType
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.activitymessenger.extraAct
import com.tencent.smtt.sdk.WebView

import java.util.HashMap

/**
 * 跳转h5页面
 */
class WebActivity : WebCommonBusinessActivity<BaseViewModel>() {
    /** 网页url */
    private var h5Url: String? by extraAct("h5Url")
    /** 带的参数 */
    private var param: HashMap<String, String>? by extraAct("param")
    /** 点击返回键操作 */
    private var backOperationType: Int by extraAct(
        "key_back_operation_type",
        WebBackOperationType.TYPE_DEFAULT_BACK.type
    )

    /** 是否需要刷新 */
    private var needRefresh: Boolean? by extraAct("needRefresh")

    /**
     * The caller's map receives the base parameters, so base values win when keys collide. For
     * example, param {a:1, token:x} with base {token:y} gives {a:1, token:y}. This changes the map
     * held by the delegate, and a null param returns the base map alone.
     */
    override fun getComParam(): HashMap<String, String> {
        val param = this.param?.apply {
            putAll(super.getComParam())
        }
        return param ?: super.getComParam()
    }

    override fun getUrl(): String? {
        return h5Url
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        CommonLogUtil.d("WebActivity","needRefresh:$needRefresh")
        // Only an explicit false disables refresh; a missing extra (null) or true leaves both
        // enabled.
        if (needRefresh == false) {
            smartRefreshLayout.setEnableRefresh(false)
            smartRefreshLayout.setEnableLoadMore(false)
        }
    }

    override fun jsImp(content: Any) {
        // Base handling runs first, and types not listed below are ignored here.
        super.jsImp(content)
        if (content is ComWebViewBean) {
            when (content.type) {
                "gotoAgainTestPage" -> {
                    goToSelfTestPage(content)
                }
                "deauthorization" -> {
                    LoginOutUtil.cancelAuthorization()
                }
                "gotoOthersTestPage" -> {
                    goToOtherTestPage(content)
                }
                "callLtpdApp" -> {
                    goToLtpdApp(content)
                }
                "gotoControlPage" ->{
                    goToControlPage()
                }
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // In TYPE_DEFAULT_BACK mode, back steps through WebView history while canGoBack is true;
        // otherwise, or when there is no WebView, default key handling applies.
        return if (backOperationType == WebBackOperationType.TYPE_DEFAULT_BACK.type) {
            getWebView()?.run {
                if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
                    goBack() //返回上一页面
                    true
                } else {
                    super.onKeyDown(keyCode, event)
                }
            } ?: super.onKeyDown(keyCode, event)
        } else if (keyCode == KeyEvent.KEYCODE_BACK && backOperationType == WebBackOperationType.TYPE_DEFAULT_FINISH.type) {
            finish()
            true
        } else if(keyCode == KeyEvent.KEYCODE_BACK && backOperationType == WebBackOperationType.TYPE_SCORING_RESULTS.type) {
            goToControlPage()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    private fun goToSelfTestPage(bean: ComWebViewBean) {
        setResult(Activity.RESULT_OK, Intent().apply {
            // Role 0 marks the self-test and role 1 (in goToOtherTestPage) the test for others, so
            // the caller tells them apart by key_detection_role.
            putExtra("key_detection_role", 0)
            putExtra("state", bean.state)
        })
        finish()
    }

    private fun goToOtherTestPage(bean: ComWebViewBean) {
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("key_detection_role", 1)
            putExtra("state", bean.state)
        })
        finish()
    }

    /**
     * 回到操作测量页面
     */
    private fun goToControlPage() {
        // RESULT_CANCELED with no data sends the caller back to the control page; the
        // scoring-results back key uses this path too.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * 跳转ltpd APP，未安装时用浏览器打开
     */
    private fun goToLtpdApp(bean: ComWebViewBean) {
        // The app is detected by package name. If it is installed, it is opened through its
        // custom-scheme deep link in a new task; otherwise bean.data is opened as a URL in a
        // browser.
        if (AppUtils.isAppInstalled("com.mld.mulan")) {
            val intent = Intent()
            val data = "ltpd://com.mld.mulan/SplashActivity?from=1&index=2"
            intent.data = Uri.parse(data)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        } else {
            gotoSystemBrowser(bean.data)
        }
    }

    /**
     * 根据url打开浏览器
     */
    private fun gotoSystemBrowser(url: String?) {
        val intent = Intent()
        intent.action = "android.intent.action.VIEW"
        val uri: Uri = Uri.parse(url) // url 为你要链接的地址
        intent.data = uri
        // A chooser is always shown, even when only one browser can handle the URL.
        startActivity(Intent.createChooser(intent, "请选择一款浏览器"))
    }

}
