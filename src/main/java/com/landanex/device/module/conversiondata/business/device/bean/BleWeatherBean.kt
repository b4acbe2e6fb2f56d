package com.landanex.device.module.conversiondata.business.device.bean

import com.landanex.device.module.conversiondata.dataConversion.bean.HourlyWeather
import com.landanex.device.module.conversiondata.dataConversion.bean.WeatherBean

/** The weather a watch asked for, sent to it as JSON: city, now, the next 24 hours, the next days, air quality. */
data class BleWeatherBean(
    /** Unix time in seconds. */
    var time: Long = 0,
    var cityName: String? = null,
    var temp: Int? = null,
    var nowWindScale: String? = null,
    var nowWindSpeed: String? = null,
    var nowInfo: HourlyWeather? = null,
    var hourly: List<HourlyWeather>? = null,
    var list: List<WeatherBean>? = null,
    var nowAqi: String? = null,
)
