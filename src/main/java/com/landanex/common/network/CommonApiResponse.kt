/*
 * Maps the server's code, desc and data onto BaseResponse; a null desc reads as an empty message.
 */
package com.landanex.common.network

/**
 * 通用的服务器返回 {code, desc, data}，code 为 0 时成功
 */
data class CommonApiResponse<T>(
    val code: Int,
    val desc: String?,
    val data: T
) : BaseResponse<T>() {

    override fun isSucces() = code == 0

    override fun getResponseData(): T = data

    override fun getResponseCode(): Int = code

    override fun getResponseMsg(): String = desc ?: ""
}
