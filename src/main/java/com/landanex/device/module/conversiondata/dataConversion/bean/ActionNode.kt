package com.landanex.device.module.conversiondata.dataConversion.bean

/** One action node (utc in seconds). */
data class ActionNode(
    var utc: UInt = 0u,
    var step: UInt = 0u,
    var calorie: UInt = 0u,
    var distance: UInt = 0u,
    var sportTime: UShort = 0u,
    var standCount: UByte = 0u
)
