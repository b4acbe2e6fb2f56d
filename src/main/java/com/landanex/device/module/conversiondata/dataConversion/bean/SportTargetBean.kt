package com.landanex.device.module.conversiondata.dataConversion.bean

/** Daily moving target: steps, calories (x1000), minutes, standing hours. */
data class SportTargetBean(
    var step: Int = 0,
    var calories: Int = 0,
    var duration: Int = 0,
    var standingTarget: Int = 0
)
