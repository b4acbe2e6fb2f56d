package com.landanex.common.bean

/**
 * The growth-value dialog's content: a tip and the kind of task finished (HealthTaskType).
 */
data class ContentEntity(
    var courseSelected_tips: String? = null,
    var courseSelected_type: Int = 0,
)
