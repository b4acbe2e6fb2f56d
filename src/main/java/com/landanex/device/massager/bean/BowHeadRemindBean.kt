package com.landanex.device.massager.bean

/** Bow-head reminder of a neck massager: switch, smart sensitivity, delay (time) and angle. */
data class BowHeadRemindBean(
    var switchState: Boolean = false,
    var smart: Boolean = false,
    var time: Int = 0,
    var angle: Int = 0,
    var total: Int = 0,
)
