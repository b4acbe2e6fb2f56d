/*
 * Fetches message box detail lists and marks messages as read through apiService. Each public
 * method starts one request and routes its ResultState into its own LiveData field. The unpaged
 * list and the paged list go to separate fields, so observers pick the one they need. The calls
 * share no state and need no fixed order.
 */
package com.landanex.user.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.ext.request
import com.landanex.common.state.ResultState
import com.landanex.user.bean.MessageBoxMessageDetail
import com.landanex.user.bean.MessageBoxPaging
import com.landanex.user.network.apiService
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class MessageBoxMessageDetailViewModel : BaseViewModel() {
    var messageBoxMessageDetailListResultNotify =
        MutableLiveData<ResultState<MessageBoxPaging>>()

    var messageBoxMessageDetailListResult =
        MutableLiveData<ResultState<List<MessageBoxMessageDetail>>>()

    var readMessageResult = MutableLiveData<ResultState<Any>>()

    fun getMessageBoxMessageDetailList(type: Int) {
        // The lambda hands the coroutine's continuation straight to the apiService call, which
        // either returns its value at once or suspends.
        request({ suspendCoroutineUninterceptedOrReturn { apiService.getMessageBoxMessageDetailList(type, it) } }, messageBoxMessageDetailListResult)
    }

    fun getMessageBoxMessageDetailListNotify(
        pageNo: Int = 1,
        pageSize: Int = 10,
        type: Int
    ) {
        // The query goes as one map keyed pageNo, pageSize and type; for example, calling with
        // only type 3 sends pageNo 1 and pageSize 10.
        var map: HashMap<String, Int> = HashMap()
        map.put("pageNo", pageNo)
        map.put("pageSize", pageSize)
        map.put("type", type)
        request({ suspendCoroutineUninterceptedOrReturn { apiService.getMessageBoxMessageDetailListV2(map, it) } }, messageBoxMessageDetailListResultNotify)
    }

    fun messageBoxRead(messageId: Int) {
        request({ suspendCoroutineUninterceptedOrReturn { apiService.messageBoxRead(messageId, it) } }, readMessageResult)
    }

}
