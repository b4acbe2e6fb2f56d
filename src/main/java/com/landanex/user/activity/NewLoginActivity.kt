/*
 * Runs a sign-in screen that uses a phone number and an SMS code, in one of two modes taken from
 * the "type" extra. The default mode is a phone login that needs the agreement checkbox ticked;
 * the other is a WeChat binding flow that sends the openid from the "entity" extra. Text listeners
 * copy the two fields into phone and verificationCode and enable the send-code and confirm
 * buttons. Clicks go to doLogin or to the code request on the request view model. createObserver
 * handles both results: a sent code starts a 60-second countdown, a successful login stores auth
 * and user data and opens the main screen, and either error is uploaded and shown as a toast.
 */
package com.landanex.user.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.landanex.business.activity.WebActivity
import com.landanex.business.bean.CommThirdPartyUserBean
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
import com.landanex.common.utils.StringUtils
import com.landanex.common.utils.UserInfoUtils
import com.landanex.common.utils.activitymessenger.extraAct
import com.landanex.common.utils.activitymessenger.putExtras
import com.landanex.common.widget.XEditText
import com.landanex.device.gather.enums.BuriedErrorMsgType
import com.landanex.device.gather.util.BuriedErrorMsgUtils
import com.landanex.user.R
import com.landanex.user.databinding.ActivityNewLoginBinding
import com.landanex.user.network.enum_.LoginOrRegisterType
import com.landanex.user.util.AppUtils
import com.landanex.user.viewmodel.request.RequestLoginRegisterViewModel
import com.landanex.user.viewmodel.state.LoginRegisterViewModel
import kotlinx.android.synthetic.main.activity_new_login.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 登录页
 */
class NewLoginActivity : TopBarBaseActivity<LoginRegisterViewModel, ActivityNewLoginBinding>() {
    private val TAG = "NewLoginActivity"
    private val requestLoginRegisterViewModel: RequestLoginRegisterViewModel by viewModels()
    private var thirdPartyUserBean: CommThirdPartyUserBean? = null
    /**
     * Only read by checkInput; while false, the format toast shown on reaching 11 digits is
     * skipped.
     */
    private var isRegexCheck: Boolean = true
    /**
     * Seconds left before another code may be requested; startCountDown lowers it once per second
     * and puts it back to 60 when it reaches 0.
     */
    private var countDown = 60
    /**
     * True while the countdown runs, so typing an 11-digit number during it does not re-enable the
     * send button.
     */
    private var isCountingDown = false
    /**
     * Kept in step with the phone field by its listener; both the code request and doLogin read it
     * rather than the view.
     */
    private var phone = ""
    private var verificationCode = ""
    /**
     * Read from the "type" extra, falling back to the phone-login mode (0) when the extra is
     * absent.
     */
    private var entryMode: Int by extraAct("type", OTHER_MOBILE_PHONES_LOGIN_TYPE)

    companion object {
        /**
         * 其他手机号登录
         */
        val OTHER_MOBILE_PHONES_LOGIN_TYPE = 0

        /**
         * 微信登录
         */
        val WECHAT_LOGIN_TYPE = 1
    }

    override fun layoutId() = R.layout.activity_new_login

