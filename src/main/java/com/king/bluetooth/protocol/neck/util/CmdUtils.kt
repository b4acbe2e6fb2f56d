package com.king.bluetooth.protocol.neck.util

/** Codes shared by the neck-massager protocol and its callers. */
class CmdUtils {

    /** Why a command could not be sent or failed. */
    enum class FailCode {
        FAIL_CODE_BLUE_TOOTH_NOT_ENABLE,
        FAIL_CODE_GPS_NOT_ENABLE,
        FAIL_CODE_GPS_NOT_PERMISSION,
        FAIL_CODE_BLE_SCAN_NOT_PERMISSION,
        FAIL_CODE_BLE_CONNECT_NOT_PERMISSION,
        FAIL_CODE_DEVICE_NOT_CONNECT,
        FAIL_CODE_WRITE_FAIL,
        FAIL_CODE_TIMEOUT,
        FAIL_CODE_DEVICE_RESPONSE_FAIL,
    }

    /** Voice prompt level of a neck massager. */
    enum class VoiceModel {
        VOICE_MODEL_CLOSE,
        VOICE_MODEL_OPEN,
        VOICE_MODEL_MIDDLE,
        VOICE_MODEL_HIGH,
    }

    /** Steps of the pain-tolerance setting. */
    enum class PainToleranceControl(val code: Int) {
        CONTROL_STATUS_START(1),
        CONTROL_STATUS_SET_INCREASE(2),
        CONTROL_STATUS_SET_DECREASE(3),
        CONTROL_STATUS_QUIT(4),
        CONTROL_STATUS_COMPLETE(5),
    }
}
