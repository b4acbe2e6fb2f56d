package com.landanex.device.module.conversiondata.dataConversion.bean.sleep

/** What a sleep alarm does besides ringing (vibrate etc.), as the device's action code. */
data class OtherAction(var action: Int = 0)
