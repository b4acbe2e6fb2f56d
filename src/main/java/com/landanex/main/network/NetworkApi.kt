/*
 * Configures the shared HTTP stack by overriding BaseNetworkApi's OkHttp and Retrofit builder
 * hooks, adding interceptors, timeouts, a response cache and Gson conversion.
 */
package com.landanex.main.network

import com.google.gson.GsonBuilder
import com.landanex.common.network.BaseNetworkApi
import com.landanex.common.network.interceptor.CacheInterceptor
import com.landanex.common.network.interceptor.HeadersInterceptor
import com.landanex.common.network.interceptor.HttpCacheUtils
import com.landanex.common.network.interceptor.NetworkCacheInterceptor
import com.landanex.common.network.interceptor.TokenInterceptor
import com.landanex.common.network.interceptor.logging.LogInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class NetworkApi : BaseNetworkApi() {

    companion object {
        /**
         * Built on first access under a lock, so every caller shares one instance.
         */
        val INSTANCE: NetworkApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NetworkApi() }
    }


    override fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        // Application interceptors run in the order added, so the log interceptor sees requests
        // after the header and token interceptors have handled them.
        builder.apply {
            //统一header
            addInterceptor(HeadersInterceptor())
            //缓存
            addInterceptor(CacheInterceptor())
            //token
            addInterceptor(TokenInterceptor())
            //log
            addInterceptor(LogInterceptor())

            connectTimeout(10, TimeUnit.SECONDS)
            readTimeout(5, TimeUnit.SECONDS)
            writeTimeout(5, TimeUnit.SECONDS)

            // A network interceptor runs only for calls that reach the network, beneath the cache
            // set on the next line.
            addNetworkInterceptor(NetworkCacheInterceptor())
            cache(HttpCacheUtils.getCache())
        }
        return builder
    }

    override fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder {

        val gson = GsonBuilder()
            .create()

        // Response bodies are parsed by Gson into the declared return types, such as ApiResponse.
        builder.addConverterFactory(GsonConverterFactory.create(gson))
        return builder
    }


}
