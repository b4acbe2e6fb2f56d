package com.landanex.user.bean

/**
 * 专属计划列表
 */
class PlanListResult : ArrayList<Plan>()
