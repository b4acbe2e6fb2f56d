/*
 * Holds the read-only titles, period text and URLs for a report card, each defaulting to empty.
 */
package com.landanex.home.bean

/**
 * .报告数据实体类
 */
data class ReportBean(
    val title: String = "",
    val timePeriod: String = "",
    val btnTitle: String = "",
    val btnUrl: String = "",
    val bgUrl: String = ""
) {
    /**
     * Prints every field in the same Name(field=value) form a data class generates.
     */
    override fun toString(): String {
        return "ReportBean(title=$title, timePeriod=$timePeriod, btnTitle=$btnTitle, btnUrl=$btnUrl, bgUrl=$bgUrl)"
    }
}
