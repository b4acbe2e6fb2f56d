package com.landanex.device.massager.devices.cooperation.event

import com.king.bluetooth.protocol.neck.message.bean.HeartbeatRespInfo2

/** Posted on LiveEventBus by DeviceEventUtil (arguments in the order it passes them), read by BaseBluetoothViewModel. */
data class HeartBeat2Event(val heartbeatRspInfo: HeartbeatRespInfo2?, val mac: String)
