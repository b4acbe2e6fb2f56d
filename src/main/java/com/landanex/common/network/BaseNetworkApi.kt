/*
 * Builds Retrofit services: getApi combines a base URL, an OkHttpClient from the subclass's
 * setHttpClientBuilder and the subclass's setRetrofitBuilder, then creates the service. The client
 * getter builds a new client on every read, so each getApi call gets its own client.
 */
package com.landanex.common.network

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * 网络请求构建器基类：各模块的 NetworkApi 继承它，设置自己的 OkHttp 与 Retrofit
 *
 * 系统属性 skg.backend（本机后端替身的地址）有值时，所有请求的 scheme/host/port 都换成它，
 * 代码中的路径不变，这样运行和测试都不会访问外部主机。
 */
abstract class BaseNetworkApi {

    fun <T> getApi(serviceClass: Class<T>, baseUrl: String): T {
        val retrofitBuilder = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
        return setRetrofitBuilder(retrofitBuilder).build().create(serviceClass)
    }

    /**
     * 实现重写父类的setHttpClientBuilder方法，
     * 在这里可以添加拦截器，可以对 OkHttpClient.Builder 做任意操作
     */
    abstract fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder

    /**
     * 实现重写父类的setRetrofitBuilder方法，
     * 在这里可以对Retrofit.Builder做任意操作，比如添加GSON解析器，Protocol
     */
    abstract fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder

    /**
     * 配置http
     */
    private val okHttpClient: OkHttpClient
        get() {
            var builder = OkHttpClient.Builder()
            builder = setHttpClientBuilder(builder)
            // Index 0 puts the redirect ahead of the subclass's interceptors, so they and the log
            // see the rewritten URL.
            builder.interceptors().add(0, backendRedirect)
            return builder.build()
        }

    companion object {
        /** 后端替身的地址所在的系统属性 */
        const val BACKEND_PROPERTY = "skg.backend"

        /**
         * 把请求的 scheme/host/port 换成 skg.backend 的，路径与参数不变
         */
        val backendRedirect = Interceptor { chain ->
            val request = chain.request()
            // The property is read on every request; an absent or unparsable value leaves the
            // request unchanged.
            val backend = System.getProperty(BACKEND_PROPERTY)?.toHttpUrlOrNull()
            if (backend == null) {
                chain.proceed(request)
            } else {
                // Only the scheme, host and port come from the property; any path it has is
                // ignored.
                val url = request.url.newBuilder()
                    .scheme(backend.scheme)
                    .host(backend.host)
                    .port(backend.port)
                    .build()
                chain.proceed(request.newBuilder().url(url).build())
            }
        }
    }
}
