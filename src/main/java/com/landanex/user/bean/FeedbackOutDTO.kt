package com.landanex.user.bean

/**
 * 用户反馈及其回复
 */
data class FeedbackOutDTO(
    var pkId: String? = null,
    /** 反馈内容 */
    var content: String? = null,
    /** 反馈时间 */
    var addTime: String? = null,
    /** 回复内容 */
    var replyContent: String? = null,
    /** 回复时间 */
    var replyTime: String? = null
)
