/*
 * Wraps a single mutable list of CalendarsBean items as one value.
 */
package com.landanex.device.watch.r6.bean

data class EcgCalendarBean(
    val list: MutableList<CalendarsBean>
)
