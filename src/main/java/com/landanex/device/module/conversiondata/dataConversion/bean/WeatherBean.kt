package com.landanex.device.module.conversiondata.dataConversion.bean

/** One day of a QWeather forecast. */
data class WeatherBean(
    var fxDate: String? = null, var tempMax: String? = null, var tempMin: String? = null,
    var iconDay: String? = null, var textDay: String? = null
)
