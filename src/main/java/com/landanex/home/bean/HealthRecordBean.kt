package com.landanex.home.bean

/**
 * 健康档案概览
 */
data class HealthRecordBean(
    val name: String = "",
    val moreName: String = "",
    val updateTime: String = "",
    val list: MutableList<HealthRecordsPreviewBean> = mutableListOf(),
    val dailyActivities: DailyActivities? = null
)
