/*
 * Single shared network configuration for this module, built on BaseNetworkApi. It supplies the
 * OkHttp client settings, namely interceptors and timeouts, and registers a default Gson converter
 * on the Retrofit builder.
 */
package com.landanex.user.network

import com.google.gson.GsonBuilder
import com.landanex.common.network.BaseNetworkApi
import com.landanex.common.network.interceptor.HeadersInterceptor
import com.landanex.common.network.interceptor.TokenInterceptor
import com.landanex.common.network.interceptor.logging.LogInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class NetworkApi : BaseNetworkApi() {

    companion object {
        /**
         * Created on first access, under a lock, then reused.
         */
        val INSTANCE: NetworkApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NetworkApi() }
    }

    override fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        // OkHttp runs application interceptors in the order they are added, so LogInterceptor sees
        // each request after the header and token interceptors.
        builder.apply {
            //统一header
            addInterceptor(HeadersInterceptor())
            //token
            addInterceptor(TokenInterceptor())
            //log
            addInterceptor(LogInterceptor())
            // Connecting may take 10 seconds; each read or write may take 5.
            connectTimeout(10, TimeUnit.SECONDS)
            readTimeout(5, TimeUnit.SECONDS)
            writeTimeout(5, TimeUnit.SECONDS)
        }
        return builder
    }

    override fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder {
        // Plain Gson with default settings.
        builder.addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        return builder
    }
}
