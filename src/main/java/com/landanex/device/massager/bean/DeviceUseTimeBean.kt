package com.landanex.device.massager.bean

/** Usage time the server has counted for the user's device model (minutes). */
data class DeviceUseTimeBean(var totalRedeemTime: Long = 0, var totalTime: Long = 0)
