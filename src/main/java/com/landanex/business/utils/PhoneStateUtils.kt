/*
 * Registers a phone-state broadcast receiver on the application context, at most once, and only
 * when READ_PHONE_STATE is granted. The single receiver is kept in a field, so clearAll can
 * unregister it and a later initPhoneState can register again.
 */
package com.landanex.business.utils

import android.Manifest
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.landanex.business.receiver.PhoneStateReceiver
import com.landanex.common.base.appContext
import com.landanex.common.utils.CommonLogUtil

/**
 * 来电状态监听：注册 PhoneStateReceiver（需电话权限），来电、挂断同步给手表
 */
object PhoneStateUtils {

    /**
     * Null means no receiver is registered right now.
     */
    private var phoneStateReceiver: PhoneStateReceiver? = null

    /** Registers the receiver once, when the phone-state permission is held. */
    fun initPhoneState(context: Context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            CommonLogUtil.d("initPhoneState: 无电话权限")
            return
        }
        // Prevents a second registration while one is already active.
        if (phoneStateReceiver != null) return
        phoneStateReceiver = PhoneStateReceiver()
        // Registered on the application context so it outlives the calling screen.
        context.applicationContext.registerReceiver(phoneStateReceiver, IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED))
    }

    /** Unregisters the receiver (the main screen going away). */
    fun clearAll() {
        phoneStateReceiver?.let { appContext.unregisterReceiver(it) }
        // Reset so the next initPhoneState registers a fresh receiver.
        phoneStateReceiver = null
    }
}
