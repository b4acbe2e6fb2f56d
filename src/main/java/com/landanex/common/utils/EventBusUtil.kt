/*
 * Wraps the default EventBus for MessageEvent, guarding register and unregister so repeated calls
 * do nothing.
 */
package com.landanex.common.utils

import com.landanex.common.bean.MessageEvent
import org.greenrobot.eventbus.EventBus

/**
 * EventBus 事件分发 (MessageEvent)
 */
object EventBusUtil {

    fun register(subscriber: Any) {
        // EventBus throws when a subscriber registers twice, so this check makes repeated
        // registration a no-op.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber)
        }
    }

    fun unregister(subscriber: Any) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber)
        }
    }

    fun sendEvent(event: MessageEvent) {
        EventBus.getDefault().post(event)
    }

    fun sendStickyEvent(event: MessageEvent) {
        EventBus.getDefault().postSticky(event)
    }

    fun removeStickyEvent(event: MessageEvent) {
        // Removes the sticky event only when it equals the one stored for its class.
        EventBus.getDefault().removeStickyEvent(event)
    }
}
