package com.landanex.user.bean.friend

/**
 *  * @Description: 修改好友配置
 */
data class UpdateRfConfig(
    // 当前登录用户id
    val pkId: String?,
    // 好友配置
    val rfConfig: String
)
