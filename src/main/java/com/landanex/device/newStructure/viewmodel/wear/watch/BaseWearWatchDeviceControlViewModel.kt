package com.landanex.device.newStructure.viewmodel.wear.watch

import com.landanex.device.massager.devices.useDuration.DeviceUseParamBean
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseDeviceControl
import com.landanex.device.network.apiService
import com.landanex.device.network.bindDeviceV2
import com.landanex.device.network.deviceUseTimeReport
import com.landanex.device.network.getDeviceUniqueBindInfo
import com.landanex.device.newStructure.viewmodel.base.BaseDeviceControlViewModel

/**
 * 手表类设备viewModel基类：绑定、使用时长上报、云端唯一绑定信息
 */
open class BaseWearWatchDeviceControlViewModel<T : IBaseDeviceControl> : BaseDeviceControlViewModel<T>() {

    /** 绑定设备（center/user/device/bind/v2） */
    suspend fun bindDeviceV2Request(params: HashMap<String, Any>) = apiService.bindDeviceV2(params)

    /** 上报设备使用时长（stat/user/device/useTime） */
    suspend fun deviceUseTimeReportRequest(params: DeviceUseParamBean) = apiService.deviceUseTimeReport(params)

    /** 设备云端唯一绑定信息（user/user/device/bind/unique） */
    suspend fun getDeviceUniqueBindInfoRequest(params: HashMap<String, Any?>) = apiService.getDeviceUniqueBindInfo(params)
}
