package com.landanex.business.bean

/**
 * 好友关怀消息
 */
data class FriendCareMessage(
    val messageId: String = "",
    val title: String = "",
    val content: String = "",
    val addTimeStr: String = ""
)
