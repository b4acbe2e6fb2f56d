/*
 * Adapts a city lookup reply: location is the data and the text code doubles as the message. A
 * code such as "abc" reads as -1.
 */
package com.landanex.device.module.conversiondata.business.device.network.request

import com.landanex.common.network.BaseResponse

/** QWeather city lookup answer: code "200" is success. */
data class CityApiResponse<out T>(val code: String, val location: T) : BaseResponse<T>() {
    override fun getResponseCode(): Int = code.toIntOrNull() ?: -1
    override fun isSucces() = code == "200"
    override fun getResponseData(): T = location
    override fun getResponseMsg(): String = code
}
