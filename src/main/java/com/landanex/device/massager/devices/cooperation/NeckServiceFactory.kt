package com.landanex.device.massager.devices.cooperation

import com.king.bluetooth.protocol.neck.BleNeckService

/** The neck service DeviceOperateStateMonitor registers its callbacks on (the app-wide one). */
fun createBleNeckService(): BleNeckService = BleNeckService.get()
