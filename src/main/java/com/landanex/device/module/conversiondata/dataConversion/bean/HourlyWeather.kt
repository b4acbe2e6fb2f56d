package com.landanex.device.module.conversiondata.dataConversion.bean

/** Weather of one hour (or now) from QWeather. */
data class HourlyWeather(
    var fxTime: String? = null, var temp: String? = null, var icon: String? = null, var text: String? = null,
    var windScale: String? = null, var windSpeed: String? = null, var humidity: String? = null
)
