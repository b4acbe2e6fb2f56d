/*
 * Declares the health-record calls as Retrofit suspend functions and exposes one shared
 * implementation through getApiService. That implementation is created on first use, under
 * synchronization, by CommonNetworkApi with the commonUrl base address, and the same instance is
 * returned after that.
 */
package com.landanex.service.network

import com.landanex.common.network.CommonApiResponse
import com.landanex.common.network.CommonNetworkApi
import com.landanex.common.utils.HttpRequestUrlUtils
import com.landanex.service.bean.BaseObjBean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * 服务模块接口（健康记录）
 */
@JvmSuppressWildcards
interface ApiService {

    /** 健康记录概览 */
    @GET("service/health/record/overview")
    suspend fun getHealthRecordOverview(): CommonApiResponse<BaseObjBean>

    /** 健康记录卡片排序：已选卡片的类型，按显示顺序 */
    @POST("service/health/record/sort")
    suspend fun healthRecordsSort(@Body typeList: List<Int>): CommonApiResponse<Any?>
}

private val serviceApiService: ApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    CommonNetworkApi.INSTANCE.getApi(ApiService::class.java, HttpRequestUrlUtils.get().commonUrl)
}

fun getApiService(): ApiService = serviceApiService
