package com.landanex.business.bean

/**
 * 埋点上报：事件名与事件变量
 */
data class BuriedPointBean(
    val event: String,
    val variableList: List<Variable> = ArrayList()
)
