package com.landanex.device.module.conversiondata.dataConversion.bean.pain

/**
 * state: 0:离线 1：在线
 */
data class DeviceFunctionOnlineStatusBean(
    var state: Int
)
