package com.landanex.device.massager.devices.cooperation.event

import android.bluetooth.BluetoothGatt
import com.king.bluetooth.fastble.data.BleDevice
import com.king.bluetooth.fastble.exception.BleException

/** Posted on LiveEventBus by DeviceEventUtil (arguments in the order it passes them), read by BaseBluetoothViewModel. */
data class ConnectStateEvent(val callbackType: Int, val mac: String, val bleDevice: BleDevice?, val gatt: BluetoothGatt?, val status: Int, val exception: BleException?, val isActiveDisConnected: Boolean)
