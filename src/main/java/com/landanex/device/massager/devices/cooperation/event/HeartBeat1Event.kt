package com.landanex.device.massager.devices.cooperation.event

import com.king.bluetooth.protocol.neck.message.bean.HeartbeatRspInfo

/** Posted on LiveEventBus by DeviceEventUtil (arguments in the order it passes them), read by BaseBluetoothViewModel. */
data class HeartBeat1Event(val heartbeatRspInfo: HeartbeatRspInfo?, val mac: String)
