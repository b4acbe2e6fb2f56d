package com.landanex.user.bean.friend

/**
 *  * @Description: 解除好友
 */
data class RemoveFriend(
    // 好友id
    val rfUserId: String?,
    // 创建人id
    val userId: String?
)
