/*
 * Each level has a form under the fixed tag and one with a caller's tag, and the first delegates
 * to the second. A null message is logged as empty text, and @JvmStatic lets Java call them
 * directly on the object.
 */
package com.landanex.device.module.conversiondata.dataConversion.utils

import android.util.Log

/** Log of the data-conversion layer (frames, transforms, messages). */
object DataConversionLog {
    private const val TAG = "DataConversion"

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
    fun w(msg: String?) = w(TAG, msg)

    @JvmStatic
    fun w(logTag: String, msg: String?) {
        Log.w(logTag, msg ?: "")
    }

    @JvmStatic
    fun e(msg: String?) = e(TAG, msg)

    @JvmStatic
    fun e(logTag: String, msg: String?) {
        Log.e(logTag, msg ?: "")
    }
}
