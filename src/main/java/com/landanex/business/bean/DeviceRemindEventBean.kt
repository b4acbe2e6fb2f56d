package com.landanex.business.bean

/**
 * 设备使用提醒：可选的提醒事件列表与用户当前订阅的提醒
 */
data class DeviceRemindEventBean(
    var remindEventList: List<RemindEvent>? = null,
    var mineRemindEvent: MineRemindEvent? = null
)
