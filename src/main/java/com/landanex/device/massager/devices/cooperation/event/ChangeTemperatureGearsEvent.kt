package com.landanex.device.massager.devices.cooperation.event

import com.king.bluetooth.protocol.neck.util.CmdUtils

/** Posted on LiveEventBus by DeviceEventUtil (arguments in the order it passes them), read by BaseBluetoothViewModel. */
data class ChangeTemperatureGearsEvent(val all: Int, val partition01: Int, val partition02: Int, val min: Int, val max: Int, val isSuccess: Boolean, val message: String, val code: CmdUtils.FailCode?, val mac: String)
