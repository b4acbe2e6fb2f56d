/*
 * Exposes a single HttpRequestCoroutine instance, created on first access and shared by every
 * caller.
 */
package com.landanex.mian.viewmodel

import com.landanex.teaching.viewmodel.HttpRequestManger as HttpRequestCoroutine

/**
 * SYNCHRONIZED mode makes concurrent first reads build only one instance.
 */
private val coroutineLazy: Lazy<HttpRequestCoroutine> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HttpRequestCoroutine() }
val httpRequestCoroutine: HttpRequestCoroutine
    get() = coroutineLazy.value
