package com.king.bluetooth.advertise.util

/** String checks of the BLE module. */
object StringUtils {

    @JvmStatic
    fun isNotBlank(str: CharSequence?): Boolean = !str.isNullOrBlank()
}
