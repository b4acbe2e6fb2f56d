package com.landanex.common.widget.log.report.save.imp

import com.landanex.common.widget.log.report.LogReport
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

/**
 * Appends lines to the day's log file (LogReport's folder /Log/<prefix>_yyyyMMdd.log) on one
 * background thread, in the order they were given.
 */
internal object LogFileWriter {
    private val executor = Executors.newSingleThreadExecutor()

    fun append(prefix: String, line: String) {
        val now = Date()
        executor.execute {
            try {
                val dir = File(LogReport.getInstance().logFilePath, "Log")
                dir.mkdirs()
                val day = SimpleDateFormat("yyyyMMdd", Locale.US).format(now)
                val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now)
                File(dir, "${prefix}_$day.log").appendText("$time $line\n")
            } catch (e: Exception) {
                // A log line that can't be written is dropped.
            }
        }
    }
}
