package com.landanex.device.massager.bean

/**
 * Bow-head reminder of a neck massager: switch, delay (time), smart/forced switch, angle; the
 * change answer adds the activity frequency and device mac, the query answer the begin minute and
 * end time (the view model builds it positionally as switch, time, smart).
 */
data class BowHeadRemindBean(
    var switchState: Boolean = false,
    var time: Int = 0,
    var smart: Boolean = false,
    var activityFrequency: Int = 0,
    var deviceMac: String? = null,
    var beginTimeMinute: Int = 0,
    var endTime: Int = 0,
    var angle: Int = 0,
    var total: Int = 0,
)
