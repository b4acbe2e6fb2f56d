package com.landanex.device.module.conversiondata.dataConversion.bean

/** Warning when a value leaves its range: on/off and the bounds. */
open class EarlyWarningBean(
    var isOpen: Int = 0,
    var maxValue: Int = 0,
    var minValue: Int = 0
)
