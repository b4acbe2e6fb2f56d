package com.landanex.device.module.conversiondata.dataConversion.bean

/** The watch acts on a call (1 hang up). */
data class TelephoneOperationNotificationBean(
    var type: Int? = null
)