    override fun createObserver() {
        requestLoginRegisterViewModel.run {
            loginResult.observe(this@NewLoginActivity) {
                // parseState sends the result to the first lambda on success and to the second on
                // failure.
                parseState(it, { loginBean ->
                    loginBean?.let {
                        DataAcquisitionUtil.instance.clickUserLoginSuccessEvent()
                        // The push alias is the user's phone number, set before the auth and user
                        // info are saved.
                        TagAliasOperatorHelper.getInstance()
                            .setJpushAlias(appContext, it.user.phoneNumber, false)
                        AuthInfoUtils.get().setAuthInfo(it.auth)
                        UserInfoUtils.get().setUserInfo(it.user)
                        DataAcquisitionUtil.instance.setUserIdEvent(it.user.pkId)
                        // Both branches end in loginSuccessEnd, because improvePersonalProfile
                        // only calls it.
                        if (it.user!=null&&it.user.toGuide) {
                            //完善个人信息
                            improvePersonalProfile()
                        } else {
                            loginSuccessEnd()
                        }

                    }
                }, { error ->
                    BuriedErrorMsgUtils.uploadLoginErrorMsg(
                        error.errCode.toString(),
                        BuriedErrorMsgType.TYPE_ERROR_10010.desc,
                        "${BuriedErrorMsgUtils.printMethodPath()}：${error.errorMsg}"
                    )
                    // The error is uploaded with login error type 10010 before the message is
                    // shown, so failed logins are recorded even if the toast is missed.
                    showToast(error.errorMsg)
                })
            }

            smsVerificationCodeResult.observe(this@NewLoginActivity) {
                parseState(it, {
                    showToast(ResourceUtils.getString(R.string.m_vcode_9))
                    // Focus and keyboard are delayed 500 ms after the toast; the code field is
                    // then focused so the user can type the SMS code at once.
                    etVerificationCode.postDelayed({
                        etVerificationCode.requestFocus()
                        KeyBoardUtils.openKeybord(
                            etVerificationCode,
                            this@NewLoginActivity
                        )
                    }, 500)
                    // The countdown starts only after the code is sent, so a failed request leaves
                    // the send button enabled for a retry.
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
        }
    }

    override fun initIntentData() {
        // May stay null; doLogin checks it and its openid before using the WeChat path.
        thirdPartyUserBean = intent.getParcelableExtra("entity")
    }

    override fun initView(savedInstanceState: Bundle?) {
        setToolbar(
            CustomToolBarBean(titleResource = "", isNeedBackImg = true)
        )
        val drawable = resources.getDrawable(R.drawable.checkbox_privacy_clause_selector)
        /// / 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, AppUtils.dp2px(10f), AppUtils.dp2px(10f))
        // setCompoundDrawables uses the drawable's existing bounds, which is why the 10dp bounds
        // must be set first.
        cbAgreement.setCompoundDrawables(drawable, null, null, null)
        // WeChat mode hides the agreement row, and doLogin does not look at the checkbox on that
        // path.
        if (entryMode == WECHAT_LOGIN_TYPE) {
            tvTitle.text = getString(R.string.m_phone_login_14)
            tvTips.text = getString(R.string.m_phone_login_15)
            btLoginConfirm.text = getString(R.string.m_phone_login_16)
            llAgreement.visibility = View.GONE
        } else {
            tvTitle.text = getString(R.string.m_phone_login_4)
            tvTips.text = getString(R.string.m_phone_login_5)
            btLoginConfirm.text = getString(R.string.m_phone_login_8)
            llAgreement.visibility = View.VISIBLE
        }
    }

    override fun initListener() {
        etPhoneNumber.setOnXTextChangeListener(object : XEditText.OnXTextChangeListener {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                phone = etPhoneNumber.text.toString()
                // The send button is enabled only at exactly 11 characters; for example, 10 digits
                // keeps it disabled, the 11th enables it unless a countdown is running, and a 12th
                // disables it again.
                if (phone.length == 11) {
                    tvGetVerificationCode.isEnabled = !isCountingDown
                    // Format is checked only at 11 characters, so a bad number gets one toast at
                    // that point instead of one per keystroke.
                    checkInput(phone)
                } else {
                    tvGetVerificationCode.isEnabled = false
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {}

        })

        etVerificationCode.setOnXTextChangeListener(object : XEditText.OnXTextChangeListener {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                verificationCode = s.toString()
                // Only the length is checked here: any 6 characters enable confirm, and any other
                // length disables it.
                btLoginConfirm.isEnabled = verificationCode.length == 6
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {}

        })
        // Unticking shows the reading tips and ticking hides them, whichever way the change was
        // made.
        cbAgreement.setOnCheckedChangeListener { _, _ ->
            checkLoginState()
        }
        setOnclick(tv_description) {
            if (it.id == R.id.tv_description) {
                // Toggling the checkbox here also fires the change listener above, so the tips
                // update too.
                cbAgreement.isChecked = !cbAgreement.isChecked
            }
        }
        // These four views share one handler that ignores rapid repeat taps, which stops duplicate
        // code requests or login calls.
        setOnclickNoRepeat(tvUserAgreement, tvPrivacyPolicy, btLoginConfirm, tvGetVerificationCode) {
            when (it.id) {
                R.id.tvUserAgreement -> {
                    clickTermsUse()
                }
                R.id.tvPrivacyPolicy -> {
                    clickUserPrivacyPolicy()
                }
                R.id.btLoginConfirm -> {
                    doLogin()
                }
                R.id.tvGetVerificationCode -> {
                    // The number is checked against the mobile pattern again at click time,
                    // because the button is enabled by length alone.
                    if (RegexUtils.matcherMobileNo(phone)) {
                        requestLoginRegisterViewModel.getSmsVerificationCode(phone)
                    } else {
                        showToast(getString(R.string.m_phone_login_1))
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The keyboard is hidden after super.onBackPressed returns.
        KeyBoardUtils.hideInput(this)
    }

    /**
     * 处理登录点击事件
     */
    private fun doLogin() {
        // An invalid number gets a toast and nothing is sent. In WeChat mode with a non-empty
        // openid the bind call is made, and without one the user gets a toast. In phone mode the
        // login is sent only if the agreement is ticked; otherwise the reading tips are shown.
        if (RegexUtils.matcherMobileNo(phone)) {
            if (entryMode == WECHAT_LOGIN_TYPE && thirdPartyUserBean != null && StringUtils.isNotEmpty(
                    thirdPartyUserBean!!.openid
                )
            ) {
                requestLoginRegisterViewModel.otherLoginOrRegister(
                    phone,
                    verificationCode,
                    thirdPartyUserBean?.openid.toString(),
                    LoginOrRegisterType.LOGIN_WEIXIN.key
                )
            } else {
                if (entryMode == WECHAT_LOGIN_TYPE) {
                    showToast(getString(R.string.m_one_key_login_10))
                } else {
                    if (cbAgreement.isChecked) {
                        requestLoginRegisterViewModel.loginOrRegister(
                            phone,
                            verificationCode
                        )
                    } else {
                        // The box is unticked on this path, so this call shows the reading tips
                        // rather than sending the request.
                        checkLoginState()
                    }
                }
            }
        } else {
            showToast(getString(R.string.m_phone_login_1))
        }
    }

    /**
     * 完善个人信息
     */
    private fun improvePersonalProfile() {
        loginSuccessEnd()
    }


    /**
     * 登录成功
     */
    private fun loginSuccessEnd() {
        // Hides the keyboard, clears the start-agreement flag, opens the main screen, and then
        // finishes the activities tracked by ActivityUtils.
        KeyBoardUtils.hideInput(this)
        CacheUtil.isStartAgreement = false
        RouteUtil.toMain()
        ActivityUtils.getInstance().finishAllActivity()
    }

    /**
     * 判断输入的手机号码是否符合规则
     *
     * @param s
     */
    private fun checkInput(s: String) {
        // Returns before the regex check when isRegexCheck is false.
        if (!isRegexCheck) {
            return
        }
        if (!RegexUtils.matcherMobileNo(s)) {
            showToast(getString(R.string.m_phone_login_1))
        }
    }

    /**
     * 点击用户协议动作
     */
    private fun clickTermsUse() {
        // Opens WebActivity with the terms URL from ParamsUtils under "h5Url" and a page title
        // under "title"; clickUserPrivacyPolicy does the same with the privacy URL.
        startActivity(
            Intent(this, WebActivity::class.java).putExtras(
                "h5Url" to ParamsUtils.get().getAppTermsOfUseUrl(),
                "title" to getString(R.string.m_privacy_4)
            )
        )
    }

    /**
     * 点击用户隐私条例动作
     */
    private fun clickUserPrivacyPolicy() {
        startActivity(
            Intent(this, WebActivity::class.java).putExtras(
                "h5Url" to ParamsUtils.get().getAppPrivacyPolicyUrl(),
                "title" to getString(R.string.m_privacy_6)
            )
        )
    }

    /**
     * 检查登录的状态
     */
    private fun checkLoginState() {
        // The tips are visible exactly when the agreement is unticked.
        flReadingTips.visibility = if (!cbAgreement.isChecked) View.VISIBLE else View.GONE
    }


    /**
     * 开始验证码倒计时
     */
    private fun startCountDown() {
        // Each tick launches a fresh coroutine in the activity's lifecycle scope that waits 1 s, decrements
        // and calls this method again, so the label runs 60, 59 … 1 and the button re-enables when
        // the count reaches 0. The counter is then reset to 60 for the next request.
        lifecycleScope.launch {
            if (countDown <= 0) {
                tvGetVerificationCode.isEnabled = true
                tvGetVerificationCode.text = getString(R.string.m_phone_login_2)
                // Resetting to 60 here is what lets the next successful code request run a full
                // countdown.
                countDown = 60
                isCountingDown = false
            } else {
                // The button stays disabled through every tick, so the send click cannot start a
                // second countdown on top of this one.
                isCountingDown = true
                tvGetVerificationCode.isEnabled = false
                tvGetVerificationCode.text =
                    getString(R.string.m_phone_login_3, countDown)
                // The delay runs in lifecycleScope, so if the activity is destroyed mid-wait the
                // chain stops and no further ticks touch the views.
                delay(1000)
                countDown -= 1
                startCountDown()
            }
        }
    }
}
