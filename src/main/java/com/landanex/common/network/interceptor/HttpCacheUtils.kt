/*
 * Holds one OkHttp disk cache of 10 MiB (10485760 bytes) in the app cache dir, created on first
 * use; clear evicts every entry and only prints any error.
 */
package com.landanex.common.network.interceptor

import com.landanex.common.base.appContext
import okhttp3.Cache
import java.io.File

/**
 * 网络请求的磁盘缓存（10M），退出登录时清空
 */
object HttpCacheUtils {

    private val httpCache: Cache by lazy {
        Cache(File(appContext.cacheDir, "http_cache"), 10L * 1024 * 1024)
    }

    fun getCache(): Cache = httpCache

    fun clear() {
        try {
            httpCache.evictAll()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
