package com.landanex.device.module.conversiondata.business.device.bean

/** Key of one protocol module: "<protocolType>_<factoryName>_<protocolVersion>", and the device type. */
data class InitProtocolModuleBean(
    var protocolType: String? = null,
    var factoryName: String? = null,
    var protocolVersion: String? = null,
    var deviceType: String? = null,
)
