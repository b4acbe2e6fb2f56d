package com.landanex.user.bean

/**
 * 意见反馈未读消息
 */
data class FeedbackMsgUnreadBean(
    /** 未读回复数 */
    var unreadNum: Int = 0
)
