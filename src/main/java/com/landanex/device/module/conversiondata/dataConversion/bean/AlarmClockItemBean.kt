package com.landanex.device.module.conversiondata.dataConversion.bean

/** One reminder: id, on/off, time, repeat days (Sunday first) and its name. */
data class AlarmClockItemBean(
    var id: Int = 0,
    var isOpen: Int = 0,
    var hour: Int = 0,
    var minute: Int = 0,
    var repeat: String = "1111111",
    var name: String = ""
)
