package com.landanex.device.massager.devices.cooperation.event

import com.king.bluetooth.protocol.neck.util.CmdUtils

/** Posted on LiveEventBus by DeviceEventUtil (arguments in the order it passes them), read by BaseBluetoothViewModel. */
data class ReadDeviceActivationStatusEvent(val isSuccess: Boolean, val activeDate: String, val state: Boolean, val message: String, val code: CmdUtils.FailCode?, val mac: String)
