package com.landanex.teaching.network.data

/**
 * 课程分类及其课程
 */
data class TeachingBean(
    val name: String,
    val courseList: List<CourseBean>
)
