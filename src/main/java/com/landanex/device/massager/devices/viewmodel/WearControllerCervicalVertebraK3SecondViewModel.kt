/*
 * Packs optional top, bottom and back temperature levels into one byte for the base
 * changeTemperature: top takes the low nibble, bottom the high nibble, and a missing side is
 * filled with 0xf.
 */
package com.landanex.device.massager.devices.viewmodel

import com.landanex.device.massager.base.BaseControllerViewModel

class WearControllerCervicalVertebraK3SecondViewModel : BaseControllerViewModel() {
    fun changeTemperature(top: Int? = null, bottom: Int? = null, back: Int? = null) {
            var tempData: Int = 0x00
            if (top != null) {
                // Example: top=3, bottom=null gives 0xf3; top=3, bottom=5 gives 0x53; back=2 alone
                // gives 0x22.
                tempData = top or (if (bottom == null) 0xf0 else 0x00)
            }
            if (bottom != null) {
                tempData = tempData or (if (top == null) 0x0f else 0x00) or (bottom shl 4)
            }
            if (back != null) {
                tempData = tempData or (back shl 4) or back
            }
            changeTemperature(tempData)
    }
}
