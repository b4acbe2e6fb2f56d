/*
 * Runs a suspend call that returns a BaseResponse, first calling ResultState.onAppLoading when
 * isShowDialog is set. requestAnywhere launches it in GlobalScope and reports to a
 * NetWorkCallBack, while the suspend variants return the response or its data.
 */
package com.landanex.common.ext

import com.landanex.common.network.BaseResponse
import com.landanex.common.state.ResultState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Returns the launched Job; a thrown error, cancellation included, reaches onFailure as code -1
 * with an empty message, while an unsuccessful response passes its own code and message with a
 * null throwable.
 */
fun <T> requestAnywhere(
    block: suspend () -> BaseResponse<T>,
    result: NetWorkCallBack<T>,
    isShowDialog: Boolean = false,
    loadingMessage: String = ""
) = GlobalScope.launch {
    runCatching {
        if (isShowDialog) {
            ResultState.onAppLoading(loadingMessage)
        }
        block()
    }.onSuccess {
        if (it.isSucces()) {
            result.onSuccess(it.getResponseData())
        } else {
            result.onFailure(it.getResponseCode(), it.getResponseMsg(), null)
        }
    }.onFailure {
        result.onFailure(-1, "", it)
    }
}

suspend fun <T> requestAnywhereSync(
    function: suspend () -> BaseResponse<T>,
    isShowDialog: Boolean = false,
    loadingMessage: String = ""
): BaseResponse<T>? {
    var response: BaseResponse<T>? = null
    runCatching {
        if (isShowDialog) {
            ResultState.onAppLoading(loadingMessage)
        }
        function()
    }.onSuccess {
        response = it
    }.onFailure {
        // Rethrowing cancellation keeps the coroutine cancellable, because runCatching catches it
        // too.
        if (it is CancellationException) throw it
        // other errors are swallowed; the caller gets null
    }
    return response
}

/**
 * Yields null both for a thrown error and for a response whose isSucces() is false, so callers
 * cannot tell these apart.
 */
suspend fun <T> requestAnywhereSyncNoCheck(
    function: suspend () -> BaseResponse<T>,
    isShowDialog: Boolean = false,
    loadingMessage: String = ""
): T? {
    var data: T? = null
    runCatching {
        if (isShowDialog) {
            ResultState.onAppLoading(loadingMessage)
        }
        function()
    }.onSuccess {
        if (it.isSucces()) {
            data = it.getResponseData()
        }
    }.onFailure {
        if (it is CancellationException) throw it
        // other errors are swallowed; the caller gets null
    }
    return data
}
