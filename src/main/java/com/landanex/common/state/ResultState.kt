/*
 * Models a request's outcome as Loading, Success or Error. The paresResult and paresException
 * extensions set a LiveData to one of these from a BaseResponse, from raw data or from a thrown
 * error.
 */
package com.landanex.common.state

import androidx.lifecycle.MutableLiveData
import com.landanex.common.network.AppException
import com.landanex.common.network.BaseResponse
import com.landanex.common.network.ExceptionHandle

/**
 * 请求的状态：加载中、成功、失败
 */
sealed class ResultState<out T> {

    companion object {
        fun <T> onAppSuccess(data: T): ResultState<T> = Success(data)
        fun onAppLoading(loadingMessage: String): ResultState<Nothing> = Loading(loadingMessage)
        fun <T> onAppError(error: AppException): ResultState<T> = Error(error)
    }

    /**
     * Loading and Error are ResultState<Nothing>, so by the out variance they fit a LiveData of
     * any T.
     */
    data class Loading(val loadingMessage: String) : ResultState<Nothing>()
    data class Success<out T>(val data: T) : ResultState<T>()
    data class Error(val error: AppException) : ResultState<Nothing>()
}

/**
 * 处理返回值：成功时给数据，否则给服务器的错误码与信息
 */
fun <T> MutableLiveData<ResultState<T>>.paresResult(result: BaseResponse<T>) {
    value = if (result.isSucces()) {
        ResultState.onAppSuccess(result.getResponseData())
    } else {
        // The server code and message are used as given; an empty message becomes the UNKNOWN
        // text, and code 401 posts token expiry.
        val error = AppException(result.getResponseCode(), result.getResponseMsg())
        ExceptionHandle.checkTokenExpired(error)
        ResultState.onAppError(error)
    }
}

/**
 * 不校验请求结果，直接给数据
 */
fun <T> MutableLiveData<ResultState<T>>.paresResult(result: T) {
    value = ResultState.onAppSuccess(result)
}

/**
 * 异常转换为 AppException
 */
fun <T> MutableLiveData<ResultState<T>>.paresException(e: Throwable) {
    this.value = ResultState.onAppError(ExceptionHandle.handleException(e))
}
