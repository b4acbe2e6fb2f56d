/*
 * Creates the shared ApiService on first use, from NetworkApi with a fixed base URL.
 */
package com.landanex.home.network

val apiService: ApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    NetworkApi.INSTANCE.getApi(ApiService::class.java, "https://app.vendor.example:9999/")
}
