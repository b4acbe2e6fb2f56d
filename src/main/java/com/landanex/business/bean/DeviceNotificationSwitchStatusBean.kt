package com.landanex.business.bean

/**
 * 手表通知开关（1 开 0 关）：通知总开关、其他应用、SKG、短信、来电、微信
 */
data class DeviceNotificationSwitchStatusBean(
    var isOpenNotification: Int = 0,
    var isOpenOther: Int = 0,
    var isOpenSkg: Int = 0,
    var isOpenSms: Int = 0,
    var isOpenTelephone: Int = 0,
    var isOpenWeChat: Int = 0
)
