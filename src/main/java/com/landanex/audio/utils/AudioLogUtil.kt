/*
 * Logs messages under a tag by passing their text to CommonLogWriter.writeLog whenever isReport is
 * set. Each of d, e, i, v and w has three overloads: object only (tag AudioLog), tag plus object,
 * and tag plus format string with arguments. All five level names follow the same path, and the
 * level is not passed to the writer.
 */
package com.landanex.audio.utils

import com.landanex.common.widget.log.report.save.imp.CommonLogWriter

object AudioLogUtil {
    /**
     * Gates writeLog in every method; both flags start true and nothing in this object reassigns
     * them.
     */
    private  var isReport: Boolean = true
    private   var isPrint: Boolean = true
    private const val defaultTag = "AudioLog"
    // ======================================普通打印方法======================================
    fun d(o :Any?) {
        if (isPrint) {
           var str =  o.toString()
        }
        if (isReport) {
            // A null o reaches the writer as the text "null", because Kotlin's toString on a
            // nullable receiver does not throw.
            CommonLogWriter.writeLog(defaultTag, o.toString())
        }
    }
    fun e(o :Any?) {
        if (isPrint) {
            var str =  o.toString()
        }
        if (isReport) {
            CommonLogWriter.writeLog(defaultTag, o.toString())
        }
    }
    fun i(o :Any?) {
        if (isPrint) {
            var str =  o.toString()
        }
        if (isReport) {
            CommonLogWriter.writeLog(defaultTag, o.toString())
        }
    }
    fun v(o :Any?) {
        if (isPrint) {
            var str =  o.toString()
        }
        if (isReport) {
            CommonLogWriter.writeLog(defaultTag, o.toString())
        }
    }
    fun w(o :Any?) {
        if (isPrint) {
            var str =  o.toString()
        }
        if (isReport) {
            CommonLogWriter.writeLog(defaultTag, o.toString())
        }
    }
    // ======================================单参数方法======================================
    fun d(tag: String, o :Any?) {
        if (isPrint) {
            val str = o.toString()

        }
        if (isReport) {
            // The caller's tag is passed through unchanged, e.g. w("Player", state) writes the
            // state's toString under Player.
            CommonLogWriter.writeLog(tag, o.toString())
        }
    }
    fun e(tag: String, o :Any?) {
        if (isPrint) {
            val str = o.toString()
        }
        if (isReport) {
            CommonLogWriter.writeLog(tag, o.toString())
        }
    }
    fun i(tag: String, o :Any?) {
        if (isPrint) {
            val str = o.toString()
        }
        if (isReport) {
            CommonLogWriter.writeLog(tag, o.toString())
        }
    }
    fun v(tag: String, o :Any?) {
        if (isPrint) {
            val str = o.toString()
        }
        if (isReport) {
            CommonLogWriter.writeLog(tag, o.toString())
        }
    }
    fun w(tag: String, o :Any?) {
        if (isPrint) {
            val str = o.toString()
        }
        if (isReport) {
            CommonLogWriter.writeLog(tag, o.toString())
        }
    }
    // ======================================多参数方法======================================
    fun d(tag: String, format: String, vararg args :Any) {
        if (isPrint) {
            val str = String.format(format, *args)
        }
        if (isReport) {
            // String.format uses the default locale and throws IllegalFormatException when args do
            // not fit format; e.g. d("Net", "%d ms", 5) writes "5 ms" under Net.
            val str = String.format(format, *args)
            CommonLogWriter.writeLog(tag, str)
        }
    }
    fun e(tag: String, format: String, vararg args :Any) {
        if (isPrint) {
            val str = String.format(format, *args)
        }
        if (isReport) {
            val str = String.format(format, *args)
            CommonLogWriter.writeLog(tag, str)
        }
    }
    fun i(tag: String, format: String, vararg args :Any) {
        if (isPrint) {
            val str = String.format(format, *args)
        }
        if (isReport) {
            val str = String.format(format, *args)
            CommonLogWriter.writeLog(tag, str)
        }
    }
    fun v(tag: String, format: String, vararg args :Any) {
        if (isPrint) {
            val str = String.format(format, *args)
        }
        if (isReport) {
            val str = String.format(format, *args)
            CommonLogWriter.writeLog(tag, str)
        }
    }
    fun w(tag: String, format: String, vararg args :Any) {
        if (isPrint) {
            val str = String.format(format, *args)
        }
        if (isReport) {
            val str = String.format(format, *args)
            CommonLogWriter.writeLog(tag, str)
        }
    }




}
