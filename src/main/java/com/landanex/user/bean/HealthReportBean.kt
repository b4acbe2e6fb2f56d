/*
 * Health report page data: a nullable list of items with title, link and time text.
 */
package com.landanex.user.bean

/**
 * 健康报告首页
 */
data class HealthReportBean(
    var list: MutableList<HealthReportItem>? = null
)

data class HealthReportItem(
    var title: String? = null,
    var url: String? = null,
    var addTimeStr: String? = null
)
