/*
 * Logs the method, full URL, status code and elapsed milliseconds for each request that gets a
 * response; an error thrown by proceed is not logged.
 */
package com.landanex.common.network.interceptor.logging

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 打印请求与返回码、耗时
 */
class LogInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.nanoTime()
        val response = chain.proceed(request)
        val ms = (System.nanoTime() - start) / 1_000_000
        Log.d("LogInterceptor", "${request.method} ${request.url} -> ${response.code} (${ms}ms)")
        return response
    }
}
