/*
 * Runs a TimerCallBack repeatedly on the main looper. startInterval stops any running callback,
 * binds the new one to this timer and posts it; each run then reposts itself, and killTimer
 * removes the pending post.
 */
package com.landanex.common.utils

import android.os.Handler
import android.os.Looper

/**
 * A repeating timer on the main thread: startInterval calls the callback every delayMillis
 * until killTimer.
 */
class Timer {

    abstract class TimerCallBack : Runnable {
        internal var timer: Timer? = null
        internal var interval = 0L

        abstract fun onTimerCallback()

        override fun run() {
            val t = timer ?: return
            onTimerCallback()
            // Reposts only while this callback is still the timer's current one, so calling
            // killTimer or a new startInterval from inside onTimerCallback ends this chain.
            if (t.callBack === this) t.handler.postDelayed(this, interval)
        }
    }

    private val handler = Handler(Looper.getMainLooper())
    private var callBack: TimerCallBack? = null

    val isRunning: Boolean
        get() = callBack != null

    fun startInterval(delayMillis: Long, callBack: TimerCallBack) {
        killTimer()
        callBack.timer = this
        callBack.interval = delayMillis
        this.callBack = callBack
        handler.postDelayed(callBack, delayMillis)
    }

    fun killTimer() {
        callBack?.let { handler.removeCallbacks(it) }
        callBack = null
    }
}
