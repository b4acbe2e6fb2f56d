/*
 * Declares the single Retrofit POST that uploads buried-point records, plus one shared service
 * object for it. The body is typed Any, so any object, such as a list of error maps, can be
 * passed.
 */
package com.landanex.device.gather.network

import com.landanex.common.network.CommonNetworkApi
import com.landanex.common.utils.HttpRequestUrlUtils
import com.landanex.device.gather.network.request.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

/** The device buried-point upload of the gather module. */
interface GatherApiService {

    /** 设备埋点数据上报 */
    @POST("statistic/device/burialPoint/upload")
    suspend fun uploadBurialPoint(@Body body: Any): ApiResponse<Any?>
}

/**
 * The service is built on first access under a lock, so callers that arrive at the same time all
 * get one instance aimed at the common base URL.
 */
val gatherApiService: GatherApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    CommonNetworkApi.INSTANCE.getApi(GatherApiService::class.java, HttpRequestUrlUtils.get().commonUrl)
}
