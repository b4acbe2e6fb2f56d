/*
 * Shows the login entry screen and runs two sign-in paths: carrier one-key login through
 * PhoneNumberAuthHelper, and WeChat login through the Umeng share API. onCreate starts an
 * environment check whose callback sets sdkAvailable and may prefetch the number. The one-key
 * button then opens the auth page and sends the returned token to RequestLoginRegisterViewModel,
 * whose loginResult observer stores the session and routes to the main screen. WeChat
 * authorization arrives in onComplete, which sends the openid for a binding check. That result
 * either logs the user in the same way or hands the WeChat profile to NewLoginActivity.
 */
package com.landanex.user.activity

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.PreLoginResultListener
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import com.landanex.business.activity.WebActivity
import com.landanex.business.bean.CommThirdPartyUserBean
import com.landanex.business.jpush.TagAliasOperatorHelper
import com.landanex.business.utils.AppVersionUpdateUtil
import com.landanex.business.utils.DataAcquisitionUtil
import com.landanex.business.utils.InitAppConfigUtils
import com.landanex.business.utils.UmengShareUtils
import com.landanex.common.aroute.RouteUtil
import com.landanex.common.base.activity.BaseActivity
import com.landanex.common.base.appContext
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.bean.BluetoothConfigManageBean
import com.landanex.common.bean.OperationConfig
import com.landanex.common.bean.ParamsBean
import com.landanex.common.bean.enums.ChannelType
import com.landanex.common.ext.parseState
import com.landanex.common.ext.setOnclick
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.ActivityUtils
import com.landanex.common.utils.AuthInfoUtils
import com.landanex.common.utils.CacheUtil
import com.landanex.common.utils.ChannelUtil
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.ParamsUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.utils.UserInfoUtils
import com.landanex.common.utils.activitymessenger.putExtras
import com.landanex.common.utils.activitymessenger.startActivity
import com.landanex.device.gather.enums.BuriedErrorMsgType
import com.landanex.device.gather.util.BuriedErrorMsgUtils
import com.landanex.user.R
import com.landanex.user.config.BaseUIConfig
import com.landanex.user.databinding.ActivityLoginSplashBinding
import com.landanex.user.network.enum_.LoginOrRegisterType
import com.landanex.user.viewmodel.request.RequestLoginRegisterViewModel
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.activity_one_key_login.*

/**
 * 一键登录
 */
@Route(path = "/user/oneKeyLogin")
class OneKeyLoginActivity : BaseActivity<BaseViewModel, ActivityLoginSplashBinding>(), UMAuthListener {
    // Created in sdkInit from onCreate; every later use goes through ?. so calls made before that
    // are skipped.
    private var mPhoneNumberAuthHelper: PhoneNumberAuthHelper? = null
    // Serves both one-key token login and the WeChat binding check; its two LiveData results are
    // observed in createObserver.
    private val requestLoginRegisterViewModel: RequestLoginRegisterViewModel by viewModels()
    // Replaced by a new listener on every getLoginToken call; the helper's listener is set to null
    // after login success, token failure and onDestroy.
    private var mTokenResultListener: TokenResultListener? = null
    // Built in onCreate from the helper; configAuthPage is applied before each token request and
    // onResume is called after an uploaded token failure.
    private var mUIConfig: BaseUIConfig? = null
    private val TAG = "LoginSplashActivity"
    // Filled in onComplete from WeChat data; it stays null if the user picks other-phone login
    // before any WeChat authorization, so NewLoginActivity then gets a null entity.
    private var thirdPartyUserBean: CommThirdPartyUserBean? = null
    // Passed to sdkInit from onCreate as the auth SDK info.
    val AUTH_SECRET =
        "YOUR_AUTH_SECRET"

    //是否有一键登录权限
    private var sdkAvailable = true

    //一键登录环境检查回调
    private var mCheckListener: TokenResultListener? = null
    // True when WeChat already had an authorization at tap time; onComplete uses it to tell the
    // deleteOauth callback apart from the login callback.
    private var isAuthorize = false

    // Shows the reading tip only while the agreement box is unchecked; runs on each checkbox
    // change and when WeChat login is tapped without consent.
    private fun checkLoginState() {
        if (!cbAgreement.isChecked) {
            flReadingTips.visibility = View.VISIBLE
        } else {
            flReadingTips.visibility = View.GONE
        }
    }

