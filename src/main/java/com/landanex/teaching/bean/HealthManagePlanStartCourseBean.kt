/*
 * Holds mutable course, plan and schedule ID strings as one value.
 */
package com.landanex.teaching.bean

data class HealthManagePlanStartCourseBean(
    var courseId: String,
    var planId: String,
    var scheduleId: String
)
