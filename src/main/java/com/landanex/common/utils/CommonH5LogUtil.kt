package com.landanex.common.utils

import android.util.Log

/**
 * Logs that H5 pages hand to the app.
 */
object CommonH5LogUtil {

    private const val TAG = "CommonH5Log"

    fun d(o: Any?) {
        Log.d(TAG, o.toString())
    }
}