    override fun createObserver() {
        // Receives the result of oneKeyLoginOrRegister; the auth page loading is hidden first, so
        // it is dismissed on both outcomes.
        requestLoginRegisterViewModel.loginResult.observe(this) { resultState ->
            mPhoneNumberAuthHelper?.hideLoginLoading()
            parseState(resultState, {
                val mLoginData = it
                mLoginData?.run {
                    //登录成功，移除一键登录监听
                    mPhoneNumberAuthHelper?.setAuthListener(null)
                    DataAcquisitionUtil.instance.clickUserLoginSuccessEvent()
                    TagAliasOperatorHelper.getInstance().setJpushAlias(appContext, user.phoneNumber, false)
                    AuthInfoUtils.get().authInfo = auth
                    UserInfoUtils.get().setUserInfo(user)
                    DataAcquisitionUtil.instance.setUserIdEvent(user.pkId)
                    // improvePersonalProfile only calls loginSuccessEnd, so both branches end the
                    // same way.
                    if (user != null && user.toGuide){
                        //去设置
                        improvePersonalProfile()
                    }else{
                        //正常登录
                        loginSuccessEnd()
                    }
                }
            }, {
                mPhoneNumberAuthHelper?.hideLoginLoading()
                showToast(it.errorMsg)
            })
        }

        // Result of the WeChat openid binding check started in onComplete; the session is stored
        // as in loginResult, but the auth page is not touched.
        requestLoginRegisterViewModel.verifyLoginPhoneBindingResult.observe(this){ resultState ->
            parseState(resultState, {
                val mLoginData = it
                // The run block ends in Unit, which is never null, so the elvis fallback to
                // doThirdPartyLogin fires only when the success payload itself is null.
                mLoginData?.run {
                    DataAcquisitionUtil.instance.clickUserLoginSuccessEvent()
                    TagAliasOperatorHelper.getInstance().setJpushAlias(appContext, user.phoneNumber, false)
                    AuthInfoUtils.get().authInfo = auth
                    UserInfoUtils.get().setUserInfo(user)
                    DataAcquisitionUtil.instance.setUserIdEvent(user.pkId)
                    if (user != null && user.toGuide){
                        //去设置
                        improvePersonalProfile()
                    }else{
                        //正常登录
                        loginSuccessEnd()
                    }
                } ?: doThirdPartyLogin()
            }, {
                // Error code 20001 goes to the WeChat registration path with the collected profile
                // instead of a toast; any other code only shows its message.
                if(it.errCode == 20001){
                    doThirdPartyLogin()
                }else{
                    showToast(it.errorMsg)
                }
            })
        }
    }

    // The auth page is closed before the network call; the outcome arrives in the loginResult
    // observer.
    fun getResultWithToken(token: String) {
        mPhoneNumberAuthHelper?.quitLoginPage()
        requestLoginRegisterViewModel.oneKeyLoginOrRegister(token)
    }

    override fun initImmersionBar() {
        //状态栏透明和间距处理
        ImmersionBar.with(this).titleBar(R.id.toolbar).fitsSystemWindows(false).navigationBarColor(R.color.white)
            .statusBarDarkFont(true, 0.2f).navigationBarDarkIcon(true).init()
    }

