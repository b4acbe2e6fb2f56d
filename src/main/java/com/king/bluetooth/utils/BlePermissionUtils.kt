/*
 * Turns the Bluetooth adapter on directly when it is off, and does nothing if the activity is
 * null, the system service is missing or no adapter exists.
 */
package com.king.bluetooth.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothManager
import android.content.Context

/**
 * 蓝牙开关：系统的开启蓝牙请求无法打开时，直接通过适配器开启
 */
object BlePermissionUtils {

    @SuppressLint("MissingPermission")
    @JvmStatic
    fun openBleByAdapter(activity: Activity?) {
        val manager = activity?.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager ?: return
        try {
            // enable() is called only while the adapter is off; without the runtime Bluetooth
            // permission it throws SecurityException, which is swallowed, so the caller sees no
            // error and the adapter stays off.
            manager.adapter?.let { if (!it.isEnabled) it.enable() }
        } catch (e: SecurityException) {
            // 没有 BLUETOOTH_CONNECT 权限时无法开启
        }
    }
}
