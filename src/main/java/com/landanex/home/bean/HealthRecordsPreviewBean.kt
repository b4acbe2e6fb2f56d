package com.landanex.home.bean

/**
 * 健康档案的一项（首页、亲友健康页的两列网格）；type 为 -1 时是补齐两列的空项
 */
data class HealthRecordsPreviewBean(
    val type: Int = 0,
    val title: String = "",
    val selected: Boolean = false,
    val status: String = "",
    val statusColor: String = "",
    val statusBgColor: String = "",
    val value: String = "",
    val unit: String = "",
    val date: String = "",
    val tag: String = "",
    val url: String = ""
)
