package com.landanex.home.bean

/**
 * 最新健康周报
 */
data class HealthWeekReportBean(
    val name: String = "",
    val list: MutableList<ReportBean> = mutableListOf()
)
