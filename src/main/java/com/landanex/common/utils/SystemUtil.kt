package com.landanex.common.utils

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.location.LocationManager
import android.media.AudioManager
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import android.view.KeyEvent
import com.blankj.utilcode.util.Utils

/**
 * 系统相关: device identity, OS kind, app foreground state, media keys.
 */
object SystemUtil {

    /** The device's id for this app (Settings.Secure.ANDROID_ID). */
    @SuppressLint("HardwareIds")
    fun getIMEIDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    fun getDeviceBrand(): String = Build.BRAND

    fun getSystemModel(): String = Build.MODEL

    fun isHuaWei(): Boolean = "HUAWEI".equals(Build.MANUFACTURER, ignoreCase = true)

    /** HarmonyOS reports "harmony" from com.huawei.system.BuildEx.getOsBrand(). */
    fun isHarmonyOs(): Boolean = try {
        val buildEx = Class.forName("com.huawei.system.BuildEx")
        "harmony".equals(buildEx.getMethod("getOsBrand").invoke(buildEx)?.toString(), ignoreCase = true)
    } catch (e: Throwable) {
        false
    }

    fun isLocationEnabled(): Boolean {
        val lm = Utils.getApp().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /** True when one of this app's processes is in the foreground. */
    fun isAppOnForeground(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return am.runningAppProcesses?.any {
            it.processName == context.packageName &&
                    it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        } ?: false
    }

    /** Brings this app's task to the front when it runs in the background. */
    @SuppressLint("MissingPermission")
    fun isRunningForegroundToApp(context: Context) {
        if (isAppOnForeground(context)) return
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        am.appTasks?.firstOrNull()?.moveToFront()
    }

    fun playMusicLocal(context: Context) = sendMediaKey(context, KeyEvent.KEYCODE_MEDIA_PLAY)

    fun pauseMusicLocal(context: Context) = sendMediaKey(context, KeyEvent.KEYCODE_MEDIA_PAUSE)

    fun lastMusic(context: Context) = sendMediaKey(context, KeyEvent.KEYCODE_MEDIA_PREVIOUS)

    fun nextMusicLocal(context: Context) = sendMediaKey(context, KeyEvent.KEYCODE_MEDIA_NEXT)

    /** A media key press (down and up) to the player that holds the media session. */
    private fun sendMediaKey(context: Context, keyCode: Int) {
        val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val time = SystemClock.uptimeMillis()
        am.dispatchMediaKeyEvent(KeyEvent(time, time, KeyEvent.ACTION_DOWN, keyCode, 0))
        am.dispatchMediaKeyEvent(KeyEvent(time, time, KeyEvent.ACTION_UP, keyCode, 0))
    }
}
