/*
 * Builds the About screen. It shows the installed version name and a red dot when the update flags
 * allow it. Its rows open the terms of use, the privacy policy or a record-filing query page in
 * WebActivity, or start a version check. All clicks go through setOnclickNoRepeat and are routed
 * by view id. The version check goes to AboutFutureWearModel, and its result comes back through
 * liveDataAppRelease in createObserver, where only failures lead to any action.
 */
package com.landanex.user.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.landanex.business.activity.WebActivity
import com.landanex.business.utils.AppRemindUtil
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.ext.parseState
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.ParamsUtils
import com.landanex.common.utils.activitymessenger.putExtras
import com.landanex.common.widget.flycoTabLayout.utils.UnreadMsgUtils
import com.landanex.common.widget.flycoTabLayout.widget.MsgView
import com.landanex.device.gather.enums.BuriedErrorMsgType
import com.landanex.device.gather.util.BuriedErrorMsgUtils
import com.landanex.device.watch.r6.activity.ServerEventType
import com.landanex.user.R
import com.landanex.user.databinding.ActivityAboutUsBinding
import com.landanex.user.viewmodel.request.AboutFutureWearModel

class AboutusActivity : TopBarBaseActivity<AboutFutureWearModel, ActivityAboutUsBinding>() {

    override fun layoutId(): Int = R.layout.activity_about_us

    override fun initView(savedInstanceState: Bundle?) {
        setToolbar(CustomToolBarBean(titleResource = getString(R.string.m_cn_main_4)))
        val tvVersion = findViewById<TextView>(R.id.tvVersion)
        // The app's version name fills the format argument of m_about_3.
        tvVersion.text = getString(R.string.m_about_3, AppUtils.getAppVersionName())
        showVersionRedDot()
    }

    override fun initListener() {
        // One handler serves all four rows and branches on the id of the clicked view.
        setOnclickNoRepeat(
            findViewById<RelativeLayout>(R.id.rlUserAgreement),
            findViewById<RelativeLayout>(R.id.rlPrivacyAgreement),
            findViewById<RelativeLayout>(R.id.rlCheckVersion),
            findViewById<LinearLayout>(R.id.llCheckLink)
        ) {
            when (it.id) {
                R.id.rlUserAgreement -> {//用户协议
                    clickTermsUse()

                }
                R.id.rlPrivacyAgreement -> {//隐私协议
                    clickUserPrivacyPolicy()
                }
                R.id.rlCheckVersion -> {//检查更新
                    appCheck()
                }
                R.id.llCheckLink -> {//查看备案
                    // This row uses a fixed URL and title instead of values from ParamsUtils.
                    val url = "https://beian.miit.gov.cn/"
                    val title = "备案查询"
                    startActivity(
                        Intent(
                            this@AboutusActivity,
                            WebActivity::class.java
                        ).putExtras("h5Url" to url, "title" to title)
                    )
                }
            }
        }
    }

    private fun appCheck() {
        // The dot on screen is not refreshed here, because showVersionRedDot runs only from
        // initView. The flag update also happens before the request, whatever its outcome.
        AppRemindUtil.hideAbout2UnreadRedDot(true)
        // Sends the installed version code. The reply arrives in liveDataAppRelease, which
        // createObserver observes.
        mViewModel.appCheck(AppUtils.getAppVersionCode())
    }


    /**
     * 用户协议
     */
    private fun clickTermsUse() {
        // Both agreement rows upload the same CHECK_TYPE server event before they open
        // WebActivity.
        mViewModel.uploadR6StopServerEvent(ServerEventType.CHECK_TYPE.value)
        startActivity(
            Intent(this@AboutusActivity, WebActivity::class.java)
                .putExtras("h5Url" to ParamsUtils.get().appTermsOfUseUrl, "title" to getString(R.string.m_about_6))
        )
    }


    /**
     * 隐私政策
     */
    private fun clickUserPrivacyPolicy() {
        mViewModel.uploadR6StopServerEvent(ServerEventType.CHECK_TYPE.value)
        startActivity(
            Intent(this@AboutusActivity, WebActivity::class.java)
                .putExtras("h5Url" to ParamsUtils.get().appPrivacyPolicyUrl, "title" to getString(R.string.m_about_7))
        )
    }


    override fun createObserver() {
        // The success lambda is empty, so a successful check changes nothing on this screen.
        mViewModel.liveDataAppRelease.observe(this) { resultState ->
            parseState(resultState, {


            }, {
                // Uploads the error code, the description of error type 1005, and the calling
                // method's path joined to the message, then shows the message as a toast.
                BuriedErrorMsgUtils.uploadAppCheckErrorMsg(
                    "${it.errCode}",
                    BuriedErrorMsgType.TYPE_ERROR_1005.desc,
                    "${BuriedErrorMsgUtils.printMethodPath()}：${it.errorMsg}"
                )
                showToast(it.errorMsg)
            })
        }
    }

    private fun showVersionRedDot() {
        // The badge is first filled with count 0, and the visibility set just below decides
        // whether it is seen.
        UnreadMsgUtils.show(
            findViewById<MsgView>(
                R.id.tvVersionUnreadMsg
            ), 0
        )
        // All three conditions must hold. For example, with an update available and the dot flag
        // on, the dot still hides once isExceedMaxDays is true.
        AppRemindUtil.getAppRemindBean().apply {
            findViewById<MsgView>(R.id.tvVersionUnreadMsg).visibility =
                if (isShowAbout2UnreadRedDot
                    && isAppVersionUpdate
                    && !isExceedMaxDays
                )
                    View.VISIBLE
                else
                    View.GONE
        }
    }
}
