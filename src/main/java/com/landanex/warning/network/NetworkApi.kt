/*
 * Supplies the warning module's overrides for BaseNetworkApi's OkHttp and Retrofit builder hooks,
 * adding interceptors, timeouts and a Gson converter, and exposes one lazily created shared
 * instance.
 */
package com.landanex.warning.network

import com.google.gson.GsonBuilder
import com.landanex.common.network.BaseNetworkApi
import com.landanex.common.network.interceptor.HeadersInterceptor
import com.landanex.common.network.interceptor.TokenInterceptor
import com.landanex.common.network.interceptor.logging.LogInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class NetworkApi : BaseNetworkApi() {
    companion object {
        /**
         * Because the lazy initialisation is synchronized, concurrent first accesses build only
         * one NetworkApi.
         */
        val INSTANCE: NetworkApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NetworkApi()
        }
    }

    /**
     * OkHttp runs application interceptors in the order they are added, so LogInterceptor sees the
     * request after the header and token interceptors.
     */
    override fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        //添加公共参数拦截器
        builder.addInterceptor(HeadersInterceptor())
        //添加token拦截器
        builder.addInterceptor(TokenInterceptor())
        //日志拦截器
        builder.addInterceptor(LogInterceptor())
        //设置请求的超时时间
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(5, TimeUnit.SECONDS);
        builder.writeTimeout(5, TimeUnit.SECONDS);
        return builder
    }

    override fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder {
        //设置json转换器
        builder.addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        return builder
    }
}
