package com.landanex.home.bean

/**
 * 准备中计划
 */
data class PreparePlan(
    val list: List<PlanBean>,
    val moreName: String,
    val moreUrl: String,
    val name: String
)
