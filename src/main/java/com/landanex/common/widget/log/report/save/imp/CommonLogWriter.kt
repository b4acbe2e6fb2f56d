package com.landanex.common.widget.log.report.save.imp

/**
 * Writes the app's log lines to the day's common log file.
 */
object CommonLogWriter {
    fun writeLog(tag: String, msg: String) {
        LogFileWriter.append("common", "$tag: $msg")
    }
}
