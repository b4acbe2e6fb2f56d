package com.landanex.user.bean

import java.util.HashMap

/* * 消息盒子-消息列表  消息实体
* */
data class MessageBoxMessageDetail(
    var addTime: Long,
    var content: String,
    var messageId: Int,
    var pic: String,
    var read: Boolean,
    var title: String,
    var urlType: Int,
    var url: String,
    var urlParam: HashMap<String, String>,
    var addTimeStr: String,
    var subType: Int,
    // 文章类型
    var articleType: String,
)
