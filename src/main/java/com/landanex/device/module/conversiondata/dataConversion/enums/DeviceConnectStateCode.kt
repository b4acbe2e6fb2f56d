package com.landanex.device.module.conversiondata.dataConversion.enums

/**
 * Connection state of a device (and of each of its protocol modules): key is the state code the
 * modules and the device events carry, value its text.
 */
enum class DeviceConnectStateCode(val key: Int, val value: String) {
    DEVICE_CODE_UNKNOWN_TYPE(-1, "未知状态"),
    DEVICE_CODE_DISCONNECTED(0, "已断开"),
    DEVICE_CODE_CONNECTING(1, "连接中"),
    DEVICE_CODE_CONNECTED(2, "已连接"),
    DEVICE_CODE_CONNECT_STATE_ERROR(3, "连接失败");
}
