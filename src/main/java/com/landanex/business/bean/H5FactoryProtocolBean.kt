package com.landanex.business.bean

/**
 * 传给H5的设备模块id及其协议信息
 */
data class H5FactoryProtocolBean(
    val moduleIds: String?,
    val protocolVersion: String?,
    val protocolType: String?,
    val factoryName: String?
)
