package com.landanex.user.bean

/**
 * 专属计划
 */
data class Plan(
    var url: String = "",
    var title: String = "",
    var subtitle: String = "",
    var btnName: String = "",
    var pic: String = ""
)
