/*
 * Counts started activities to tell when the app as a whole enters or leaves the foreground. Each
 * crossing starts one burial-point upload task, but only if the user is logged in and
 * HttpRequestUrlUtils reports that it is initialised. Going to the background also asks
 * FileDownloader to release its service if it is idle. The class must be registered with the
 * Application to receive these callbacks.
 */
package com.landanex.business.base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.liulishuo.filedownloader.FileDownloader
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.HttpRequestUrlUtils
import com.landanex.common.utils.UserInfoUtils
import com.landanex.device.gather.DeviceBurialPointUploadManage

/**
 * 监听应用在前后台状态,
 * 应用在前后台切换时，上传埋点数据
 */
class ActivityPageLeaveCallbacks : Application.ActivityLifecycleCallbacks {

    /**
     * Holds the number of activities started but not yet stopped, so 0 means nothing is visible.
     */
    private var mActivityStartedCount = 0
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {
        mActivityStartedCount++
        // 应用从后台到前台
        if (mActivityStartedCount == 1) {
            CommonLogUtil.d("应用从后台->前台")
            // If either check fails, the upload is skipped for this transition and is not tried
            // again later.
            if (UserInfoUtils.get().isLogin() && HttpRequestUrlUtils.get().getIsInit()) {
                // 开启单个任务上传
                DeviceBurialPointUploadManage.get().startSingleUploadTask()
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {
        mActivityStartedCount--
        // 应用从前台到后台
        if (mActivityStartedCount == 0) {
            CommonLogUtil.d("应用从前台->后台")
            if (UserInfoUtils.get().isLogin() && HttpRequestUrlUtils.get().getIsInit()) {
                // 开启单个任务上传
                DeviceBurialPointUploadManage.get().startSingleUploadTask()
            }

            CommonLogUtil.e("FileDownloader  unbindByContext")
            // Runs only when the count drops to 0, so the download service is unbound only when no
            // activity is started.
            FileDownloader.getImpl().unBindServiceIfIdle()

        }
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }
}
