/*
 * Holds at most one PlanCustomized and one PlanManage.
 */
package com.landanex.home.bean

/**
 * Either reference may be null, so readers must check it before use.
 */
data class HealthManagerPlanListBean(
    var planCustomized: PlanCustomized? = null,
    var planManage: PlanManage? = null
)
