package com.landanex.device.gather.enums

/** Why a device's BLE link was dropped, as the analytics record it. */
enum class BleDisconnectDeviceReasonType(val key: Int) {
    DEVICE_FORCE_POWER_OFF(1),
    MOBILE_BLE_CONNECT_RECYCLED(2),
    USER_ACCOUNT_CANCELLATION(3),
    USER_ACCOUNT_LOGOUT(4),
    USER_CLOSE_BLUETOOTH(5),
    USER_SWITCH_DEVICE(6),
    USER_UNBIND_DEVICE(7);
}
