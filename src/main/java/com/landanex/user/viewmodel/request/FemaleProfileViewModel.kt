/*
 * Loads the list of female stage options and saves one chosen stage. Each call writes its
 * ResultState into its own LiveData for the page to observe, and hands the API method the current
 * continuation through suspendCoroutineUninterceptedOrReturn.
 */
package com.landanex.user.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.ext.request
import com.landanex.common.state.ResultState
import com.landanex.user.bean.HealthResult
import com.landanex.user.network.apiService
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * 女性生理阶段调查
 */
class FemaleProfileViewModel : BaseViewModel() {

    val getFemaleStageListResult = MutableLiveData<ResultState<HealthResult>>()
    val saveFemaleStageResult = MutableLiveData<ResultState<Any?>>()

    fun getFemaleStageList() {
        request({ suspendCoroutineUninterceptedOrReturn { apiService.getFemaleStageList(it) } }, getFemaleStageListResult)
    }

    fun saveFemaleStage(id: String) {
        // The single chosen id is wrapped in a one-item list before it is sent.
        request({ suspendCoroutineUninterceptedOrReturn { apiService.saveFemaleStage(listOf(id), it) } }, saveFemaleStageResult, true)
    }
}
