/*
 * Collects a mobile number and agreement consent, then opens VerifyCodeActivity with the number as
 * account and LOGIN_SMS as type; that page sends the code and logs in. Checking the agreement box
 * hides flReadingTips, unchecking it shows the tip, and tapping tv_description flips the box. On
 * the button, the number format is checked first with RegexUtils.matcherMobileNo and consent
 * second, and a failing step stops the flow.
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
import com.landanex.user.databinding.ActivityLoginBinding
import com.landanex.user.network.enum_.LoginOrRegisterType

/**
 * 手机号登录：输入手机号，同意协议后到验证码页
 */
@Route(path = "/user/Login")
class LoginActivity : TopBarBaseActivity<BaseViewModel, ActivityLoginBinding>() {

    override fun layoutId(): Int = R.layout.activity_login

    override fun initView(savedInstanceState: Bundle?) {
        setToolbar(CustomToolBarBean(isNeedBackImg = true, titleResource = ""))
    }

    override fun initListener() {
        val cbAgreement = findViewById<CheckBox>(R.id.cbAgreement)
        cbAgreement.setOnCheckedChangeListener { _, isChecked ->
            findViewById<View>(R.id.flReadingTips).visibility = if (isChecked) View.GONE else View.VISIBLE
        }
        setOnclick(findViewById<View>(R.id.tv_description)) { cbAgreement.isChecked = !cbAgreement.isChecked }
        setOnclickNoRepeat(findViewById<View>(R.id.btGetVerificationCode)) {
            val phone = findViewById<XEditText>(R.id.etPhoneNumber).text.toString().trim()
            if (!RegexUtils.matcherMobileNo(phone)) {
                // A number that fails the check only shows a toast; consent is not looked at yet.
                showToast(getString(R.string.m_phone_login_1))
            } else if (!cbAgreement.isChecked) {
                // Missing consent shows the tip rather than a toast, and the number stays as
                // typed.
                findViewById<View>(R.id.flReadingTips).visibility = View.VISIBLE
            } else {
                startActivity<VerifyCodeActivity>(
                    "account" to phone,
                    "type" to LoginOrRegisterType.LOGIN_SMS.key
                )
            }
        }
    }

    override fun createObserver() {
    }
}
