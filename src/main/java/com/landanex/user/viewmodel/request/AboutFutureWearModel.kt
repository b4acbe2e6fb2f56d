/*
 * Sends a version check and a server-event upload through ApiService, posting the version result
 * to LiveData and only logging the upload.
 */
package com.landanex.user.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.landanex.business.bean.VersionUpdateBean
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.ext.request
import com.landanex.common.state.ResultState
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.GsonUtils
import com.landanex.user.network.apiService
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class AboutFutureWearModel : BaseViewModel() {

    /**
     * Holds the version-check ResultState for observers.
     */
    val liveDataAppRelease = MutableLiveData<ResultState<VersionUpdateBean>>()

    fun appCheck(appVersion: Int) {
        val map = HashMap<String, Any>()
        // The app version goes under code, and name is always sent as 0.
        map["code"] = appVersion
        map["name"] = 0
        // The continuation is passed straight to appCheck, so its callback resumes this request
        // block.
        request({ suspendCoroutineUninterceptedOrReturn { apiService.appCheck(map, it) } }, liveDataAppRelease,true)
    }

    // 发送r6服务器连接，断开服务的统计
    fun uploadR6StopServerEvent(type: Int) {
        // The outcome is only logged as JSON, at debug level on success and error level on
        // failure.
        request(
            { suspendCoroutineUninterceptedOrReturn { apiService.getUserPrivacyLog(type, it) } },
            { CommonLogUtil.d("uploadR6StopServerEvent:${GsonUtils.toJson(it)}") },
            { CommonLogUtil.e("uploadR6StopServerEvent:${GsonUtils.toJson(it)}") }
        )
    }
}
