/*
 * Thin wrappers over android.util.Log at debug, warn and error level; the one-argument forms use
 * the ProtocolModule tag, and a null message is logged as empty text.
 */
package com.landanex.device.module.conversiondata.protocolModule.utils

import android.util.Log

/** Log of the BLE protocol modules. */
object ProtocolModuleLog {
    private const val TAG = "ProtocolModule"

    @JvmStatic
    fun d(msg: String?) = d(TAG, msg)

    @JvmStatic
    fun d(logTag: String, msg: String?) {
        Log.d(logTag, msg ?: "")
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
