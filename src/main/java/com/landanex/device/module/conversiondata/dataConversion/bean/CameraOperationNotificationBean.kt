package com.landanex.device.module.conversiondata.dataConversion.bean

import com.landanex.device.module.conversiondata.dataConversion.enums.CameraOperationType

/** The watch controls the phone's camera. */
data class CameraOperationNotificationBean(
    var type: CameraOperationType? = null
)
