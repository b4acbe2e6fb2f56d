package com.landanex.business.bean

/**
 * APP内设备使用提醒的展示记录：已展示天数、上次展示时间、用户是否已点击
 */
data class DeviceUseReminderBean(
    var daysDisplayed: Int = 0,
    var lastDisplayedTime: Long = 0L,
    var isUserClick: Boolean = false
)
