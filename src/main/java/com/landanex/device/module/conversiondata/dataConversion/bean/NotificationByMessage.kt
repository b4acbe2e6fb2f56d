package com.landanex.device.module.conversiondata.dataConversion.bean

/** A message shown on the watch. */
data class NotificationByMessage(
    var appName: String? = "",
    var id: Long = 0,
    var notificationType: Int = 0,
    var title: String? = "",
    var appKey: String = "",
    var content: String = ""
)
