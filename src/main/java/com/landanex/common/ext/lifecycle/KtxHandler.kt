/*
 * A main-thread Handler that passes each message to the given callback. It registers itself as a
 * lifecycle observer at construction, and on ON_DESTROY it drops all its pending messages and
 * runnables, then stops observing.
 */
package com.landanex.common.ext.lifecycle

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 跟随生命周期的 Handler：页面销毁时清掉所有消息
 */
class KtxHandler(
    ktxLifecycleOwner: LifecycleOwner,
    private val callback: (Message) -> Boolean
) : Handler(Looper.getMainLooper()), LifecycleEventObserver {

    init {
        ktxLifecycleOwner.lifecycle.addObserver(this)
    }

    override fun handleMessage(msg: Message) {
        // The callback's Boolean result is not used.
        callback(msg)
    }

    fun createMessage(what: Int, obj: Any?): Message {
        return obtainMessage(what, obj)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            removeCallbacksAndMessages(null)
            source.lifecycle.removeObserver(this)
        }
    }
}
