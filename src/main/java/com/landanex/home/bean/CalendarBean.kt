/*
 * Mutable data holder whose fields all default, so no-argument construction works; oneselfDate
 * defaults to construction time.
 */
package com.landanex.home.bean

import java.util.Date

data class CalendarBean(
    var day: Int = 0,

    var week: String = "",

    var weekFormat: String = "",

    var dataFormat: String = "",

    var isToday: Boolean = false,

    var curIndex: Int = -1,

    var isHighlight: Boolean = false,

    var oneselfDate: Date = Date(),
)
