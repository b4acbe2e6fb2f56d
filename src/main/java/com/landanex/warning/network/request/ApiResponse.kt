/*
 * Maps the server's code, desc and data envelope onto BaseResponse, where success means code
 * equals 0 and any other value is a failure.
 */
package com.landanex.warning.network.request

import com.landanex.common.network.BaseResponse

/**
 * 和服务端约定好的的基类
 */
data class ApiResponse<T>(val code:Int,val desc:String, val data:T):BaseResponse<T>() {
    override fun getResponseCode(): Int = code
    override fun getResponseData(): T = data
    override fun getResponseMsg(): String = desc
    override fun isSucces(): Boolean =
        code == 0
}
