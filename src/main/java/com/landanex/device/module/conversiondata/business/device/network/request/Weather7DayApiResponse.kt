/*
 * Adapts a daily forecast reply with daily as the data: code "404" gives response code 404 and
 * message "404", and a non-numeric code gives -1.
 */
package com.landanex.device.module.conversiondata.business.device.network.request

import com.landanex.common.network.BaseResponse

/** QWeather 7-day forecast answer: code "200" is success. */
data class Weather7DayApiResponse<out T>(val code: String, val daily: T) : BaseResponse<T>() {
    override fun getResponseCode(): Int = code.toIntOrNull() ?: -1
    override fun isSucces() = code == "200"
    override fun getResponseData(): T = daily
    override fun getResponseMsg(): String = code
}
