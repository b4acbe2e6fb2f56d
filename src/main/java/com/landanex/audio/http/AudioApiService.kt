/*
 * Lazily builds one shared API client against the common base URL, synchronized so concurrent
 * first accesses create it only once.
 */
package com.landanex.audio.http

import com.landanex.common.network.CommonNetworkApi
import com.landanex.common.utils.HttpRequestUrlUtils

val audioApiService by lazy (
    LazyThreadSafetyMode.SYNCHRONIZED) {
    CommonNetworkApi.INSTANCE.getApi(
        AudioApiService::class.java,
        HttpRequestUrlUtils.get().commonUrl
    )
}
