/*
 * Thin wrappers over android.util.Log, where each one-argument call goes to the two-argument form
 * with the default tag.
 */
package com.landanex.common.utils

import android.util.Log

/**
 * 公共日志: d/e/i/w, with the default tag or a given one.
 */
object CommonLogUtil {

    private const val defaultTag = "CommonLog"

    fun d(o: Any?) = d(defaultTag, o)
    fun e(o: Any?) = e(defaultTag, o)
    fun i(o: Any?) = i(defaultTag, o)
    fun w(o: Any?) = w(defaultTag, o)

    /**
     * Kotlin's toString on a null receiver gives "null", so a null message still logs.
     */
    fun d(tag: String, o: Any?) {
        Log.d(tag, o.toString())
    }

    fun e(tag: String, o: Any?) {
        Log.e(tag, o.toString())
    }

    fun i(tag: String, o: Any?) {
        Log.i(tag, o.toString())
    }

    fun w(tag: String, o: Any?) {
        Log.w(tag, o.toString())
    }
}
