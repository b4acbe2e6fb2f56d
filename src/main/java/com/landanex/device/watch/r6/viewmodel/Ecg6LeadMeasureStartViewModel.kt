/*
 * Saves one ECG 6-lead measurement record on the server and reports the outcome to observers as a
 * ResultState through saveEcg6LeadRecordResult.
 */
package com.landanex.device.watch.r6.viewmodel

import androidx.lifecycle.MutableLiveData
import com.landanex.common.ext.request
import com.landanex.common.state.ResultState
import com.landanex.common.utils.ResourceUtils
import com.landanex.device.R
import com.landanex.device.network.apiService
import com.landanex.device.network.saveReartEcgRecord
import com.landanex.device.watch.r6.base.viewmodel.BaseR6ControlViewModel
import com.landanex.device.watch.r6.bean.R6EcgParamsBean

class Ecg6LeadMeasureStartViewModel : BaseR6ControlViewModel() {

    /**
     * Observers must watch this instance; because it is a var, assigning a new LiveData leaves old
     * observers without any later results.
     */
    var saveEcg6LeadRecordResult: MutableLiveData<ResultState<Any?>> = MutableLiveData()

    /**
     * 保存心电6导联检测结果
     */
    fun saveEcg6LeadRecord(params: R6EcgParamsBean) {
        request(
            { apiService.saveReartEcgRecord(params) },
            saveEcg6LeadRecordResult,
            true,
            ResourceUtils.getString(R.string.c_operating_11)
        )
    }


}
