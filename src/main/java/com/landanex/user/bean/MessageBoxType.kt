package com.landanex.user.bean

/**
 * 消息盒子分类
 */
data class MessageBoxType(
    var type: Int = 0,
    var title: String = "",
    var url: String = "",
    /** 最新一条消息 */
    var content: String = "",
    var addTimeStr: String = "",
    var unreadNum: Int = 0
)