    override fun initListener() {
        // All listed views share one handler that branches on view id; tv_description is wired
        // separately with plain setOnclick.
        setOnclickNoRepeat(
            bt_one_key_login, bt_email_login, tv_other_phone_login, ivWechatLogin, tvUserAgreement, tvPrivacyPolicy, tv_email_login
        ) {

            if (it.id == R.id.bt_one_key_login) {
                // A config load is requested before each login path except bt_email_login.
                initAppConfig()
                // sdkAvailable starts true and turns false only when the environment check fails,
                // so a tap before that callback still makes the token request.
                if (sdkAvailable) {
                    getLoginToken(5000)
                } else {
                    showToast(ResourceUtils.getString(R.string.m_one_key_login_3))
                }
            }else if (it.id == R.id.tv_other_phone_login){
                initAppConfig()
                // Passes thirdPartyUserBean, which is null unless an earlier WeChat authorization
                // filled it.
                startActivity<NewLoginActivity>("type" to NewLoginActivity.OTHER_MOBILE_PHONES_LOGIN_TYPE,"entity" to thirdPartyUserBean)
            }else if (it.id == R.id.bt_email_login){
                showActivity(EmailLoginActivity::class.java)
            }else if (it.id == R.id.tvUserAgreement){
                //用户政策
                clickTermsUse()
            }else if (it.id == R.id.tvPrivacyPolicy){
                //用户隐私
                clickUserPrivacyPolicy()
            }else if (it.id == R.id.ivWechatLogin){
                //微信登录
                initAppConfig()
                clickWechatLogin()
            }else if (it.id == R.id.tv_email_login){
                //邮箱登录
                initAppConfig()
                startActivity<ChinaEmailLoginActivity>()
            }
        }
        setOnclick(tv_description){
            if (it.id == R.id.tv_description){
                // Tapping the description toggles the checkbox, which fires the change listener
                // below and updates the reading tip.
                cbAgreement.isChecked = !cbAgreement.isChecked
            }
        }

        cbAgreement.setOnCheckedChangeListener { buttonView, isChecked ->
            checkLoginState()
        }
    }

    //app配置信息
    private fun initAppConfig(){
        // Every callback is empty, so the load results are not acted on in this screen.
        InitAppConfigUtils.setListener(object : InitAppConfigUtils.InitAppConfigListener{
            override fun loadParamsSuccess(bean: ParamsBean) {}

            override fun loadParamsFail(code: Int, msg: String?) {}

            override fun loadOperationConfigSuccess(bean: OperationConfig) {}

            override fun loadOperationConfigFail(code: Int, msg: String?) {}

            override fun loadBluetoothConfigsListSuccess(bean: BluetoothConfigManageBean) {}

            override fun loadBluetoothConfigsListFail(code: Int, msg: String?) {}

        }).initAppConfig()
    }

    private fun clickTermsUse() {
        startActivity<WebActivity>(
            "h5Url" to ParamsUtils.get().appTermsOfUseUrl,
            "title" to getString(R.string.m_privacy_4)
        )
    }

    private fun clickUserPrivacyPolicy() {
        startActivity<WebActivity>(
            "h5Url" to ParamsUtils.get().appPrivacyPolicyUrl,
            "title" to getString(R.string.m_privacy_6)
        )
    }

    private fun clickWechatLogin() {
        // Without consent the WeChat flow does not start; only the reading tip is shown.
        if (cbAgreement.isChecked) {
            if (UmengShareUtils.isInstall(this@OneKeyLoginActivity, SHARE_MEDIA.WEIXIN)) {
                isAuthorize = UmengShareUtils.getIsWeChatAuthorize(this@OneKeyLoginActivity, SHARE_MEDIA.WEIXIN)
                if (isAuthorize) {
                    // An existing authorization is removed first; its completion comes back
                    // through onComplete, which then starts a fresh login.
                    UmengShareUtils.deleteOauth(this@OneKeyLoginActivity, SHARE_MEDIA.WEIXIN, this)
                } else {
                    UmengShareUtils.umengLogin(this, SHARE_MEDIA.WEIXIN, this)
                }
            } else {
                // Shown when WeChat is not installed.
                showToast(getString(com.landanex.user.R.string.c_operating_28))
            }
        } else {
            checkLoginState()
        }
    }

    // Opens NewLoginActivity in WeChat mode with the profile from onComplete; called when the
    // binding check returns no user or error 20001.
    fun doThirdPartyLogin() {
        startActivity<NewLoginActivity>("type" to NewLoginActivity.WECHAT_LOGIN_TYPE,"entity" to thirdPartyUserBean)
    }

