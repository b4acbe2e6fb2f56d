package com.landanex.common.bean

/**
 * @className: AllHealthPlanRemindTimeBean
 * @description: 获取所有的健康提醒的时间
 */
data class AllHealthPlanRemindTimeBean(
    val id: String,
    val userId: String,
    val remindType: Int,
    val remindDateList: List<String>,
    val remindTime: String
)
