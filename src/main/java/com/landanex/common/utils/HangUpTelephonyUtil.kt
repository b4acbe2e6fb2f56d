/*
 * Ends the current phone call through TelecomManager and returns whether it ended, or false below
 * Android P or when a SecurityException is thrown.
 */
package com.landanex.common.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.telecom.TelecomManager

/**
 * 挂断电话 (TelecomManager.endCall, Android P and later, with ANSWER_PHONE_CALLS).
 */
object HangUpTelephonyUtil {

    @SuppressLint("MissingPermission")
    @Suppress("DEPRECATION")
    fun endCall(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return false
        val telecom = context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
        return try {
            // The call's own result is passed through.
            telecom.endCall()
        } catch (e: SecurityException) {
            false
        }
    }
}