    // Sets up the auth page and a fresh token listener, then requests the token; the helper must
    // already exist from sdkInit, or every step is skipped.
    private fun getLoginToken(timeout: Int) {
        mUIConfig?.configAuthPage()
        mTokenResultListener = object : TokenResultListener {
            override fun onTokenSuccess(result: String) {
                try {
                    CommonLogUtil.d("onTokenSuccess: 获取token")
                    // One listener receives each result for this request, so the code is checked
                    // rather than assuming a token is present.
                    val tokenRet = TokenRet.fromJson(result)


                    // These two code checks are independent. Every result other than 600001 and
                    // 600000 is uploaded here before the token branch below runs.
                    if ("600001" == tokenRet.code) {
                        CommonLogUtil.d("唤起授权页成功：$result")
                    } else if ("600000" != tokenRet.code) {
                        CommonLogUtil.d("唤起授权页失败：${tokenRet.code}")
                        BuriedErrorMsgUtils.uploadOneKeyLoginErrorMsg(
                            "600002",
                            "唤起授权页失败",
                            BuriedErrorMsgUtils.printMethodPath() + "：" + "唤起授权页失败：" + result
                        )
                    }

                    // Only code 600000 leads to a login. For example, a 600001 result is only
                    // logged, and the page stays open for the next callback.
                    if ("600000" == tokenRet.code) {
                        //成功拿到token，用token登录
                        CommonLogUtil.d("获取token成功")
                        // A 600000 result without a token shows the same toast as an SDK failure
                        // and makes no server call.
                        if (StringUtils.isNotEmpty(tokenRet.token)) {
                            getResultWithToken(tokenRet.token!!)
                        } else {
                            showToast(getString(R.string.m_one_key_login_3))
                        }

                    }
                } catch (e: Exception) {
                    // Parse or callback errors are only printed; no toast is shown.
                    e.printStackTrace()
                }
            }

            override fun onTokenFailed(result: String) {
                try {
                    val tokenRet = TokenRet.fromJson(result)
                    // Code 700000 skips the upload, the toast and onResume, but the page is still
                    // closed and the listener cleared below.
                    if ("700000" != tokenRet?.code) {
                        BuriedErrorMsgUtils.uploadOneKeyLoginErrorMsg(
                            tokenRet?.code ?: "",
                            "获取token失败",
                            BuriedErrorMsgUtils.printMethodPath() + "：" + "获取token失败：" + result
                        )
                        showToast(getString(R.string.m_one_key_login_3))
                        mUIConfig?.onResume()
                    }


                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Runs after every failure, including 700000 and parse errors, so the next attempt
                // relies on getLoginToken registering a new listener.
                mPhoneNumberAuthHelper?.quitLoginPage()
                mPhoneNumberAuthHelper?.setAuthListener(null)
            }

        }
        mPhoneNumberAuthHelper?.setAuthListener(mTokenResultListener)
        //调用获取token接口
        mPhoneNumberAuthHelper?.getLoginToken(this, timeout)
    }

    fun improvePersonalProfile() {
       loginSuccessEnd()
    }

    // Shared end of both login paths; main is opened through the router before all activities
    // tracked by ActivityUtils are finished.
    fun loginSuccessEnd() {
        CacheUtil.isStartAgreement = false//不启动用户第一次弹出协议弹窗
        RouteUtil.toMain()
        ActivityUtils.getInstance().finishAllActivity()
    }
    /**
     * 预取号，加速授权页唤起
     */
    fun accelerateLoginPage(timeout: Int) {
        // Called only from the environment check when it returns 600024; both outcomes are only
        // logged, so a failed prefetch does not block getLoginToken.
        mPhoneNumberAuthHelper?.accelerateLoginPage(
            timeout,
            object : PreLoginResultListener {
                override fun onTokenSuccess(vendor: String) {
                    CommonLogUtil.d("预取号成功: $vendor")
                }

                override fun onTokenFailed(vendor: String, ret: String) {
                    CommonLogUtil.d("预取号失败：, $ret")
                }
            })

    }

    override fun initView(savedInstanceState: Bundle?) {
        // The channel number decides which login block is visible; only the China block's
        // agreement links are underlined here.
        if (ChannelUtil.getChannelIntNum(this@OneKeyLoginActivity) == ChannelType.OVERSEAS.key) {
            //海外渠道号
            ll_zh_splash.visibility = View.GONE
            ll_ovrseas_splash.visibility = View.VISIBLE
        } else {
            //中国渠道用户
            ll_zh_splash.visibility = View.VISIBLE
            ll_ovrseas_splash.visibility = View.GONE

            //登录页面用户协议和隐私政策
            tvUserAgreement.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            tvUserAgreement.paint.isAntiAlias = true
            tvPrivacyPolicy.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            tvPrivacyPolicy.paint.isAntiAlias = true
        }

        //检查更新
        AppVersionUpdateUtil.checkVersionUpdates(this)

    }


    override fun layoutId(): Int = R.layout.activity_one_key_login
    // Closes the auth page and drops the listener, so the helper no longer calls back into this
    // destroyed activity.
    override fun onDestroy() {
        super.onDestroy()
        mPhoneNumberAuthHelper?.quitLoginPage()
        mPhoneNumberAuthHelper?.setAuthListener(null)
    }

    override fun onStart(platform: SHARE_MEDIA?) {

    }

    // Called for both deleteOauth and login completions. While isAuthorize is true this is the
    // deleteOauth completion: the flag is re-read, a login is started and the call returns without
    // reading data.
    override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: Map<String, String>?) {
        if (isAuthorize) {
            isAuthorize = UmengShareUtils.getIsWeChatAuthorize(this, SHARE_MEDIA.WEIXIN)
            UmengShareUtils.umengLogin(this, SHARE_MEDIA.WEIXIN, this)
            return
        }

        // Reads the keys openid, name and profile_image_url; the openid goes to
        // verifyLoginPhoneBinding, whose result is handled in createObserver.
        if (data != null) {

            thirdPartyUserBean = CommThirdPartyUserBean()
            //参考微信返回参数
            thirdPartyUserBean!!.openid = data["openid"]
            thirdPartyUserBean!!.nickname = data["name"]
            thirdPartyUserBean!!.headimgurl = data["profile_image_url"]

            val  openid = thirdPartyUserBean!!.openid
            requestLoginRegisterViewModel.verifyLoginPhoneBinding(openid, LoginOrRegisterType.LOGIN_WEIXIN.key)
        }
    }

