/*
 * Holds the health-record overview: cards in list, and daily-activity data in dailyActivities,
 * whose dailyList rows are DailyActivity items. Both lists default to empty when the constructor
 * is called without them.
 */
package com.landanex.service.bean

/**
 * 健康记录概览：卡片列表与日常活动
 */
data class BaseObjBean(
    val name: String?,
    val updateTime: String?,
    val list: List<NewHealthRecord> = emptyList(),
    val dailyActivities: DailyActivities?
) {
    /**
     * 日常活动：type 为排序上传时的类型，url 为点击打开的网页
     */
    data class DailyActivities(
        val type: Int,
        val url: String?,
        val updateTime: String?,
        val selected: Boolean,
        val dailyList: List<DailyActivity> = emptyList()
    )

    data class DailyActivity(
        val title: String?,
        val value: String?,
        val unit: String?,
        val targetValue: String?
    )
}
