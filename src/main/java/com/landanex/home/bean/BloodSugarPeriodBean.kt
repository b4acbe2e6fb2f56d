package com.landanex.home.bean

/**
 * 血糖测量时段（空腹、早餐后……），type 即上传的 measureInterval
 */
data class BloodSugarPeriodBean(
    val type: Int,
    val name: String
)
