package com.landanex.device.module.conversiondata.dataConversion.bean

/** An incoming call shown on the watch. */
data class NotificationByCall(
    var callType: Int = 0,
    var name: String? = "",
    var phone: String? = "",
    var validateMobile: Boolean = false
)
