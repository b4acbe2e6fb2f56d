/*
 * Fetches the device classification list, with each class and its devices, and posts it as a
 * ResultState in deviceClassificationListResult. The fetch passes the coroutine's continuation
 * straight to the callback-style apiService method.
 */
package com.landanex.device.massager.devices.viewmodel

import androidx.lifecycle.MutableLiveData
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.ext.request
import com.landanex.common.state.ResultState
import com.landanex.device.network.apiService
import com.landanex.device.network.request.ApiResponse
import com.landanex.device.network.request.DeviceClassificationRequest
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * 设备类型介绍：设备分类及各分类下的设备
 */
class DeviceTypeListViewModel : BaseViewModel() {

    val deviceClassificationListResult = MutableLiveData<ResultState<DeviceClassificationRequest>>()

    fun getDeviceClassificationList() {
        request({ fetchDeviceClassificationList() }, deviceClassificationListResult)
    }

    /**
     * apiService either returns the response directly or resumes the continuation when the
     * response arrives.
     */
    private suspend fun fetchDeviceClassificationList(): ApiResponse<DeviceClassificationRequest> =
        suspendCoroutineUninterceptedOrReturn { apiService.getDeviceClassificationList(it) }
}
