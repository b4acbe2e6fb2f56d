package com.landanex.business.bean

/**
 * 本地保存的设备使用提醒：系统日历事件id、云端事件id及提醒内容
 */
data class LocalDeviceUseRemindBean(
    val localEventId: String = "",
    val cloudEventId: String = "",
    val content: String = "",
    val frequency: String = "",
    val frequencyName: String = "",
    val remindTime: String = ""
)
