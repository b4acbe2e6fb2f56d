/*
 * Exposes one shared ApiService, built from NetworkApi on first access.
 */
package com.landanex.main.network

/**
 * 提供全局唯一的api
 */
val apiService: ApiService by lazy {
    NetworkApi.INSTANCE.getApi(ApiService::class.java, "https://app.service.example:9999/")
}
