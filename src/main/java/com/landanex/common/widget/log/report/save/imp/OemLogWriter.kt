package com.landanex.common.widget.log.report.save.imp

/**
 * Writes external devices' log lines, with the device's MAC and name, to the day's device log file.
 */
object OemLogWriter {
    fun writeLog(tag: String, mac: String?, name: String?, msg: String) {
        LogFileWriter.append("oem", "$tag [$mac $name]: $msg")
    }
}
