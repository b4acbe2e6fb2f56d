package com.king.bluetooth.r6

import com.landanex.common.base.appContext
import com.zeroner.blemidautumn.bluetooth.IBle
import com.zeroner.blemidautumn.bluetooth.SuperBleSDK

/** Holds the R6 watch SDK's BLE link, started on first use with the app's receiver of its callbacks. */
class R6Client private constructor() {

    val iBle: IBle? by lazy { SuperBleSDK.init(appContext, R6ClientDataReceiveHandler()) }

    companion object {
        private val instance by lazy { R6Client() }

        @JvmStatic
        fun get(): R6Client = instance
    }
}
