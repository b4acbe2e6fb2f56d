package com.landanex.common.ext

/**
 * requestAnywhere 的结果回调
 */
interface NetWorkCallBack<T> {

    fun onSuccess(data: T?)

    /**
     * @param code 服务器错误码，抛出异常时为 -1
     */
    fun onFailure(code: Int, message: String?, throwable: Throwable?)
}
