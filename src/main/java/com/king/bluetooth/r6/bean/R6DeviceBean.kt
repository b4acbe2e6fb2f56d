package com.king.bluetooth.r6.bean

/** An R6 watch: its name, address and link state (1 connected, 0 not). */
data class R6DeviceBean(var name: String? = null, var address: String? = null, var state: Int = 0, var sdkType: Int = 0)
