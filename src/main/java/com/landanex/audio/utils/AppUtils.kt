/*
 * Checks whether a service with the given fully qualified class name is in the system's list of
 * running services, returning false when the activity manager or the list is missing or empty.
 */
package com.landanex.audio.utils

import android.app.ActivityManager
import android.app.Application

object AppUtils {
    /**
     * 判断某个服务是否正在运行
     *
     * @param context
     * @param className 服务的完整类名
     * @return true代表正在运行，false代表服务没有正在运行
     */
    fun isServiceRunning(context: Application, className: String): Boolean {
        val activityManager: ActivityManager =
            context.getSystemService(Application.ACTIVITY_SERVICE) as ActivityManager? ?: return false
        val serviceList = activityManager.getRunningServices(Int.MAX_VALUE)
        if (serviceList == null || serviceList.size == 0) return false
        for (serviceInfo in serviceList) {
            // Only an exact match of the full class name counts, so a simple class name never
            // matches.
            if (className == serviceInfo.service.className) return  true
        }
        return  false
    }
}
