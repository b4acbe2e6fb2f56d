/*
 * Fetches the teaching tab list through the API service and returns the response only when it
 * reports success.
 */
package com.landanex.teaching.viewmodel

import com.landanex.common.network.AppException
import com.landanex.teaching.network.getApiService
import com.landanex.teaching.network.request.ApiResponse
import com.landanex.teaching.network.request.TeachingTabRequest

class HttpRequestManger {

    /**
     * 获取首页标签
     */
    suspend fun getTeachingTabList(): ApiResponse<TeachingTabRequest> {
        val response = getApiService().getTeachingTabList()
        if (response.isSucces()) {
            return response
        } else {
            // A failed response becomes an AppException carrying its code and desc, so callers
            // never receive it.
            throw AppException(response.code, response.desc)
        }
    }
}
