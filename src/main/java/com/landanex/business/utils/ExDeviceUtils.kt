package com.landanex.business.utils

import com.landanex.common.constants.Constants

/** External meters (blood pressure, blood sugar) that connect through their own controllers. */
object ExDeviceUtils {

    fun isExDevice(bluetoothName: String?): Boolean =
        bluetoothName == Constants.SKG_AO_JI_BLOOD_PRESSURE || bluetoothName == Constants.SKG_WEI_CE_BLOOD_SUGAR
}
