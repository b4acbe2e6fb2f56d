/*
 * Lazily builds a single ApiServiceWarning from NetworkApi.INSTANCE on first access and shares it
 * afterwards.
 */
@file:JvmName("NetworkApiKt")

package com.landanex.warning.network

// ApiService 作为属性可以快速获得一个已初始化的接口
 val apiService: ApiServiceWarning by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    NetworkApi.INSTANCE.getApi(ApiServiceWarning::class.java, "https://api.warning.example:9999/")
}
