package com.landanex.mian.viewmodel

/**
 * Synchronized lazy builds exactly one shared instance, even under concurrent first access.
 */
private val coroutineLazy: Lazy<HttpRequestCoroutine> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HttpRequestCoroutine() }
val httpRequestCoroutine: HttpRequestCoroutine
    get() = coroutineLazy.value
