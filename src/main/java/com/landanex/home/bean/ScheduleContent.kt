/*
 * Holds one fitness plan entry; no field has a default, so all four must be passed.
 */
package com.landanex.home.bean

/**
 * .健身数据实体类
 */
data class ScheduleContent(
    val content: String,
    val difficultyLevel: String,
    val duration: Long,
    val planCount: String
) {
    /**
     * Prints all four fields in declaration order; duration appears as a bare number.
     */
    override fun toString(): String {
        return "ScheduleContent(content=$content, difficultyLevel=$difficultyLevel, duration=$duration, planCount=$planCount)"
    }
}
