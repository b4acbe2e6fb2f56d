/*
 * Mutable holder with no logic: each field starts at a default (0, an empty string or null), so a
 * caller creates it empty and sets only what one notification or call carries.
 */
package com.landanex.common.bean

import com.landanex.common.enums.ApplicationNotificationType
import com.landanex.common.enums.CallType

/**
 * A phone notification or call forwarded to the watch.
 */
class NotificationBarBean {
    var id: Int = 0
    /** 1 posted, 0 removed. */
    var type: Int = 0
    var time: Long = 0L
    var timeFormat: String = ""
    var appName: String = ""
    var packageName: String = ""
    var title: String? = null
    var content: String? = null
    var messageType: ApplicationNotificationType? = null
    var phoneNumber: String = ""
    var phoneName: String? = null
    var callType: CallType? = null
}
