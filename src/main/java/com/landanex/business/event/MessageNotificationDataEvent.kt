package com.landanex.business.event

import com.landanex.common.bean.NotificationBarBean

/**
 * 手机应用通知（短信、微信等），转发给手表
 */
data class MessageNotificationDataEvent(val bean: NotificationBarBean)
