package com.king.bluetooth.r6.log

import android.util.Log

/** Log of the R6 watch layer. */
object R6Log {
    private const val TAG = "R6Watch"

    @JvmStatic
    fun d(msg: String?) {
        Log.d(TAG, msg ?: "")
    }

    @JvmStatic
    fun e(msg: String?) {
        Log.e(TAG, msg ?: "")
    }
}
