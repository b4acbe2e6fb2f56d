/*
 * Declares the warning feature's suspend Retrofit endpoints for overview data, warning message
 * pages and lists, marking messages read and a friend list, all wrapped in ApiResponse.
 */
package com.landanex.warning.network

import com.landanex.common.bean.WarningIndexData
import com.landanex.warning.network.request.ApiResponse
import com.landanex.warning.bean.MessageBoxWarning
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import kotlin.jvm.JvmSuppressWildcards

/**
 * Keeps types such as List<Records> free of wildcards in the generated Java signatures, so
 * Retrofit reads the exact type arguments.
 */
@JvmSuppressWildcards
interface ApiServiceWarning {

    /**
     * 获取预警首页数据
     */
    @GET("service/trendWaring/overview")
    suspend fun getWarningIndexData(@Query("rfId")rfId:String?=null):ApiResponse<WarningIndexData>

    @POST("user/user/messageBox/waringPage")
    suspend fun getMessageBoxWaringPage(@Body body: Any):ApiResponse<MessageBoxWarning>

    @GET ("/service/devicePush/queryPushMessage")
    suspend fun getCelebrityReminderDialog():ApiResponse<MessageBoxWarning.UserWaringInfoVoPages.Records>

    @GET("user/user/messageBox/waringList")
    suspend fun getPushWarningListApplyDialog():ApiResponse<List<MessageBoxWarning.UserWaringInfoVoPages.Records>>

    /**
     * Sends messageId as a form-encoded field rather than as a JSON body.
     */
    @FormUrlEncoded
    @POST("user/user/messageBox/read")
    suspend fun doReadWarningMessageBox(@Field("messageId")messageId:Int):ApiResponse<Any>

    @GET("user/user/xxx/xxx")
    suspend fun getFriendList():ApiResponse<JSONObject>
}
