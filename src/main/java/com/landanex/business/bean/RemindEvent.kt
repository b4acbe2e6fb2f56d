package com.landanex.business.bean

/**
 * 设备使用提醒事件：云端事件id、内容、重复频率（1-7 逗号分隔）及其名称、提醒时间（HH:mm）
 */
data class RemindEvent(
    val content: String = "",
    val eventId: String = "",
    val frequency: String = "",
    val frequencyName: String = "",
    val remindTime: String = ""
)
