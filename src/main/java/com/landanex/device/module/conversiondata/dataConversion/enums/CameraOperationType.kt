package com.landanex.device.module.conversiondata.dataConversion.enums

/** What the watch asks of the phone's camera. (sent by name in the notice JSON). */
enum class CameraOperationType {
    START_CAMERA,
    TAKE_PICTURE,
    STOP_CAMERA
}
