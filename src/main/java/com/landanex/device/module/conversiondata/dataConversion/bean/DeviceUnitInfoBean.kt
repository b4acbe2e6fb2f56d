package com.landanex.device.module.conversiondata.dataConversion.bean

/** Units shown by the watch (0 metric, 1 imperial; 0 Celsius, 1 Fahrenheit). */
data class DeviceUnitInfoBean(
    var distanceUnit: Int = 0,
    var temperatureUnit: Int = 0
)
