package com.landanex.teaching.network.data

/**
 * 课程：type 为 CourseType 的 key
 */
data class CourseBean(
    val pkId: String,
    val name: String,
    val pic: String,
    val type: String,
    val url: String?,
    var oneLevelName: String = "",
    var secondLevelName: String = ""
)
