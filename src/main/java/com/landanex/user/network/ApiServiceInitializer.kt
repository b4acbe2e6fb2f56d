/*
 * Lazily builds one shared ApiService on first access, then reuses it.
 */
package com.landanex.user.network

val apiService: ApiService by lazy {
    NetworkApi.INSTANCE.getApi(
        ApiService::class.java,
        "https://app.example:9999/"
    )
}
