package com.landanex.user.bean.friend

/**
 * 公共配置项（好友备注标签、好友权限）
 */
data class CommonConfig(
    var itemDesc: String = "",
    var itemDtl: String? = null,
    var itemId: Int = 0,
    var isSelected: Boolean = false
)
