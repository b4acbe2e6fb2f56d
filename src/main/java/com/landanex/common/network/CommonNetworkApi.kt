/*
 * Configures the shared common client: header, token and log interceptors, a 10 s connect timeout,
 * 5 s read and write timeouts, and a default Gson converter.
 */
package com.landanex.common.network

import com.google.gson.GsonBuilder
import com.landanex.common.network.interceptor.HeadersInterceptor
import com.landanex.common.network.interceptor.TokenInterceptor
import com.landanex.common.network.interceptor.logging.LogInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * 公共模块的网络请求构建器
 */
class CommonNetworkApi : BaseNetworkApi() {

    companion object {
        @JvmField
        val INSTANCE: CommonNetworkApi = CommonNetworkApi()
    }

    override fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        // These run in this order after the redirect, so LogInterceptor comes last and times only
        // what follows it in the chain.
        builder.addInterceptor(HeadersInterceptor())
        builder.addInterceptor(TokenInterceptor())
        builder.addInterceptor(LogInterceptor())
        builder.connectTimeout(10, TimeUnit.SECONDS)
        builder.readTimeout(5, TimeUnit.SECONDS)
        builder.writeTimeout(5, TimeUnit.SECONDS)
        return builder
    }

    override fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder {
        builder.addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        return builder
    }
}
