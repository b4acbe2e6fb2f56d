package com.landanex.device.massager.bean

/** Activity-amount reminder of a neck massager: switch, time and the activity value. */
data class ActivityAmountInfoBean(
    var switchState: Boolean = false,
    var time: Int = 0,
    var activityValue: Int = 0,
    var total: Int? = null,
)
