/*
 * Sets clientSystem and clientSystemVersion on every request and replaces any values already
 * there; a null release string is sent empty.
 */
package com.landanex.common.network.interceptor

import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 统一的请求头：客户端系统（0 为 Android）与系统版本
 */
class HeadersInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("clientSystem", "0")
            .header("clientSystemVersion", Build.VERSION.RELEASE ?: "")
            .build()
        return chain.proceed(request)
    }
}
