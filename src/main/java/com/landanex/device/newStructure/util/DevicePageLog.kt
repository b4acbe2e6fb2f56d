package com.landanex.device.newStructure.util

import android.util.Log

/** Log of the device control pages (H5 bridge traffic, page state). */
object DevicePageLog {
    private const val TAG = "DevicePage"

    @JvmStatic
    fun d(msg: String?) {
        Log.d(TAG, msg ?: "")
    }
}
