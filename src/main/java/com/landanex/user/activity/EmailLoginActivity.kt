/*
 * Collects an email address and agreement consent, then passes the address to VerifyCodeActivity
 * as account with the LOGIN_EMAIL type; that page sends the code and logs in. The agreement
 * checkbox drives the reading tip: checking it hides flReadingTips, unchecking shows it, and
 * tapping the description text flips the box. The button checks the email format first and consent
 * second, and the next page opens only when both pass.
 */
package com.landanex.user.activity

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import com.alibaba.android.arouter.facade.annotation.Route
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.ext.setOnclick
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.RegexUtils
import com.landanex.common.utils.activitymessenger.startActivity
import com.landanex.common.widget.XEditText
import com.landanex.user.R
import com.landanex.user.databinding.ActivityEmailLoginBinding
import com.landanex.user.network.enum_.LoginOrRegisterType

/**
 * 邮箱登录（海外）：输入邮箱，同意协议后到验证码页
 */
@Route(path = "/user/emailLogin")
class EmailLoginActivity : TopBarBaseActivity<BaseViewModel, ActivityEmailLoginBinding>() {

    override fun layoutId(): Int = R.layout.activity_email_login

    override fun initView(savedInstanceState: Bundle?) {
        // The empty title leaves only the back arrow in the bar.
        setToolbar(CustomToolBarBean(isNeedBackImg = true, titleResource = ""))
    }

    override fun initListener() {
        val cbAgreement = findViewById<CheckBox>(R.id.cbAgreement)
        cbAgreement.setOnCheckedChangeListener { _, isChecked ->
            findViewById<View>(R.id.flReadingTips).visibility = if (isChecked) View.GONE else View.VISIBLE
        }
        setOnclick(findViewById<View>(R.id.tv_description)) { cbAgreement.isChecked = !cbAgreement.isChecked }
        setOnclickNoRepeat(findViewById<View>(R.id.btGetVerificationCode)) {
            // The input id is etPhoneNumber, but on this page it holds the email.
            val email = findViewById<XEditText>(R.id.etPhoneNumber).text.toString().trim()
            if (!RegexUtils.matcherEmail(email)) {
                // A bad address only shows a toast; consent is not looked at until the address
                // passes.
                showToast(getString(R.string.m_phone_login_19))
            } else if (!cbAgreement.isChecked) {
                // Missing consent shows the tip again instead of a toast, and no page opens.
                findViewById<View>(R.id.flReadingTips).visibility = View.VISIBLE
            } else {
                startActivity<VerifyCodeActivity>(
                    "account" to email,
                    "type" to LoginOrRegisterType.LOGIN_EMAIL.key
                )
            }
        }
    }

    override fun createObserver() {
    }
}
