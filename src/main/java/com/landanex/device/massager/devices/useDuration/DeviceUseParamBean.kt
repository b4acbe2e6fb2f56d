package com.landanex.device.massager.devices.useDuration

/**
 * One usage-time report (stat/user/device/useTime): the device, when (seconds), how long it ran
 * (seconds) and the request sign; reportsCount counts failed tries.
 */
data class DeviceUseParamBean(
    var mac: String = "",
    var timestamp: String = "",
    var useSecond: Long = 0,
    var deviceId: String = "",
    var deviceType: String? = null,
    var deviceSn: String? = null,
    var sign: String = "",
    var bluetoothName: String? = null,
    var deviceModel: String? = null,
    var reportsCount: Long = 0,
)
