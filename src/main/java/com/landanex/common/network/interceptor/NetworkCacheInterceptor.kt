/*
 * Rewrites the Cache-Control header of each GET response; responses to other methods pass through
 * unchanged.
 */
package com.landanex.common.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 网络返回的 GET 结果可缓存 7 天，供没有网络时读取（有网络时仍每次请求）
 */
class NetworkCacheInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (chain.request().method != "GET") {
            return response
        }
        return response.newBuilder()
            .removeHeader("Pragma")
            .header("Cache-Control", "public, max-age=0, max-stale=${7 * 24 * 60 * 60}")
            .build()
    }
}
