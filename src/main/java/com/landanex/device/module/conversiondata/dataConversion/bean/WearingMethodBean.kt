package com.landanex.device.module.conversiondata.dataConversion.bean

/** Wrist the watch is worn on (0 left, 1 right). */
data class WearingMethodBean(
    var method: Int = 0
)
