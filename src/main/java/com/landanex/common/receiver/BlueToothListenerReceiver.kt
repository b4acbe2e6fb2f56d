/*
 * Turns bond-state broadcasts into EventBus events: onReceive maps the new bond state to
 * MyBluetoothStatus and sends it in a MessageEvent. The companion registers and unregisters a
 * receiver for just that action.
 */
package com.landanex.common.receiver

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.landanex.common.bean.BluetoothStatusBean
import com.landanex.common.bean.MessageEvent
import com.landanex.common.enums.MessageEventCode
import com.landanex.common.enums.MyBluetoothStatus
import com.landanex.common.utils.EventBusUtil

/**
 * Passes a device's bond state changes on as EVENT_CODE_BLUETOOTH_STATUS (BluetoothStatusBean).
 */
class BlueToothListenerReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != BluetoothDevice.ACTION_BOND_STATE_CHANGED) return
        // Only BOND_NONE and BOND_BONDED send an event; BOND_BONDING and an absent extra (read as
        // ERROR) return without one.
        val status = when (intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR)) {
            BluetoothDevice.BOND_NONE -> MyBluetoothStatus.BOND_NONE
            BluetoothDevice.BOND_BONDED -> MyBluetoothStatus.BOND_BONDED
            else -> return
        }
        EventBusUtil.sendEvent(MessageEvent(MessageEventCode.EVENT_CODE_BLUETOOTH_STATUS.code, BluetoothStatusBean(status)))
    }

    companion object {
        fun registerReceiverBleReceiver(context: Context, receiver: BlueToothListenerReceiver) {
            // The filter holds only ACTION_BOND_STATE_CHANGED, so broadcasts that arrive through
            // this registration pass the action check in onReceive.
            context.registerReceiver(receiver, IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED))
        }

        /** The main screen unregisters on its double-back exit and again in onDestroy: a second call does nothing. */
        fun unregisterBleReceiver(context: Context, receiver: BlueToothListenerReceiver) {
            try {
                // Android throws IllegalArgumentException for a receiver that is not registered,
                // and that exception is swallowed here.
                context.unregisterReceiver(receiver)
            } catch (notRegistered: IllegalArgumentException) {
            }
        }
    }
}
