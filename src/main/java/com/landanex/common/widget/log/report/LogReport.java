package com.landanex.common.widget.log.report;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * Where the app keeps its log files: the app's external files folder (its files folder when there
 * is no external storage), under crash_log.
 */
public class LogReport {

    private static volatile LogReport instance;
    private String logFilePath;

    public static LogReport getInstance() {
        if (instance == null) {
            synchronized (LogReport.class) {
                if (instance == null) {
                    instance = new LogReport();
                }
            }
        }
        return instance;
    }

    public String getLogFilePath() {
        if (logFilePath == null) {
            File base = Utils.getApp().getExternalFilesDir(null);
            if (base == null) {
                base = Utils.getApp().getFilesDir();
            }
            logFilePath = new File(base, "crash_log").getAbsolutePath();
        }
        return logFilePath;
    }
}
