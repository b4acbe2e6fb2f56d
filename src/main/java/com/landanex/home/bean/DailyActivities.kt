/*
 * Immutable record grouping Daily entries with a selected flag, integer type, updateTime and url.
 */
package com.landanex.home.bean

data class DailyActivities(
    val dailyList: List<Daily>,
    val selected: Boolean,
    val type: Int,
    val updateTime: String,
    val url: String
)
