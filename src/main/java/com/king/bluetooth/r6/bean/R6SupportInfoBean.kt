package com.king.bluetooth.r6.bean

/** Which history the watch can hand over (its 09 data-support reply). */
data class R6SupportInfoBean(var isSupport_health: Boolean = false, var isSupport_ecg: Boolean = false)
