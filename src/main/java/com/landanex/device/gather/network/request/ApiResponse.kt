/*
 * Server reply envelope: code, desc and data fill BaseResponse's accessors, and only code 0 counts
 * as success.
 */
package com.landanex.device.gather.network.request

import com.landanex.common.network.BaseResponse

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
