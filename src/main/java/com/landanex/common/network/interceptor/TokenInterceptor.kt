/*
 * Reads the access token from the store on each request and sets Authorization to bearer followed
 * directly by the token, with no space.
 */
package com.landanex.common.network.interceptor

import com.landanex.common.utils.AuthInfoUtils
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 登录后给每个请求加上 Authorization: bearer<access_token>
 */
class TokenInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = AuthInfoUtils.get().accessToken
        // A request with no stored token, or one that already carries Authorization, is sent
        // unchanged.
        if (token.isNullOrEmpty() || chain.request().header("Authorization") != null) {
            return chain.proceed(chain.request())
        }
        val request = chain.request().newBuilder()
            .header("Authorization", "bearer$token")
            .build()
        return chain.proceed(request)
    }
}