    // Only errors carrying a throwable are uploaded, under TYPE_ERROR_1001; nothing is shown to
    // the user.
    override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) {
        if (t != null) {
            val type = BuriedErrorMsgType.TYPE_ERROR_1001
            BuriedErrorMsgUtils.uploadWeChatLoginErrorMsg(type.type, type.desc, BuriedErrorMsgUtils.printMethodPath() + "：" + t.message)
        }

    }

    // Cancelling WeChat authorization leaves the screen unchanged.
    override fun onCancel(platform: SHARE_MEDIA?, action: Int) {

    }


    // sdkInit must run before BaseUIConfig.init, because init receives mPhoneNumberAuthHelper,
    // which stays null until sdkInit assigns it.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sdkInit(AUTH_SECRET)
        mUIConfig = BaseUIConfig.init(this, mPhoneNumberAuthHelper)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        /**
         * 友盟联合登录需添加回调才能正常执行登录流程
         */
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode,data)


    }


    /**
     * 一键登录预判断
     */
    fun sdkInit(secret: String?) {
        // Listener for the environment check: any success marks one-key login as usable, and the
        // 600024 result also prefetches the number. Failure makes the one-key button show a toast
        // instead of requesting a token.
        mCheckListener = object : TokenResultListener {
            override fun onTokenSuccess(s: String) {
                try {
                    CommonLogUtil.d("onTokenSuccess：$s")

                    // Set before parsing, so a parse error still leaves one-key login enabled.
                    sdkAvailable = true
                    val tokenRet = TokenRet.fromJson(s)
                    if ("600024" == tokenRet.code) {
                        accelerateLoginPage(5000)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onTokenFailed(s: String) {

                sdkAvailable = false
                CommonLogUtil.d("onTokenFailed：$s")
            }
        }
        // The check listener is registered when the instance is obtained, so checkEnvAvailable
        // below reports to it; getLoginToken later swaps in mTokenResultListener through
        // setAuthListener.
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(this, mCheckListener)
        // Each comparison is between fixed literals, so false is always passed and SDK logging
        // stays off.
        mPhoneNumberAuthHelper?.reporter?.setLoggerEnable("onPrd" == "onDev" || "onPrd" == "onTest")
        mPhoneNumberAuthHelper?.setAuthSDKInfo(secret)
        mPhoneNumberAuthHelper?.checkEnvAvailable(PhoneNumberAuthHelper.SERVICE_TYPE_LOGIN)
    }

}
