package com.landanex.device.massager.devices.cooperation.event

import com.king.bluetooth.protocol.neck.util.CmdUtils

/** Posted on LiveEventBus by DeviceEventUtil (arguments in the order it passes them), read by BaseBluetoothViewModel. */
data class ReadRecipeInfoEvent(val recipeSize: Int, val recipeIdList: MutableList<Int>, val recipeVersionList: MutableList<Long>, val isSuccess: Boolean, val message: String, val code: CmdUtils.FailCode?, val mac: String)
