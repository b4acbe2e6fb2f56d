package com.landanex.home.bean

/**
 * 亲友健康页顶部的亲友；logout 为 1 表示已注销
 */
data class FamilyFriendsBean(
    val rfUserId: String = "",
    val nickName: String = "",
    val avatarUrl: String = "",
    val logout: Int = 0
)
