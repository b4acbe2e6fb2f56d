/*
 * Logging shortcuts under the EcgView tag: String.e() logs at error level and log() at debug
 * level.
 */
package com.landanex.business.view

import android.util.Log

private const val TAG = "EcgView"

fun String.e() {
    Log.e(TAG, this)
}

fun log(msg: String) {
    Log.d(TAG, msg)
}
