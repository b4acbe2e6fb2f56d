/*
 * Adapts a current weather reply: now is the data, the raw code string is the message, and
 * toIntOrNull falls back to -1 for codes that do not parse.
 */
package com.landanex.device.module.conversiondata.business.device.network.request

import com.landanex.common.network.BaseResponse

/** QWeather current weather answer: code "200" is success. */
data class WeatherApiResponse<out T>(val code: String, val now: T) : BaseResponse<T>() {
    override fun getResponseCode(): Int = code.toIntOrNull() ?: -1
    override fun isSucces() = code == "200"
    override fun getResponseData(): T = now
    override fun getResponseMsg(): String = code
}
