/*
 * Holds the splash screen's network calls: an update check, an advertisement fetch and a token
 * request. Each method builds its parameters and hands the API call and one LiveData to the shared
 * request helper. Screens observe appCheckRelease, advertisementResult or refreshTokenResult to
 * get each call's ResultState.
 */
package com.landanex.main.viewmodel.request

import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.landanex.business.bean.VersionUpdateBean
import com.landanex.common.base.appContext
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.ext.request
import com.landanex.common.state.ResultState
import com.landanex.common.utils.ChannelUtil
import com.landanex.main.bean.AdvertisementBean
import com.landanex.main.network.apiService
import com.landanex.main.network.enum_.LoginType
import com.landanex.main.network.request.LoginRequest
import java.util.HashMap

class SplashViewModel : BaseViewModel() {

    val appCheckRelease = MutableLiveData<ResultState<VersionUpdateBean>>()
    var advertisementResult: MutableLiveData<ResultState<AdvertisementBean>> = MutableLiveData()
    var refreshTokenResult: MutableLiveData<ResultState<LoginRequest>> = MutableLiveData()

    /**
     * 检查更新
     * */
    fun appCheck(code: Int) {
        val map = HashMap<String, Any>()
        map["code"] = code
        // name is always sent as 0 alongside the caller's code.
        map["name"] = 0
        request(
            { apiService.appCheck(map) },
            appCheckRelease
        )
    }

    /**
     *　物料广告
     */
    fun getAdvertisement() {
        request({ apiService.getAdvertisement() }, advertisementResult)
    }

    /**
     * 刷新token
     */
    fun refreshToken(
        token: String,
        username: String,
        refreshToken: String,
        useRefreshToken: Boolean = false
    ) {
        val params = HashMap<String, Any>()
        params["client_id"] = "YOUR_CLIENT_ID"
        params["client_secret"] = "YOUR_CLIENT_SECRET"
        // The flag picks the grant. With useRefreshToken true, the body carries grant_type
        // refresh_token and refreshToken, and the token argument is dropped. With the default
        // false, it carries grant_type password and token, and refreshToken is dropped.
        if (useRefreshToken) {
            params["grant_type"] = "refresh_token"
            params["refresh_token"] = refreshToken
        } else {
            params["grant_type"] = "password"
            params["token"] = token
        }
        params["username"] = username
        params["scope"] = "app"//授权范围
        params["channel"] = ChannelUtil.getChannelIntNum(appContext) //渠道ID

        // Login type and client system are fixed for every call; only the OS version string varies
        // with the device.
        params["type"] = LoginType.LOGIN_ACCOUNT.key // 登录类型
        params["clientSystem"] = 0 //客户端操作系统
        params["clientSystemVersion"] = Build.VERSION.RELEASE //客户端操作系统版本
        request({ apiService.getRefreshToken(params) }, refreshTokenResult)
    }
}
