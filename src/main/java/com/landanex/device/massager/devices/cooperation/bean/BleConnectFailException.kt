package com.landanex.device.massager.devices.cooperation.bean

import com.king.bluetooth.fastble.data.BleDevice
import com.king.bluetooth.fastble.exception.BleException

/** A failed connection: the device and the reason, as BaseBluetoothViewModel.onBtConnectFail gets them. */
data class BleConnectFailException(val bleDevice: BleDevice?, val exception: BleException?)
