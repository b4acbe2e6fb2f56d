/*
 * Subclasses define success, payload, code and message, and paresResult reads them to build a
 * ResultState.
 */
package com.landanex.common.network

/**
 * 服务器返回数据的基类：各模块的 ApiResponse 继承它，说明何为成功、数据、错误码与错误信息
 */
abstract class BaseResponse<out T> {

    abstract fun isSucces(): Boolean

    abstract fun getResponseData(): T

    abstract fun getResponseCode(): Int

    abstract fun getResponseMsg(): String
}
