package com.landanex.device.massager.devices.cooperation.event

import com.king.bluetooth.protocol.neck.util.CmdUtils

/** Posted on LiveEventBus by DeviceEventUtil (arguments in the order it passes them), read by BaseBluetoothViewModel. */
data class SensorCollectControlEvent(val mode: Int, val frequency: Int, val isSuccess: Boolean, val message: String, val code: CmdUtils.FailCode?, val mac: String)
