/*
 * Routes d, i and e to android.util.Log, under the shared DeviceBusiness tag unless a tag is
 * passed, and logs a null message as an empty string.
 */
package com.landanex.device.module.conversiondata.business.device.util

import android.util.Log

/** Log of the device controls, parsers and the device manager. */
object DeviceBusinessLog {
    private const val TAG = "DeviceBusiness"

    @JvmStatic
    fun d(msg: String?) = d(TAG, msg)

    @JvmStatic
    fun d(logTag: String, msg: String?) {
        Log.d(logTag, msg ?: "")
    }

    @JvmStatic
    fun i(msg: String?) = i(TAG, msg)

    @JvmStatic
    fun i(logTag: String, msg: String?) {
        Log.i(logTag, msg ?: "")
    }

    @JvmStatic
    fun e(msg: String?) = e(TAG, msg)

    @JvmStatic
    fun e(logTag: String, msg: String?) {
        Log.e(logTag, msg ?: "")
    }
}
