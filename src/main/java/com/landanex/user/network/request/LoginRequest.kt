package com.landanex.user.network.request

import com.landanex.common.bean.AuthInfoBean
import com.landanex.common.bean.UserInfoBean

/**
 * 登录结果：授权信息和用户信息
 */
data class LoginRequest(
    val auth: AuthInfoBean,
    val user: UserInfoBean,
    val newUser: Boolean = false
)
