/*
 * Fetches the plan list and the health question list and saves the chosen question ids, writing
 * each outcome to its own LiveData.
 */
package com.landanex.user.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.ext.request
import com.landanex.common.state.ResultState
import com.landanex.user.bean.HealthResult
import com.landanex.user.bean.PlanListResult
import com.landanex.user.network.apiService
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * 健康问题调查与专属计划
 */
class HealthIssueProfileViewModel : BaseViewModel() {

    val getQuestionPlanListResult = MutableLiveData<ResultState<PlanListResult>>()
    val healthQuestionListResult = MutableLiveData<ResultState<HealthResult>>()
    val saveHealthQuestionResult = MutableLiveData<ResultState<Any?>>()

    fun getPreparePlanList() {
        // The method name differs from the endpoint it calls; the result lands in
        // getQuestionPlanListResult.
        request({ suspendCoroutineUninterceptedOrReturn { apiService.getQuestionPlanList(it) } }, getQuestionPlanListResult)
    }

    fun getHealthQuestionList(toGuide: Boolean) {
        // toGuide is passed to the API unchanged; this view model adds no logic around it.
        request({ suspendCoroutineUninterceptedOrReturn { apiService.getHealthQuestionList(toGuide, it) } }, healthQuestionListResult)
    }

    fun saveHealthQuestion(ids: List<String>) {
        // All selected ids go in one call, and an empty list is sent as it is.
        request({ suspendCoroutineUninterceptedOrReturn { apiService.saveHealthQuestion(ids, it) } }, saveHealthQuestionResult, true)
    }
}
