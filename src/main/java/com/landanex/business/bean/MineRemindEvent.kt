package com.landanex.business.bean

/**
 * 用户已订阅的设备使用提醒：事件id与提醒时间
 */
data class MineRemindEvent(
    val eventId: String = "",
    val remindTime: String = ""
)
