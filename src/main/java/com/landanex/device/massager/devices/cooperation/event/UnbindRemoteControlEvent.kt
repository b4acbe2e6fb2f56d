package com.landanex.device.massager.devices.cooperation.event

import com.king.bluetooth.protocol.neck.util.CmdUtils

/** Posted on LiveEventBus by DeviceEventUtil (arguments in the order it passes them), read by BaseBluetoothViewModel. */
data class UnbindRemoteControlEvent(val result: Boolean, val remoteControlMac: String, val isSuccess: Boolean, val message: String, val code: CmdUtils.FailCode?, val mac: String)
