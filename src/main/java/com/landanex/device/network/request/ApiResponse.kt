package com.landanex.device.network.request

import com.landanex.common.network.BaseResponse

/** Answer of the app backend: code 0 is success. */
data class ApiResponse<out T>(val code: Int, val desc: String?, val data: T) : BaseResponse<T>() {
    override fun getResponseCode(): Int = code
    override fun isSucces() = code == 0
    override fun getResponseData(): T = data
    override fun getResponseMsg(): String = desc ?: ""
}
