/*
 * Thin wrappers over android.util.Log under one shared tag. Each level writes only while isPrint
 * is true and drops null messages; both fields are public and mutable, so any caller can change
 * the tag or silence logging.
 */
package com.king.bluetooth.fastble.utils;

import android.util.Log;

/** The library's log; off unless enabled. */
public final class BleLog {

    public static String defaultTag = "FastBle";
    public static boolean isPrint = true;

    public static void d(String msg) {
        if (isPrint && msg != null) Log.d(defaultTag, msg);
    }

    public static void i(String msg) {
        if (isPrint && msg != null) Log.i(defaultTag, msg);
    }

    public static void w(String msg) {
        if (isPrint && msg != null) Log.w(defaultTag, msg);
    }

    public static void e(String msg) {
        if (isPrint && msg != null) Log.e(defaultTag, msg);
    }
}
