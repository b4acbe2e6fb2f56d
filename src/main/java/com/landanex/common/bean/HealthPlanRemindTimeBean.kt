package com.landanex.common.bean

/**
 * A health-plan reminder to keep in the calendar (from an H5 page or the plan list): type is a
 * HealthPlanRemindTimeType key, remindTimeList the reminder times in epoch ms, frequency the
 * calendar repeat rule.
 */
data class HealthPlanRemindTimeBean(
    var type: Int = 0,
    var planRemindType: Int = 0,
    var planId: String = "",
    var remindTimeList: List<Long> = emptyList(),
    var frequency: String? = null,
    var remindTime: String = "",
)
