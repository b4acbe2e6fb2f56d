package com.landanex.device.module.conversiondata.dataConversion.bean

/** Timed measurement: on/off, time window and interval minutes. */
open class MeasureReminderBean(
    var isOpen: Int = 0,
    var startHour: Int = 0,
    var startMinute: Int = 0,
    var endHour: Int = 0,
    var endMinute: Int = 0,
    var interval: Int = 0
)
