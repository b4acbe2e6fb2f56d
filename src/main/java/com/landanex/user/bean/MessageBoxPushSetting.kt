package com.landanex.user.bean

/**
 * 消息推送设置项
 */
data class MessageBoxPushSetting(
    var type: Int = 0,
    var title: String = "",
    var content: String = "",
    var isOpen: Boolean = false
)
