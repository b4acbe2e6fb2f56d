package com.landanex.device.module.conversiondata.dataConversion.bean

/** The watch started, paused or ended a workout (sport type, state). */
data class SportStateChangeNotificationBean(
    var sportType: Int = 0,
    var state: Int = 0
)
