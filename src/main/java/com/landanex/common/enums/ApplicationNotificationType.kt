/*
 * Kinds of notification message, each with an integer key: WeChat 1, SMS 2.
 */
package com.landanex.common.enums

/**
 * 通知消息的类别
 */
enum class ApplicationNotificationType(val key: Int) {
    WECHAT_TYPE(1),
    SMS_TYPE(2),
}
