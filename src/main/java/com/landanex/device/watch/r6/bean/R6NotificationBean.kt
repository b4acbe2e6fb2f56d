/*
 * Holds on/off switches for notification permission and for skg, telephone, SMS and WeChat
 * notifications, each defaulting to false.
 */
package com.landanex.device.watch.r6.bean

/**
 * @desc 设备通知数据类
 */
class R6NotificationBean(
    var isOpenNotification:Boolean = false,//是否开启通知权限
    var isOpenSkg:Boolean = false,//是否开启skg通知
    var isOpenTelephone:Boolean = false,//是否开启电话通知
    var isOpenSms:Boolean = false,//是否开启短信通知
    var isOpenWeChat:Boolean = false//是否开启微信通知
){
    /**
     * Prints all five flags as name=value pairs.
     */
    override fun toString(): String {
        return "R6NotificationBean(isOpenNotification=$isOpenNotification, isOpenSkg=$isOpenSkg, isOpenTelephone=$isOpenTelephone, isOpenSms=$isOpenSms, isOpenWeChat=$isOpenWeChat)"
    }
}
