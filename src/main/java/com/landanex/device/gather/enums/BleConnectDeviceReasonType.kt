package com.landanex.device.gather.enums

/** Why the app opened a device's BLE link, as the analytics record it. */
enum class BleConnectDeviceReasonType(val key: Int) {
    APP_AUTO_CONNECT_DEVICE_REASON_1(1),
    APP_MANUAL_CONNECT_DEVICE_REASON_3(3),
    APP_MANUAL_CONNECT_DEVICE_REASON_4(4);
}
