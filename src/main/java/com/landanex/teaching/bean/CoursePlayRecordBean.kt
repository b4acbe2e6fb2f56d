/*
 * Immutable data class for one course play record: course name and cover, user nickname and
 * avatar, and training figures.
 */
package com.landanex.teaching.bean

data class CoursePlayRecordBean(
    val actionGroup: Int,
    val avatar: String,
    val courseName: String,
    val coverUrl: String,
    val heatQuantity: Int,
    val nickName: String,
    val recordId: String,
    val times: Int,
    val trainEndDate: String,
    val trainTime: String
)
