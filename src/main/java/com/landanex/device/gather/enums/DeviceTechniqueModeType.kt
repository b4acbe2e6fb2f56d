package com.landanex.device.gather.enums

/** Which techniques a product's modes are: pulse, vibration, or both. */
enum class DeviceTechniqueModeType(val key: String) {
    UNKNOWN_TYPE("unknown"),
    PULSE_MODE("pulse"),
    VIBRATE_MODE("vibrate"),
    PULSE_AND_VIBRATE_MODE("pulseAndVibrate");
}
