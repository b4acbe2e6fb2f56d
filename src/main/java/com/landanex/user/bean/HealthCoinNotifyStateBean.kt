package com.landanex.user.bean

/**
 * 健康币通知开关
 */
data class HealthCoinNotifyStateBean(
    var notify: Boolean = false
)
