/*
 * Keeps a main-thread Handler and a runnable that, once posted, reposts itself every INTERVAL
 * until its callbacks are removed, alongside a singleton, a report count and a callback interface
 * for the report's start, stop and completion.
 */
package com.landanex.business.utils;

import android.os.Handler;
import android.os.Looper;

import org.jetbrains.annotations.NotNull;

public final class W5EyeMaskSleepDataReportUtil {
    private W5EyeMaskSleepDataReportUtil() {

    }


    /**
     * 间隔15s上传数据 固定1次
     */

    private static final long INTERVAL = 1000 * 15;

    private static final int REPORT_COUNT = 1;

    @NotNull
    public static final W5EyeMaskSleepDataReportUtil INSTANCE = new W5EyeMaskSleepDataReportUtil();


    @NotNull
    private static final Handler mHandler = new Handler(Looper.getMainLooper());


    public interface SleepDataReportCallBack {
        void startReport();

        void stopReport();

        void completedReport();
    }


    @NotNull
    private static final Runnable loopDataRunnable = new Runnable() {
        @Override
        public void run() {
            // 每隔 INTERVAL 重新投递自身
            mHandler.postDelayed(this, INTERVAL);
        }
    };


    /**
     * Removing the pending post of this same runnable instance ends the loop, since nothing else
     * reposts it.
     */
    private void removeLoopDataRunnableCallbacks() {
        mHandler.removeCallbacks(loopDataRunnable);
    }


}
