package com.landanex.device.massager.devices.cooperation.event

import com.king.bluetooth.protocol.neck.bean.VoiceVibrateInfo
import com.king.bluetooth.protocol.neck.util.CmdUtils

/** Posted on LiveEventBus by DeviceEventUtil (arguments in the order it passes them), read by BaseBluetoothViewModel. */
data class StartUseEvent(
    val workMinute: Int, val mode: Int, val gears: Int, val temperature: Int, val info: VoiceVibrateInfo?,
    val isSuccess: Boolean, val message: String, val code: CmdUtils.FailCode?, val mac: String,
)
