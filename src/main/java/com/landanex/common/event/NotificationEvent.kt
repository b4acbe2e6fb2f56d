package com.landanex.common.event

import com.landanex.common.bean.NotificationBarBean

/**
 * A notification to forward (LiveEventBus "key_notification_data").
 */
class NotificationEvent(val bean: NotificationBarBean)
