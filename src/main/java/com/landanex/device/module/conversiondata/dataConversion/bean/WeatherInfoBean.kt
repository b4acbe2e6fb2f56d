package com.landanex.device.module.conversiondata.dataConversion.bean

/** Weather sent to the watch. */
data class WeatherInfoBean(
    var city: String = "",
    var temperature: Int = 0,
    var maxTemperature: Int = 0,
    var minTemperature: Int = 0,
    var weatherType: Int = 0,
    var humidity: Int = 0
)
