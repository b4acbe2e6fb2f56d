/*
 * Sends the verification code requests and every login variant. Each login method starts from
 * loginParams, which fills the client, channel, login type and system fields. It then adds its own
 * credentials and posts the map to the same login endpoint, while verifyLoginPhoneBinding uses its
 * own endpoint. Email login reports to loginEmailResult, while phone, one-key and third-party
 * logins share loginResult.
 */
package com.landanex.user.viewmodel.request

import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.landanex.common.base.appContext
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.ext.request
import com.landanex.common.state.ResultState
import com.landanex.common.utils.ChannelUtil
import com.landanex.user.network.ApiConstants
import com.landanex.user.network.apiService
import com.landanex.user.network.enum_.LoginOrRegisterType
import com.landanex.user.network.request.LoginRequest
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * 登录/注册请求：验证码、手机号/邮箱/一键/微信登录
 */
class RequestLoginRegisterViewModel : BaseViewModel() {

    val smsVerificationCodeResult = MutableLiveData<ResultState<Any?>>()
    val emailVerificationCodeResult = MutableLiveData<ResultState<Any?>>()
    val loginResult = MutableLiveData<ResultState<LoginRequest>>()
    val loginEmailResult = MutableLiveData<ResultState<LoginRequest>>()
    val verifyLoginPhoneBindingResult = MutableLiveData<ResultState<LoginRequest>>()

    /**
     * 获取短信验证码
     */
    fun getSmsVerificationCode(phoneNumber: String) {
        request({ suspendCoroutineUninterceptedOrReturn { apiService.getSmsVerificationCode(phoneNumber, it) } }, smsVerificationCodeResult, true)
    }

    /**
     * 获取邮箱验证码
     */
    fun getEmailVerificationCodeGetMethod(email: String) {
        request({ suspendCoroutineUninterceptedOrReturn { apiService.getEmailCodeGET(email, it) } }, emailVerificationCodeResult, true)
    }

    /**
     * 手机号 + 验证码登录（未注册自动注册）
     */
    fun loginOrRegister(phoneNumber: String, code: String) {
        // The login type comes from LoginOrRegisterType here. Phone and email logins use the same
        // username and code keys.
        val params = loginParams(LoginOrRegisterType.LOGIN_SMS.key)
        params["username"] = phoneNumber
        params["code"] = code
        request({ suspendCoroutineUninterceptedOrReturn { apiService.login(params, it) } }, loginResult, true)
    }

    /**
     * 第三方账号绑定手机号并登录
     */
    fun otherLoginOrRegister(phoneNumber: String, code: String, openid: String, type: Int) {
        // type is taken from the caller, not from LoginOrRegisterType, so the caller chooses which
        // third-party login is meant.
        val params = loginParams(type)
        params["username"] = phoneNumber
        params["code"] = code
        // openid is added on top of the phone number and code fields.
        params["openid"] = openid
        request({ suspendCoroutineUninterceptedOrReturn { apiService.login(params, it) } }, loginResult, true)
    }

    /**
     * 本机号码一键登录
     */
    fun oneKeyLoginOrRegister(token: String) {
        val params = loginParams(LoginOrRegisterType.LOGIN_ONE_KEY.key)
        // The one-key token takes the place of username and code, so those keys are absent from
        // this map.
        params["token"] = token
        request({ suspendCoroutineUninterceptedOrReturn { apiService.login(params, it) } }, loginResult, true)
    }

    /**
     * 第三方账号是否已绑定手机号：已绑定直接登录
     */
    fun verifyLoginPhoneBinding(openid: String?, type: Int) {
        val params = loginParams(type)
        // A null openid is sent as an empty string, so the key is always present.
        params["openid"] = openid ?: ""
        request({ suspendCoroutineUninterceptedOrReturn { apiService.verifyLoginPhoneBinding(params, it) } }, verifyLoginPhoneBindingResult, true)
    }

    /**
     * 邮箱 + 验证码登录（未注册自动注册）
     */
    fun emailLoginOrRegister(email: String, code: String) {
        val params = loginParams(LoginOrRegisterType.LOGIN_EMAIL.key)
        params["username"] = email
        params["code"] = code
        request({ suspendCoroutineUninterceptedOrReturn { apiService.login(params, it) } }, loginEmailResult, true)
    }

    /**
     * Returns a new map on each call, so one login's keys never carry over into the next.
     */
    private fun loginParams(type: Int): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        params["client_id"] = ApiConstants.CLIENT_ID
        params["client_secret"] = ApiConstants.CLIENT_SECRET
        params["grant_type"] = "password"
        params["scope"] = "app"//授权范围
        // The channel number is read from the app context on each call.
        params["channel"] = ChannelUtil.getChannelIntNum(appContext) //渠道ID
        params["type"] = type // 登录类型
        // The operating system is sent as the fixed value 0, next to the release version string
        // from Build.VERSION.
        params["clientSystem"] = 0 //客户端操作系统
        params["clientSystemVersion"] = Build.VERSION.RELEASE //客户端操作系统版本
        return params
    }
}
