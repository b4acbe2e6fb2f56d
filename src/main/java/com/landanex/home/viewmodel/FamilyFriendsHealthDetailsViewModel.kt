/*
 * Provides four independent fetches, each wrapping one ApiService suspend call and passing it,
 * with its own MutableLiveData of ResultState, to the shared request helper. They share no state
 * besides those four holders, and nothing in them requires a particular calling order.
 */
package com.landanex.home.viewmodel

import androidx.lifecycle.MutableLiveData
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.ext.request
import com.landanex.common.state.ResultState
import com.landanex.home.bean.FamilyFriendsBean
import com.landanex.home.bean.FriendsHealthBean
import com.landanex.home.bean.HealthRecordBean
import com.landanex.home.bean.HealthWeekReportBean
import com.landanex.home.network.apiService

/**
 * 亲友健康页：亲友列表，所选亲友某天的健康情况、健康档案与最新周报
 */
class FamilyFriendsHealthDetailsViewModel : BaseViewModel() {

    var fmilyFriendsListResult = MutableLiveData<ResultState<MutableList<FamilyFriendsBean>>>()
    var friendsHealthListResult = MutableLiveData<ResultState<FriendsHealthBean>>()
    var healthRecordsListResult = MutableLiveData<ResultState<HealthRecordBean>>()
    var healthWeekReportListResult = MutableLiveData<ResultState<HealthWeekReportBean>>()

    fun getFamilyFriendsList() {
        request({ apiService.getFamilyFriendsList() }, fmilyFriendsListResult)
    }

    fun getFriendsHealthList(date: String, rfUserId: String) {
        // Takes date before rfUserId but passes them to the API in the opposite order, with
        // isIndexPage fixed to "0" where the home card uses "1".
        request({ apiService.getFriendsHealthList("0", rfUserId, date) }, friendsHealthListResult)
    }

    fun getHealthRecordsList(date: String, rfUserId: String) {
        request({ apiService.getHealthRecordsList("0", rfUserId, date) }, healthRecordsListResult)
    }

    fun getHealthWeekReportList(rfUserId: String) {
        request({ apiService.getHealthWeekReportList(rfUserId) }, healthWeekReportListResult)
    }
}
