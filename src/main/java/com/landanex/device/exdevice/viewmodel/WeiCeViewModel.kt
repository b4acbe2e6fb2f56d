/*
 * Sends blood sugar readings and unbind requests to the server, each publishing its state to its
 * own LiveData.
 */
package com.landanex.device.exdevice.viewmodel

import androidx.lifecycle.MutableLiveData
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.ext.request
import com.landanex.common.state.ResultState
import com.landanex.exdevice.bean.BloodSugarBean
import com.landanex.exdevice.network.apiService
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class WeiCeViewModel: BaseViewModel() {
    var saveBloodSugarResult = MutableLiveData<ResultState<Any>>()
    fun saveBloodSugar(bloodSugarBean: BloodSugarBean) {
        // apiService takes the continuation as a callback; suspendCoroutineUninterceptedOrReturn
        // turns that call into a suspend block, which request runs, reporting into
        // saveBloodSugarResult.
        request({ suspendCoroutineUninterceptedOrReturn { apiService.saveBloodSugar(bloodSugarBean, it) } },
            saveBloodSugarResult)
    }

    var unbindDeviceResult = MutableLiveData<ResultState<Any>>()

    fun unbindDevice(pkId: Long) {
        request({ suspendCoroutineUninterceptedOrReturn { apiService.unbindDevice(pkId, it) } },
            unbindDeviceResult)
    }
}
