/*
 * Runs two API calls through the shared request helper and publishes each outcome as a ResultState
 * in its own LiveData. The health-record overview goes into getHealthRecordOverviewResult, and the
 * outcome of posting typeList to the sort endpoint goes into healthRecordsResult.
 */
package com.landanex.service.viewmodel

import androidx.lifecycle.MutableLiveData
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.ext.request
import com.landanex.common.state.ResultState
import com.landanex.service.bean.BaseObjBean
import com.landanex.service.network.getApiService

/**
 * 健康记录：概览与卡片排序
 */
class HealthRecordViewModel : BaseViewModel() {

    val getHealthRecordOverviewResult = MutableLiveData<ResultState<BaseObjBean>>()

    val healthRecordsResult = MutableLiveData<ResultState<Any?>>()

    fun getHealthRecordOverview() {
        request({ getApiService().getHealthRecordOverview() }, getHealthRecordOverviewResult)
    }

    fun healthRecordsSort(typeList: List<Int>) {
        request({ getApiService().healthRecordsSort(typeList) }, healthRecordsResult, true)
    }
}
