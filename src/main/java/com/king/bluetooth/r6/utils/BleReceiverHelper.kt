/*
 * Pairs registering and removing a FirmwareUpdateReceiver for the four Bluetooth actions it logs;
 * the same receiver instance and context must be passed to both calls.
 */
package com.king.bluetooth.r6.utils

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.IntentFilter
import com.king.bluetooth.r6.receiver.FirmwareUpdateReceiver

/**
 * R6 蓝牙相关广播的注册与注销
 */
object BleReceiverHelper {

    /** 注册固件升级期间的蓝牙广播 */
    fun registerFirmwareUpdateReceiver(context: Context, receiver: FirmwareUpdateReceiver) {
        val filter = IntentFilter().apply {
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
            addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
            addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        }
        context.registerReceiver(receiver, filter)
    }

    /** 注销固件升级广播 */
    fun unregisterFirmwareUpdateReceiver(context: Context, receiver: FirmwareUpdateReceiver) {
        // Android throws IllegalArgumentException from unregisterReceiver when the receiver isn't
        // registered, so call this only after a matching register.
        context.unregisterReceiver(receiver)
    }
}
