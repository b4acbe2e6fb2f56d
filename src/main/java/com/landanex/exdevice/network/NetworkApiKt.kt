/*
 * Creates ApiService once, on first read, under a lock; later reads reuse that instance.
 */
package com.landanex.exdevice.network

import com.landanex.exdevice.BuildConfig
import com.landanex.warning.network.NetworkApi

// ApiService 作为属性可以快速获得一个已初始化的接口
val apiService: ApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    NetworkApi.INSTANCE.getApi(ApiService::class.java, BuildConfig.SERVER_URL)
}
