/*
 * Logs a string at error or verbose level under one shared tag.
 */
package com.landanex.business.utils

import android.util.Log

private const val TAG = "HuaweiObs"

fun String.logError() {
    Log.e(TAG, this)
}

fun String.logVerbose() {
    Log.v(TAG, this)
}
