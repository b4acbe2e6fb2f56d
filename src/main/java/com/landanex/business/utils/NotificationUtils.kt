/*
 * Checks and opens the system settings for notification-listener access and for the app's own
 * notifications. There are two access checks: one parses the secure setting directly, and the
 * other asks NotificationManagerCompat. openSystemNotification uses the second to choose which
 * settings page to open. The listener service's class name is used only to restart its binding
 * through the package manager.
 */
package com.landanex.business.utils

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat

/**
 * 通知使用权（通知监听）与应用通知开关
 */
object NotificationUtils {
    /**
     * Must match the listener service's class name as declared for this package, or the toggle
     * targets a missing component.
     */
    private const val LISTENER_SERVICE = "com.landanex.business.service.MyNotificationListenerService"

    /**
     * 是否已授予本应用通知使用权（读系统设置中的已启用监听列表）
     */
    fun isNotificationListenersEnabled(context: Context): Boolean {
        // A colon-separated list of flattened component names; null or empty means no listeners
        // are enabled.
        val flat = Settings.Secure.getString(context.contentResolver, "enabled_notification_listeners")
        if (flat.isNullOrEmpty()) return false
        return flat.split(":").any {
            // Matches on package only, so any enabled listener component from this app counts.
            // Entries that fail to unflatten are skipped.
            ComponentName.unflattenFromString(it)?.packageName == context.packageName
        }
    }

    /**
     * 是否已授予本应用通知使用权（NotificationManagerCompat）
     */
    fun isNotificationListenersEnabledNew(context: Context): Boolean {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.packageName)
    }

    /**
     * 应用通知是否开启
     */
    fun isNotificationEnabled(context: Context): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    /**
     * 打开通知使用权设置页
     */
    fun gotoNotificationAccessSetting(context: Context) {
        // The same action string as Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS.
        val intent = Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
        // A non-Activity context has no task to start into, so it needs NEW_TASK.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * 先禁用再启用通知监听服务，让系统重新绑定
     */
    fun toggleNotificationListenerService(context: Context) {
        val pm = context.packageManager
        val component = ComponentName(context.packageName, LISTENER_SERVICE)
        // Disable must come before enable for the system to drop and then rebind the service.
        // DONT_KILL_APP keeps the process alive across both changes.
        pm.setComponentEnabledSetting(
            component, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP
        )
        pm.setComponentEnabledSetting(
            component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP
        )
    }

    /**
     * 未授予通知使用权时打开通知使用权设置页，否则打开本应用的系统通知设置页；从 Activity 打开时带请求码返回
     */
    fun openSystemNotification(context: Context, requestCode: Int = 0) {
        // The putExtra and setData chain belongs only to the else branch, so the listener-settings
        // intent carries no package. App notification settings open only once listener access is
        // granted.
        val intent = if (!isNotificationListenersEnabledNew(context)) Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
        else Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            .setData(Uri.fromParts("package", context.packageName, null))
        if (context is Activity) {
            // The result comes back to the Activity's onActivityResult with this request code,
            // which defaults to 0.
            context.startActivityForResult(intent, requestCode)
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
