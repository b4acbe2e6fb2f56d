/*
 * Server response wrapper for BaseResponse: code 0 alone counts as success, desc is the message
 * and data is the payload.
 */
package com.landanex.teaching.network.request

import com.landanex.common.network.BaseResponse

/**
 * 和服务端约定好的的基类
 */
data class ApiResponse<out T>(
    val code: Int,
    val desc: String,
    val data: T
) : BaseResponse<T>() {

    override fun getResponseCode(): Int = code

    override fun isSucces() = code == 0

    override fun getResponseData(): T = data

    override fun getResponseMsg(): String = desc
}
