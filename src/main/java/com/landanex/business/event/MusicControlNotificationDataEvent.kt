package com.landanex.business.event

import com.landanex.business.bean.NotificationMediaBean

/**
 * 手机媒体播放信息，转发给手表
 */
data class MusicControlNotificationDataEvent(val bean: NotificationMediaBean)
