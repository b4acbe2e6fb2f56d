package com.landanex.device.module.conversiondata.business.device.bean

import com.landanex.common.bean.FactoryProtocolBean

/** What a device control is built from: the device, and the protocols (modules) it speaks. */
data class InitProtocolMappingBean(
    var deviceId: String = "",
    var protocolList: List<FactoryProtocolBean>? = null,
    var deviceType: String? = null,
    var jumpPage: Int = 0,
    var modeList: List<DeviceControlMode>? = null,
)
