/*
 * Loads one page of the user's feedback and replies into feedBackList. The paged response is
 * reshaped into an ApiResponse whose data is the page's list.
 */
package com.landanex.user.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.ext.request
import com.landanex.common.state.ResultState
import com.landanex.user.bean.FeedbackOutDTO
import com.landanex.user.network.apiService
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * 我的反馈及回复列表
 */
class FeedbackReplyListViewModel : BaseViewModel() {

    val feedBackList = MutableLiveData<ResultState<MutableList<FeedbackOutDTO>>>()

    fun request(pageNum: Int, pageSize: Int) {
        request({
            // Bridges the continuation-taking service call, e.g. pageNum 1 with pageSize 20.
            val page = suspendCoroutineUninterceptedOrReturn {
                apiService.feedbackReplyList(mapOf("pageNum" to pageNum, "pageSize" to pageSize), it)
            }
            // Keeps code and desc; if data or its list is null, an empty list is used instead.
            com.landanex.user.network.request.ApiResponse(page.code, page.desc, page.getResponseData()?.list ?: mutableListOf())
        }, feedBackList)
    }
}
