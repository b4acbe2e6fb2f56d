package com.landanex.user.bean

/**
 * 健康调查 / 生理期阶段的选项列表
 */
data class HealthResult(
    var data: MutableList<SimpleBean>? = null
)
