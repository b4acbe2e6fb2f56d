/*
 * Loads and saves push notification settings through apiService, with each method posting its
 * ResultState to its own LiveData field. The list read into getPushSettingListResult has the same
 * element type that setPushSettingList sends back.
 */
package com.landanex.user.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.ext.request
import com.landanex.common.state.ResultState
import com.landanex.user.bean.MessageBoxPushSetting
import com.landanex.user.network.apiService
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class MessageBoxSettingViewModel : BaseViewModel() {
    var getPushSettingListResult = MutableLiveData<ResultState<List<MessageBoxPushSetting>>>()
    var setPushSettingListResult = MutableLiveData<ResultState<Any>>()
    fun getPushSettingList() {
        request({ suspendCoroutineUninterceptedOrReturn { apiService.getPushSettingList(it) } }, getPushSettingListResult)
    }


    fun setPushSettingList(pushSettingList: List<MessageBoxPushSetting>) {
        // The whole list given is sent in one request; the result is typed Any, so observers learn
        // success or failure but get no typed data.
        request({ suspendCoroutineUninterceptedOrReturn { apiService.setPushSettingList(pushSettingList, it) } }, setPushSettingListResult)
    }

}
