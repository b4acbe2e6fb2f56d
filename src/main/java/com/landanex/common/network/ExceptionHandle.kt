/*
 * Maps any thrown error to an AppException by its type, then posts a token-expired event on
 * LiveEventBus when the resulting code is 401. paresException and paresResult both use it.
 */
package com.landanex.common.network

import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import com.jeremyliao.liveeventbus.LiveEventBus
import org.json.JSONException
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException
import javax.net.ssl.SSLException

/**
 * 把请求中抛出的异常转成 AppException
 */
object ExceptionHandle {

    /** HTTP 401 是登录失效 */
    const val TOKEN_EXPIRED_CODE = 401

    fun handleException(e: Throwable?): AppException {
        // An AppException passes through as it is. Only an HTTP 401 keeps its code; other HTTP
        // codes become NETWORK_ERROR, and both timeouts and unknown hosts count as TIMEOUT_ERROR.
        val ex = when (e) {
            is AppException -> e
            is HttpException ->
                if (e.code() == TOKEN_EXPIRED_CODE) AppException(e.code(), e.message(), e.message, e)
                else AppException(Error.NETWORK_ERROR, e)
            is JsonParseException, is JSONException, is ParseException, is MalformedJsonException ->
                AppException(Error.PARSE_ERROR, e)
            is ConnectException -> AppException(Error.NETWORK_ERROR, e)
            is SSLException -> AppException(Error.SSL_ERROR, e)
            is SocketTimeoutException, is UnknownHostException -> AppException(Error.TIMEOUT_ERROR, e)
            else -> AppException(Error.UNKNOWN, e)
        }
        checkTokenExpired(ex)
        return ex
    }

    /**
     * 登录失效（HTTP 401 或返回码 401）时发出 token_expired_error，由 BaseVmActivity 处理退出登录
     */
    fun checkTokenExpired(ex: AppException) {
        // Also called for server response codes, so a body code of 401 triggers the event just as
        // HTTP 401 does.
        if (ex.errCode == TOKEN_EXPIRED_CODE) {
            LiveEventBus.get("token_expired_error", AppException::class.java).post(ex)
        }
    }
}
