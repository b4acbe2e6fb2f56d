package com.landanex.device.module.conversiondata.dataConversion.bean

import com.landanex.device.module.conversiondata.dataConversion.enums.MusicOperationType

/** The watch controls the phone's music. */
data class MusicOperationNotificationBean(
    var type: MusicOperationType? = null
)
