/*
 * Sends the account-cancellation request and publishes its ResultState in unsubscribeLiveViewModel
 * for the screen to observe.
 */
package com.landanex.user.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.ext.request
import com.landanex.common.state.ResultState
import com.landanex.user.network.apiService
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * 注销账号
 */
class ConfirmLogoutViewModel : BaseViewModel() {

    val unsubscribeLiveViewModel = MutableLiveData<ResultState<String>>()

    fun ConfirmUnsubscribe() {
        // Calls centerUserPhoneNumber with an empty map, passing the coroutine continuation as the
        // last argument.
        request({ suspendCoroutineUninterceptedOrReturn { apiService.centerUserPhoneNumber(HashMap<String, Any>(), it) } }, unsubscribeLiveViewModel, true)
    }
}
