/*
 * Receives the Bluetooth broadcasts that BleReceiverHelper registers it for (adapter on/off, link
 * connected or dropped, bonding changes) and only writes each one to the R6 log to trace a
 * firmware update; it changes no state.
 */
package com.king.bluetooth.r6.receiver

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.king.bluetooth.r6.log.R6Log

/**
 * 固件升级期间的蓝牙广播：蓝牙开关、设备连接断开、配对状态，记录到R6日志
 */
class FirmwareUpdateReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            BluetoothAdapter.ACTION_STATE_CHANGED -> {
                // A missing extra is logged as BluetoothAdapter.ERROR instead of a real state.
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                R6Log.d("固件升级：蓝牙状态 $state")
            }
            BluetoothDevice.ACTION_ACL_CONNECTED, BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                // The device extra may be absent, in which case the address is logged as null.
                val device: BluetoothDevice? = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                R6Log.d("固件升级：${intent.action} ${device?.address}")
            }
            BluetoothDevice.ACTION_BOND_STATE_CHANGED -> {
                val bond = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR)
                R6Log.d("固件升级：配对状态 $bond")
            }
        }
    }
}
