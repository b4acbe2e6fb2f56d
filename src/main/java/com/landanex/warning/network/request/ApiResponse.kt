package com.landanex.warning.network.request

import com.landanex.common.network.BaseResponse

/**
 * 和服务端约定好的的基类
 */
data class ApiResponse<T>(val code:Int,val desc:String, val data:T):BaseResponse<T>() {
    override val responseCode: Int
        get() = code
    override val responseData: T
        get() = data
    override val responseMsg: String
        get() = desc
    /**
     * Any nonzero code is a failure, with desc exposed as responseMsg.
     */
    override fun isSucces(): Boolean =
        code == 0
}
