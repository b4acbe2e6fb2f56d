/*
 * Reads and changes the health-coin notify state through ApiService, with each request posting its
 * ResultState to a separate LiveData so fetch and update results stay apart.
 */
package com.landanex.user.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.ext.request
import com.landanex.common.state.ResultState
import com.landanex.user.bean.HealthCoinNotifyStateBean
import com.landanex.user.network.apiService
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class HealthGoldCoinViewModel: BaseViewModel() {
    /**
     * Written only by getHealthCoinNotifyState.
     */
    var healthCoinNotifyRelease = MutableLiveData<ResultState<HealthCoinNotifyStateBean>>()
    /**
     * Written only by updateHealthCoinNotifyState.
     */
    var updateHealthCoinNotifyRelease = MutableLiveData<ResultState<HealthCoinNotifyStateBean>>()

    // 获取金币通知开关状态
    fun getHealthCoinNotifyState(){
        request({suspendCoroutineUninterceptedOrReturn { apiService.getHealthCoinNotifyState(it) }}, healthCoinNotifyRelease)
    }

    // 用户修改开关状态
    fun updateHealthCoinNotifyState(switchTag: Boolean){
        val map = HashMap<String, Any>()
        // For example, passing false sends notify=false.
        map["notify"] = switchTag

        // The continuation is handed straight to the API method, so its callback resumes this
        // request.
        request({suspendCoroutineUninterceptedOrReturn { apiService.updateHealthCoinNotifyState(map, it) }}, updateHealthCoinNotifyRelease)
    }
}
