/*
 * Builds the Retrofit client for the device module's backend. The OkHttp builder gets a header
 * interceptor, a token interceptor and ten-second connect, read and write limits, and the Retrofit
 * builder gets a plain Gson converter. The top-level apiService then asks the shared INSTANCE for
 * the service interface at BuildConfig.API_URL. Both the instance and the service are created
 * lazily under a lock, so the first caller on any thread builds each of them once.
 */
package com.landanex.device.module.conversiondata.business.device.network

import com.google.gson.GsonBuilder
import com.king.skg.BuildConfig
import com.landanex.common.network.BaseNetworkApi
import com.landanex.common.network.interceptor.HeadersInterceptor
import com.landanex.common.network.interceptor.TokenInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/** Retrofit set-up of the device module's requests (health data upload, trend warning, weather). */
class DeviceBusinessNetworkApi : BaseNetworkApi() {

    companion object {
        val INSTANCE: DeviceBusinessNetworkApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DeviceBusinessNetworkApi() }
    }

    /**
     * OkHttp runs application interceptors in the order they are added, so the header interceptor
     * sees each request before the token interceptor does.
     */
    override fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder = builder.apply {
        addInterceptor(HeadersInterceptor())
        addInterceptor(TokenInterceptor())
        connectTimeout(10, TimeUnit.SECONDS)
        readTimeout(10, TimeUnit.SECONDS)
        writeTimeout(10, TimeUnit.SECONDS)
    }

    override fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder =
        builder.addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
}

/** The device module's backend service, made on first use. */
val apiService: DeviceBusinessApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    DeviceBusinessNetworkApi.INSTANCE.getApi(DeviceBusinessApiService::class.java, BuildConfig.API_URL)
}
