/*
 * Email sign-in screen: the user enters an email, requests a six-digit code, ticks the agreement
 * box and submits. initListener wires the inputs and buttons, and createObserver reacts to the two
 * LiveData results from RequestLoginRegisterViewModel. A successful code request starts a
 * one-second countdown that re-launches itself. The countdown shares isCountingDown and countDown
 * with the email watcher, so the code button stays disabled while it runs. A successful login
 * stores auth and user data, then routes to the main screen through loginSuccessEnd.
 */
package com.landanex.user.activity

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope

import com.landanex.business.activity.WebActivity
import com.landanex.business.jpush.TagAliasOperatorHelper
import com.landanex.business.utils.DataAcquisitionUtil
import com.landanex.common.aroute.RouteUtil
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.base.appContext
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.ext.parseState
import com.landanex.common.ext.setOnclick
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.ActivityUtils
import com.landanex.common.utils.AuthInfoUtils
import com.landanex.common.utils.CacheUtil
import com.landanex.common.utils.KeyBoardUtils
import com.landanex.common.utils.ParamsUtils
import com.landanex.common.utils.RegexUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.utils.UserInfoUtils
import com.landanex.common.utils.activitymessenger.putExtras
import com.landanex.common.widget.BubbleLayout
import com.landanex.common.widget.XEditText
import com.landanex.device.gather.enums.BuriedErrorMsgType
import com.landanex.device.gather.util.BuriedErrorMsgUtils
import com.landanex.user.R
import com.landanex.user.databinding.ActivityNewLoginBinding
import com.landanex.user.util.AppUtils
import com.landanex.user.viewmodel.request.RequestLoginRegisterViewModel
import com.landanex.user.viewmodel.state.LoginRegisterViewModel

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ChinaEmailLoginActivity : TopBarBaseActivity<LoginRegisterViewModel, ActivityNewLoginBinding>() {

    private val TAG = ChinaEmailLoginActivity::class.java.simpleName

    override fun layoutId(): Int = R.layout.activity_china_email_login

    private val requestLoginRegisterViewModel: RequestLoginRegisterViewModel by viewModels()

    /**
     * 手机号正则校验开关
     */
    private var isRegexCheck = true

    /**
     * Registers both result observers; parseState sends each result to either the success lambda
     * or the error lambda.
     */
    override fun createObserver() {
        requestLoginRegisterViewModel.emailVerificationCodeResult.observe(this@ChinaEmailLoginActivity) { resultState ->
            parseState(resultState, {
                showToast(ResourceUtils.getString(R.string.m_vcode_9))
                // Focus and keyboard are deferred by 500 ms through the code field's post queue,
                // and the countdown starts right away.
                findViewById<XEditText>(R.id.etVerificationCode).postDelayed({
                    findViewById<XEditText>(R.id.etVerificationCode).requestFocus()
                    KeyBoardUtils.openKeybord(findViewById<XEditText>(R.id.etVerificationCode), this)
                }, 500)
                startCountDown()
            }, {
                // Failures are reported with the error code, the TYPE_ERROR_1009 description and
                // the method path joined to the message, before the toast is shown.
                BuriedErrorMsgUtils.uploadVerificationCodeErrorMsg(
                    it.errCode.toString(),
                    BuriedErrorMsgType.TYPE_ERROR_1009.desc,
                    BuriedErrorMsgUtils.printMethodPath() + "："+it.errorMsg
                )
                showToast(it.errorMsg)
            })
        }
        requestLoginRegisterViewModel.loginEmailResult.observe(this) { resultState ->
            parseState(resultState, {
                // A null success payload is ignored, so nothing is stored and no navigation
                // happens.
                it?.let { response ->
                    DataAcquisitionUtil.instance.clickUserLoginSuccessEvent()
                    // The push alias is set from the user's phone number, not the email used to
                    // sign in.
                    TagAliasOperatorHelper.getInstance().setJpushAlias(
                        appContext,
                        response.user.phoneNumber,
                        false
                    )
                    // Auth info is stored before user info and the user-id event; both are in
                    // place before either ending branch runs.
                    AuthInfoUtils.get().authInfo = response.auth
                    UserInfoUtils.get().setUserInfo(response.user)
                    DataAcquisitionUtil.instance.setUserIdEvent(response.user.pkId)
                    // Both branches end in loginSuccessEnd, because improvePersonalProfile only
                    // forwards to it.
                    if (response.user?.toGuide == true) {
                        improvePersonalProfile()
                    } else {
                        loginSuccessEnd()
                    }
                }
            }, {
                BuriedErrorMsgUtils.uploadLoginErrorMsg(
                    it.errCode.toString(),
                    BuriedErrorMsgType.TYPE_ERROR_10010.desc,
                    BuriedErrorMsgUtils.printMethodPath() + "："+it.errorMsg
                )
                showToast(it.errorMsg)
            })
        }
    }

    /**
     * Text watchers keep the two buttons' enabled states in sync with the inputs, and click
     * handlers route taps by view id.
     */
    override fun initListener() {
        findViewById<XEditText>(R.id.etPhoneNumber).setOnXTextChangeListener(object :
            XEditText.OnXTextChangeListener {
            override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The email is re-read from the field on every change and kept in the email
                // property, which the code request and login later use.
                email = findViewById<XEditText>(R.id.etPhoneNumber).text.toString()
                // The code button is enabled only for a non-empty, regex-valid email while no
                // countdown runs. For example, typing a valid address mid-countdown leaves it
                // disabled until the countdown finishes.
                if (email.isNotEmpty() && RegexUtils.matcherEmail(email) && !isCountingDown
                ) {
                    findViewById<TextView>(R.id.tvGetVerificationCode).isEnabled = true
                } else {
                    findViewById<TextView>(R.id.tvGetVerificationCode).isEnabled = false
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        findViewById<XEditText>(R.id.etVerificationCode).setOnXTextChangeListener(object :
            XEditText.OnXTextChangeListener {
            override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                verificationCode = s.toString()
                // Confirm is enabled only at exactly six characters, so five or seven disable it;
                // the agreement box is checked later, in doLogin.
                findViewById<Button>(R.id.btLoginConfirm).isEnabled = verificationCode.length == 6
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // Every check change shows or hides the reading-tips bubble through checkLoginState.
        findViewById<CheckBox>(R.id.cbAgreement).setOnCheckedChangeListener { buttonView, isChecked ->
            checkLoginState()
        }

        setOnclick(findViewById<TextView>(R.id.tv_description)) {
            // Tapping the description text flips the checkbox, which in turn fires the listener
            // above.
            if (it.id == R.id.tv_description) {
                findViewById<CheckBox>(R.id.cbAgreement).isChecked =
                    findViewById<CheckBox>(R.id.cbAgreement).isChecked.not()
            }
        }

        // These four views use the no-repeat click helper, unlike the description text.
        setOnclickNoRepeat(
            findViewById<TextView>(R.id.tvUserAgreement),
            findViewById<TextView>(R.id.tvPrivacyPolicy),
            findViewById<Button>(R.id.btLoginConfirm),
            findViewById<TextView>(R.id.tvGetVerificationCode)
        ) {
            when (it.id) {
                //用户协议
                R.id.tvUserAgreement -> {
                    clickTermsUse()
                }
                //隐私政策
                R.id.tvPrivacyPolicy -> {
                    clickUserPrivacyPolicy()
                }
                //登录或注册
                R.id.btLoginConfirm -> {
                    doLogin()
                }
                //获取验证码
                R.id.tvGetVerificationCode -> {
                    // The email is validated again at click time; an invalid one only shows a
                    // toast and sends no request.
                    if (RegexUtils.matcherEmail(email)) {
                        requestLoginRegisterViewModel.getEmailVerificationCodeGetMethod(email)
                    } else {
                        showToast(getString(R.string.m_phone_login_19))
                    }
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setToolbar(
            CustomToolBarBean(
                isNeedBackImg = true,
                titleResource = ""
            )
        )
        // The checkbox drawable is given 10dp square bounds before setCompoundDrawables, which
        // uses the drawable's existing bounds.
        val drawable =
            resources.getDrawable(R.drawable.checkbox_privacy_clause_selector) as Drawable
        drawable.setBounds(0, 0, AppUtils.dp2px(10f), AppUtils.dp2px(10f))
        findViewById<CheckBox>(R.id.cbAgreement).setCompoundDrawables(drawable, null, null, null)
        findViewById<LinearLayout>(R.id.llAgreement).setVisibility(View.VISIBLE)
    }

    /**
     * The bubble is visible exactly when the agreement box is unchecked.
     */
    private fun checkLoginState() {
        findViewById<BubbleLayout>(R.id.flReadingTips).setVisibility(
            if (findViewById<CheckBox>(R.id.cbAgreement).isChecked) {
                View.GONE
            } else {
                View.VISIBLE
            }
        )
    }

    /**
     * 校验
     */
    private fun checkInput(input: String) {
        if (isRegexCheck) {
            if (!RegexUtils.matcherMobileNo(input)) {
                showToast(getString(R.string.m_phone_login_1))
                return
            }
        }
    }

    /**
     * 点击用户协议
     */
    private fun clickTermsUse() {
        // The URL and title are passed to WebActivity as "h5Url" and "title" extras; the map
        // allows a null URL.
        val hashMap = HashMap<String, String?>().apply {
            put("h5Url", ParamsUtils.get().appTermsOfUseUrl)
            put("title", getString(R.string.m_privacy_4))
        }
        startActivity(
            Intent(
                this@ChinaEmailLoginActivity,
                WebActivity::class.java
            ).putExtras(*hashMap.toList().toTypedArray())
        )
    }

    /**
     * 点击隐私政策
     */
    private fun clickUserPrivacyPolicy() {
        // Builds the same extras as clickTermsUse, but with the privacy-policy URL and title.
        val hashMap = HashMap<String, String?>().apply {
            put("h5Url", ParamsUtils.get().appPrivacyPolicyUrl)
            put("title", getString(R.string.m_privacy_6))
        }
        startActivity(
            Intent(
                this@ChinaEmailLoginActivity,
                WebActivity::class.java
            ).putExtras(*hashMap.toList().toTypedArray())
        )
    }

    /**
     * Remaining seconds shown on the code button; it is reset to 60 when a countdown ends.
     */
    private var countDown: Int = 60
    /**
     * Set for the whole countdown and read by the email watcher to keep the code button disabled.
     */
    private var isCountingDown = false
    private var email = ""
    private var verificationCode = ""

    /**
     * Without agreement, no request is sent and only the tips bubble appears.
     */
    private fun doLogin() {
        if (findViewById<CheckBox>(R.id.cbAgreement).isChecked) {
            requestLoginRegisterViewModel.emailLoginOrRegister(
                email,
                verificationCode
            )
        } else {
            checkLoginState()
        }
    }

    /**
     * 完善个人资料，当前直接走登录成功流程
     */
    private fun improvePersonalProfile() {
        loginSuccessEnd()
    }

    /**
     * Hides the keyboard and clears CacheUtil.isStartAgreement, then routes to main before calling
     * finishAllActivity.
     */
    private fun loginSuccessEnd() {
        KeyBoardUtils.hideInput(this@ChinaEmailLoginActivity)
        CacheUtil.isStartAgreement = false
        RouteUtil.toMain()
        ActivityUtils.getInstance().finishAllActivity()
    }

    /**
     * Each call launches a coroutine that shows countDown, waits one second, decrements and calls
     * itself. Starting from 60, the sixty-first call sees 0, re-enables the button with its
     * default text and resets the state.
     */
    private fun startCountDown() {
        // The coroutine runs in the activity's lifecycle scope, so it ends with this screen.
        lifecycleScope.launch {
            if (countDown <= 0) {
                // The button is re-enabled here without checking the current email against the
                // regex.
                findViewById<TextView>(R.id.tvGetVerificationCode).isEnabled = true
                findViewById<TextView>(
                    R.id.tvGetVerificationCode
                ).text = getString(R.string.m_phone_login_2)
                countDown = 60
                isCountingDown = false
            } else {
                isCountingDown = true
                findViewById<TextView>(R.id.tvGetVerificationCode).isEnabled = false
                findViewById<TextView>(R.id.tvGetVerificationCode).text =
                    getString(R.string.m_phone_login_3, countDown)
                delay(1000)
                countDown--
                startCountDown()
            }
        }
    }

    override fun onBackPressed() {
        // The keyboard is hidden after the default back handling runs.
        super.onBackPressed()
        KeyBoardUtils.hideInput(this@ChinaEmailLoginActivity)
    }

    /**
     * No intent extras are read by this screen.
     */
    override fun initIntentData() {
    }
}
