/*
 * Lists the user agreement and the privacy policy; each row opens WebActivity with an address from
 * ParamsUtils and the matching title. One handler serves both rows: the user agreement row picks
 * appTermsOfUseUrl, and any other clicked view, here the privacy row, picks appPrivacyPolicyUrl.
 */
package com.landanex.user.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.landanex.business.activity.WebActivity
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.ParamsUtils
import com.landanex.common.utils.activitymessenger.putExtras
import com.landanex.user.R
import com.landanex.user.databinding.ActivityPrivacyBinding

/**
 * 隐私政策与用户协议
 */
class PrivacyActivity : TopBarBaseActivity<BaseViewModel, ActivityPrivacyBinding>() {

    override fun layoutId(): Int = R.layout.activity_privacy

    override fun initView(savedInstanceState: Bundle?) {
        setToolbar(CustomToolBarBean(titleResource = getString(R.string.m_setting_6)))
    }

    override fun initListener() {
        setOnclickNoRepeat(findViewById<View>(R.id.rlUserAgreement), findViewById<View>(R.id.rlPrivacyAgreement)) {
            val page = if (it.id == R.id.rlUserAgreement) {
                ParamsUtils.get().appTermsOfUseUrl to getString(R.string.m_privacy_4)
            } else {
                ParamsUtils.get().appPrivacyPolicyUrl to getString(R.string.m_privacy_6)
            }
            // page pairs the address with its title, so both extras come from the same branch.
            startActivity(Intent(this, WebActivity::class.java).putExtras("h5Url" to page.first, "title" to page.second))
        }
    }

    override fun createObserver() {
    }
}
