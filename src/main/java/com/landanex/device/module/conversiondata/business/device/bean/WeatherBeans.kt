package com.landanex.device.module.conversiondata.business.device.bean

/** A city QWeather found (name and location id). */
data class CityLocationBean(var name: String? = null, var id: String? = null, var adm1: String? = null, var adm2: String? = null)

/** Air quality now (QWeather). */
data class WeatherAirNowBean(var aqi: String? = null, var category: String? = null, var pm2p5: String? = null)
