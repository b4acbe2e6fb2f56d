package com.landanex.user.bean

/**
 * 用户上次使用的设备
 */
data class UserLastUseDeviceBean(
    var pkId: String = "",
    var name: String = ""
)
