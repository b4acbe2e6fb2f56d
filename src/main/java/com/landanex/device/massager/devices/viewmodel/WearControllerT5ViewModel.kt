/*
 * Adds two things to the shared controller view model for the T5 page. The first is the device
 * model's total use time, fetched through request into deviceUseTimeResult. The second is the
 * hydrogel buy links, parsed from the t5HydrogelBuyAddressUrl parameter.
 */
package com.landanex.device.massager.devices.viewmodel

import androidx.lifecycle.MutableLiveData
import com.landanex.common.ext.request
import com.landanex.common.state.ResultState
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.ParamsUtils
import com.landanex.common.utils.StringUtils
import com.landanex.device.massager.base.BaseControllerViewModel
import com.landanex.device.massager.bean.DeviceUseTimeBean
import com.landanex.device.massager.bean.LinkData
import com.landanex.device.network.ApiServiceWear
import com.landanex.device.network.apiService
import com.landanex.device.network.request.ApiResponse
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * T5 控制页：设备使用时长与水凝胶购买链接
 */
class WearControllerT5ViewModel : BaseControllerViewModel() {

    val deviceUseTimeResult = MutableLiveData<ResultState<DeviceUseTimeBean>>()

    /** 水凝胶购买链接（参数 t5_hydrogel_buy_address_url 中的 [{name,url}]） */
    val liveDataHydrogelBuyDataList: MutableLiveData<MutableList<LinkData>> by lazy {
        MutableLiveData<MutableList<LinkData>>().also {
            // This runs only on first access of the lazy property, so later changes to the
            // parameter are not picked up. An empty string leaves the value null.
            val json = ParamsUtils.get().t5HydrogelBuyAddressUrl
            if (StringUtils.isNotEmpty(json)) {
                it.value = GsonUtils.fromJson<MutableList<LinkData>>(json, GsonUtils.getListType(LinkData::class.java))
            }
        }
    }

    /**
     * 获取设备型号的累计使用时长
     */
    fun getDeviceUseTime(deviceModel: String?) {
        // A null model is sent as an empty string.
        request({ apiService.getDeviceUseTime(deviceModel ?: "") }, deviceUseTimeResult)
    }
}

/**
 * This file-private extension turns the callback-style getDeviceUseTime into a suspend call.
 * Inside it, the unqualified call resolves to the member that takes the continuation.
 */
private suspend fun ApiServiceWear.getDeviceUseTime(deviceModel: String): ApiResponse<DeviceUseTimeBean> =
    suspendCoroutineUninterceptedOrReturn { getDeviceUseTime(deviceModel, it) }
