package com.landanex.user.bean.friend

/**
 *  * @Description: 修改好友备注
 */
data class UpdateNickName(
    // 昵称
    val nickName: String,
    // 用户ID
    val pkId: String?
)
