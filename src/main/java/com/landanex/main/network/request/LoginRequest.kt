package com.landanex.main.network.request

import com.landanex.common.bean.AuthInfoBean
import com.landanex.common.bean.UserInfoBean

/**
 * 登录（刷新 token）的返回：授权信息与用户信息
 */
data class LoginRequest(
    val auth: AuthInfoBean,
    val user: UserInfoBean,
    val newUser: Boolean = false
)
