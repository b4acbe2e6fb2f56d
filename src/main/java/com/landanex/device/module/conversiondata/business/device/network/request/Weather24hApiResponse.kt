/*
 * Adapts an hourly forecast reply: hourly becomes the data, and the string code is returned as the
 * message and converted to an Int, which is -1 when it is not numeric.
 */
package com.landanex.device.module.conversiondata.business.device.network.request

import com.landanex.common.network.BaseResponse

/** QWeather 24-hour forecast answer: code "200" is success. */
data class Weather24hApiResponse<out T>(val code: String, val hourly: T) : BaseResponse<T>() {
    override fun getResponseCode(): Int = code.toIntOrNull() ?: -1
    override fun isSucces() = code == "200"
    override fun getResponseData(): T = hourly
    override fun getResponseMsg(): String = code
}
