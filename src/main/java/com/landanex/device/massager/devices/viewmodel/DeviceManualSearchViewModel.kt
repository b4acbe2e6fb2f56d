/*
 * Loads the device models a user can add by hand. Each public method runs a suspend fetch through
 * request, which posts a ResultState into that method's own LiveData. Each fetch turns a
 * callback-style apiService call into a coroutine by passing it the continuation.
 */
package com.landanex.device.massager.devices.viewmodel

import androidx.lifecycle.MutableLiveData
import com.landanex.business.bean.AllDeviceInfoBean
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.ext.request
import com.landanex.common.state.ResultState
import com.landanex.device.massager.bean.DeviceManualSearchBean
import com.landanex.device.network.apiService
import com.landanex.device.network.request.ApiResponse
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * 手动添加设备：可添加的设备型号（按品类、系列），以及按名称查询的型号详情
 */
class DeviceManualSearchViewModel : BaseViewModel() {

    val allDeviceListResult = MutableLiveData<ResultState<List<AllDeviceInfoBean>>>()

    val conditionDeviceListResult = MutableLiveData<ResultState<List<DeviceManualSearchBean>>>()

    /**
     * 全部可添加的设备型号
     */
    fun getAllDeviceList(name: String = "") {
        // The default empty name is sent to the server as it is.
        request({ fetchAllDeviceList(name) }, allDeviceListResult)
    }

    /**
     * 按名称查询设备型号
     */
    fun getConditionDeviceList(name: String) {
        request({ fetchConditionDeviceList(name) }, conditionDeviceListResult)
    }

    /**
     * suspendCoroutineUninterceptedOrReturn gives the raw continuation to apiService. The call
     * either returns the response at once or returns COROUTINE_SUSPENDED and resumes the
     * continuation later.
     */
    private suspend fun fetchAllDeviceList(name: String): ApiResponse<List<AllDeviceInfoBean>> =
        suspendCoroutineUninterceptedOrReturn { apiService.getAllDeviceList(name, it) }

    private suspend fun fetchConditionDeviceList(name: String): ApiResponse<List<DeviceManualSearchBean>> =
        suspendCoroutineUninterceptedOrReturn { apiService.getConditionDeviceList(name, it) }
}
