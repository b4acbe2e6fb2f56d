package com.landanex.user.bean

/**
 * 选项（id + 名称）
 */
data class SimpleBean(
    var id: String = "",
    var name: String = ""
)
