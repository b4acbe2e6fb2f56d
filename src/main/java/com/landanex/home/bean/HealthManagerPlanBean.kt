/*
 * Carries two plan lists under one title that must be given.
 */
package com.landanex.home.bean

/**
 * Each instance gets its own new empty mutable lists by default.
 */
data class HealthManagerPlanBean(
    val planCustomizedList: MutableList<PlanCustomized> = mutableListOf(),
    val planManageList: MutableList<PlanManage> = mutableListOf(),
    val title: String
)
