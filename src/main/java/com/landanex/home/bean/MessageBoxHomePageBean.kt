package com.landanex.home.bean

/**
 * 消息盒子首页：未读数，isShowNum 为 false 时只显示小红点
 */
data class MessageBoxHomePageBean(
    val unreadNum: Int = 0,
    val isShowNum: Boolean = true
)
