/*
 * Reads and updates, through the wear API, whether a warning pop-up should be shown to the user
 * for a device, with results in two ResultState LiveData fields. The private suspend wrappers at
 * the end adapt continuation-taking ApiServiceWear methods so the request lambdas can call them.
 */
package com.landanex.device.massager.devices.viewmodel

import androidx.lifecycle.MutableLiveData
import com.landanex.common.ext.request
import com.landanex.common.state.ResultState
import com.landanex.device.massager.base.BaseControllerViewModel
import com.landanex.device.massager.bean.UserWarningPopUpBean
import com.landanex.device.network.ApiServiceWear
import com.landanex.device.network.getApiService
import com.landanex.device.network.request.ApiResponse
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class WearControllerBellyK7FirstViewModel : BaseControllerViewModel() {

    var queryWarningStatusResult : MutableLiveData<ResultState<UserWarningPopUpBean>> = MutableLiveData()

    var setWarningStatusResult : MutableLiveData<ResultState<Any>> = MutableLiveData()

    /**
     * 查看用户的警告信息是否展示
     */
    fun getUserWarningStatus(bluetoothName:String="", deviceType:String="", modelId:String=""){
        // Shows a loading dialog while querying; all three identifiers fall back to their defaults
        // when omitted.
        request({ getApiService().getUserWarningStatus(bluetoothName, deviceType, modelId)}, queryWarningStatusResult, isShowDialog = true)
    }

    /**
     * 更新设备的警告信息
     */
    fun setUserWarningStatus(bluetoothName:String="", deviceType:String="", modelId:String="", popUpState:Int=0, content:String="", setupTime:Long=System.currentTimeMillis()){
        // Bundles the six fields into one request body. setupTime defaults to the clock reading at
        // call time, not at request completion.
        val map:HashMap<String, Any> = HashMap()
        map["content"] = content
        map["bluetoothName"] = bluetoothName
        map["deviceType"] = deviceType
        map["modelId"] = modelId
        map["popUpState"] = popUpState
        map["setupTime"] = setupTime
        request({ getApiService().setUserWarningStatus(map)}, setWarningStatusResult)
    }

}

/* ApiServiceWear holds these endpoints in compiled form (with a Continuation): the coroutine form under the names called above. */
private suspend fun ApiServiceWear.getUserWarningStatus(bluetoothName: String, deviceType: String, modelId: String): ApiResponse<UserWarningPopUpBean> =
    suspendCoroutineUninterceptedOrReturn { getUserWarningStatus(bluetoothName, deviceType, modelId, it) }

/**
 * The continuation-taking call either returns its result at once or returns the suspension marker
 * and resumes the coroutine later through the passed continuation.
 */
private suspend fun ApiServiceWear.setUserWarningStatus(params: Any): ApiResponse<Any> =
    suspendCoroutineUninterceptedOrReturn { setUserWarningStatus(params, it) }
