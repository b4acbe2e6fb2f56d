package com.landanex.common.utils

import android.os.SystemClock

/**
 * 防抖. Callers act when these return true: the call is let through when the previous one that
 * was let through is at least the interval ago (the first call always is).
 */
object AntiShakeUtils {

    private const val MIN_CLICK_INTERVAL = 500L
    private const val MIN_METHOD_INTERVAL = 1000L

    private var lastClickTime = -1L
    private var lastMethodTime = -1L

    /**
     * True unless the last accepted click was 1..499 ms ago. A check at the same instant as the
     * accepted one is the same click (callers check again within one tap) and passes.
     */
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime >= 0 && now - lastClickTime in 1 until MIN_CLICK_INTERVAL) return false
        lastClickTime = now
        return true
    }

    /** True unless the last accepted call was less than a second ago. */
    fun isNotMethodFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastMethodTime >= 0 && now - lastMethodTime in 0 until MIN_METHOD_INTERVAL) return false
        lastMethodTime = now
        return true
    }
}
