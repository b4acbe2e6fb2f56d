package com.landanex.business.event

import com.landanex.common.bean.NotificationBarBean

/**
 * 来电状态，转发给手表
 */
data class CallStateDataEvent(val bean: NotificationBarBean)
