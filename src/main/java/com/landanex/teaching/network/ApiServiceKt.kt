/*
 * Holds one shared ApiService for the teaching module, built lazily on the first getApiService
 * call from the common network API and base URL.
 */
@file:JvmName("ApiServiceKt")

package com.landanex.teaching.network

import com.landanex.common.network.CommonNetworkApi
import com.landanex.common.utils.HttpRequestUrlUtils

private val teachingApiService: ApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    CommonNetworkApi.INSTANCE.getApi(ApiService::class.java, HttpRequestUrlUtils.get().commonUrl)
}

fun getApiService(): ApiService = teachingApiService
