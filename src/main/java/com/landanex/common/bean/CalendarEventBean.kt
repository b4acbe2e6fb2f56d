package com.landanex.common.bean

/**
 * A calendar event to add: times in epoch ms, rRule the repeat rule (null for none).
 */
data class CalendarEventBean(
    var startTime: Long,
    var endTime: Long,
    var title: String,
    var description: String,
    var rRule: String? = null,
)
