package com.landanex.common.utils

import android.util.Log
import com.blankj.utilcode.util.Utils
import java.io.File

/**
 * An H5 page's console output: printed when printEnable, appended to files/h5_console.log when
 * saveToLocal (both set by the page).
 */
object H5ConsoleLogUtil {

    private const val TAG = "H5Console"
    private var printEnable = false
    private var saveToLocal = false

    fun setPrintEnable(enable: Boolean) {
        printEnable = enable
    }

    fun setSaveToLocal(save: Boolean) {
        saveToLocal = save
    }

    fun d(msg: String?) {
        if (printEnable) Log.d(TAG, msg.toString())
        if (saveToLocal) {
            File(Utils.getApp().filesDir, "h5_console.log").appendText(DateUtils.getDateNow() + " " + msg + "\n")
        }
    }
}
