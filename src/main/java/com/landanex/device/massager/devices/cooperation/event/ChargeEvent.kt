package com.landanex.device.massager.devices.cooperation.event

/** Posted on LiveEventBus by DeviceEventUtil (arguments in the order it passes them), read by BaseBluetoothViewModel. */
data class ChargeEvent(val mac: String)
