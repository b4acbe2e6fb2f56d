/*
 * Sends a verification code to the account passed in and logs in with the code typed back. The
 * type extra picks the channel for both steps: LOGIN_EMAIL uses the email code and email login
 * calls of RequestLoginRegisterViewModel, and any other value uses the SMS ones. A code is
 * requested as soon as the view is set up and again on each resend tap, and each successful send
 * starts a 60-second countdown that disables resend. Login results go to handler objects built
 * with this activity, and errors from sending and from login are reported through
 * BuriedErrorMsgUtils and shown.
 */
package com.landanex.user.activity

import android.os.Bundle
import android.text.Editable
import android.widget.Button
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.landanex.common.aroute.RouteUtil
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.ext.parseState
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.ActivityUtils
import com.landanex.common.utils.CacheUtil
import com.landanex.common.utils.KeyBoardUtils
import com.landanex.common.utils.activitymessenger.extraAct
import com.landanex.common.widget.XEditText
import com.landanex.device.gather.enums.BuriedErrorMsgType
import com.landanex.device.gather.util.BuriedErrorMsgUtils
import com.landanex.user.R
import com.landanex.user.databinding.ActivityVerifyCodeBinding
import com.landanex.user.network.enum_.LoginOrRegisterType
import com.landanex.user.viewmodel.request.RequestLoginRegisterViewModel
import com.landanex.user.viewmodel.state.LoginRegisterViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 验证码页：向手机号（LoginActivity）或邮箱（EmailLoginActivity）发送验证码，输入后登录
 */
class VerifyCodeActivity : TopBarBaseActivity<LoginRegisterViewModel, ActivityVerifyCodeBinding>() {

    /**
     * All requests go to this separate view model, not to the base class's mViewModel.
     */
    private val requestLoginRegisterViewModel: RequestLoginRegisterViewModel by viewModels()
    private val account: String by extraAct("account", "")
    /**
     * This defaults to SMS when the extra is missing, so only an explicit LOGIN_EMAIL switches to
     * email.
     */
    private val loginType: Int by extraAct("type", LoginOrRegisterType.LOGIN_SMS.key)
    /**
     * Seconds left before resend is allowed; set back to 60 when a countdown ends.
     */
    private var countDown = 60

    override fun layoutId(): Int = R.layout.activity_verify_code

    override fun initView(savedInstanceState: Bundle?) {
        setToolbar(CustomToolBarBean(isNeedBackImg = true, titleResource = ""))
        findViewById<TextView>(R.id.tvAccount).text = getString(R.string.m_vcode_2, account)
        // A code is requested as soon as the page is set up, before any tap.
        sendCode()
    }

    override fun initListener() {
        findViewById<XEditText>(R.id.etVerificationCode).setOnXTextChangeListener(object : XEditText.OnXTextChangeListener {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Confirm is enabled only at exactly six characters; 5 or 7 characters leave it
                // disabled.
                findViewById<Button>(R.id.btLoginConfirm).isEnabled = s?.length == 6
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        setOnclickNoRepeat(findViewById(R.id.tvGetVerificationCode), findViewById(R.id.btLoginConfirm)) {
            when (it.id) {
                R.id.tvGetVerificationCode -> sendCode()
                R.id.btLoginConfirm -> {
                    val code = findViewById<XEditText>(R.id.etVerificationCode).text.toString()
                    // Login uses the same type check as sending the code, so an email account
                    // always goes through the email login call.
                    if (loginType == LoginOrRegisterType.LOGIN_EMAIL.key) {
                        requestLoginRegisterViewModel.emailLoginOrRegister(account, code)
                    } else {
                        requestLoginRegisterViewModel.loginOrRegister(account, code)
                    }
                }
            }
        }
    }

    override fun createObserver() {
        requestLoginRegisterViewModel.run {
            // Both send results share onCodeSent, so SMS and email behave the same after sending.
            smsVerificationCodeResult.observe(this@VerifyCodeActivity) { onCodeSent(it) }
            emailVerificationCodeResult.observe(this@VerifyCodeActivity) { onCodeSent(it) }
            loginResult.observe(this@VerifyCodeActivity) {
                // SMS and email login success go to different handler types, while failures share
                // onLoginError.
                parseState(it, VerifyCodeLoginEventHandler(this@VerifyCodeActivity), ::onLoginError)
            }
            loginEmailResult.observe(this@VerifyCodeActivity) {
                parseState(it, VerifyCodeLoginHandler(this@VerifyCodeActivity), ::onLoginError)
            }
        }
    }

    private fun sendCode() {
        if (loginType == LoginOrRegisterType.LOGIN_EMAIL.key) {
            requestLoginRegisterViewModel.getEmailVerificationCodeGetMethod(account)
        } else {
            requestLoginRegisterViewModel.getSmsVerificationCode(account)
        }
    }

    /**
     * On failure, the error code and message are reported as TYPE_ERROR_1009 with the calling path
     * before the toast.
     */
    private fun onCodeSent(state: com.landanex.common.state.ResultState<Any?>) {
        parseState(state, {
            showToast(getString(R.string.m_vcode_9))
            // Each successful send starts a new countdown. During a running countdown the resend
            // text view is disabled, so it takes no taps.
            startCountDown()
        }, { error ->
            BuriedErrorMsgUtils.uploadVerificationCodeErrorMsg(
                error.errCode.toString(),
                BuriedErrorMsgType.TYPE_ERROR_1009.desc,
                "${BuriedErrorMsgUtils.printMethodPath()}：${error.errorMsg}"
            )
            showToast(error.errorMsg)
        })
    }

    /**
     * Login failures are reported as TYPE_ERROR_10010 with the calling path before the message is
     * shown.
     */
    private fun onLoginError(error: com.landanex.common.network.AppException) {
        BuriedErrorMsgUtils.uploadLoginErrorMsg(
            error.errCode.toString(),
            BuriedErrorMsgType.TYPE_ERROR_10010.desc,
            "${BuriedErrorMsgUtils.printMethodPath()}：${error.errorMsg}"
        )
        showToast(error.errorMsg)
    }

    /**
     * 登录结果已保存：首次启动未同意隐私条款的先到隐私条款页，否则进入首页
     */
    fun isDoPrivacyClause() {
        KeyBoardUtils.hideInput(this)
        // When CacheUtil.isStartAgreement is true, the privacy clause page opens and this page
        // stays. Otherwise the main page is opened and then finishAllActivity is called.
        if (CacheUtil.isStartAgreement) {
            showActivity(PrivacyClauseActivity::class.java)
        } else {
            RouteUtil.toMain()
            ActivityUtils.getInstance().finishAllActivity()
        }
    }

    private fun startCountDown() {
        // Each step is a new coroutine in lifecycleScope that waits one second and then launches
        // the next, so the chain stops when the activity is destroyed.
        lifecycleScope.launch {
            val tv = findViewById<TextView>(R.id.tvGetVerificationCode)
            // Trace from 60: the label shows 60, then after a second the count drops to 59, and so
            // on. After the step showing 1 the count reaches 0, and the next step re-enables
            // resend and restores 60.
            if (countDown <= 0) {
                tv.isEnabled = true
                tv.text = getString(R.string.m_phone_login_2)
                countDown = 60
            } else {
                tv.isEnabled = false
                // m_phone_login_3 is formatted with the seconds left.
                tv.text = getString(R.string.m_phone_login_3, countDown)
                delay(1000)
                countDown -= 1
                startCountDown()
            }
        }
    }
}
