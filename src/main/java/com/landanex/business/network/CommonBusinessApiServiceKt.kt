/*
 * Holds one shared CommonBusinessApiService, built by CommonNetworkApi on first access with the
 * common URL current then; synchronized lazy init builds it only once.
 */
@file:JvmName("CommonBusinessApiServiceKt")

package com.landanex.business.network

import com.landanex.common.network.CommonNetworkApi
import com.landanex.common.utils.HttpRequestUrlUtils

import kotlin.LazyThreadSafetyMode

val commonBusinessApiService: CommonBusinessApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    CommonNetworkApi.INSTANCE.getApi(
        CommonBusinessApiService::class.java,
        HttpRequestUrlUtils.get().commonUrl
    )
}
