package com.landanex.device.module.conversiondata.dataConversion.bean

/** The watch has new health data of a type (HealthDataType code). */
data class HealthDataChangeNotificationBean(
    var type: Int = 0
)
