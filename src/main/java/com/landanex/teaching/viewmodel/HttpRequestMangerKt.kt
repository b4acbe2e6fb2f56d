/*
 * Exposes one shared HttpRequestManger, created on first access under a lock.
 */
@file:JvmName("HttpRequestMangerKt")

package com.landanex.teaching.viewmodel

val HttpRequestCoroutine: HttpRequestManger by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    HttpRequestManger()
}
