package com.landanex.device.massager.devices.cooperation.event

import com.king.bluetooth.fastble.exception.BleException

/** Posted on LiveEventBus by DeviceEventUtil (arguments in the order it passes them), read by BaseBluetoothViewModel. */
data class BleNotifyEvent(val exception: BleException?, val isSuccess: Boolean, val mac: String, val count: Int)
