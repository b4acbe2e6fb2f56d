package com.landanex.device.massager.devices.cooperation.event

import com.king.bluetooth.protocol.neck.bean.AngleData
import com.king.bluetooth.protocol.neck.util.CmdUtils

/** Posted on LiveEventBus by DeviceEventUtil (arguments in the order it passes them), read by BaseBluetoothViewModel. */
data class OffLineAngleDataEvent(val angles: ArrayList<AngleData>?, val isSuccess: Boolean, val message: String, val code: CmdUtils.FailCode?, val mac: String)
