/*
 * Declares the main module's Retrofit endpoints as suspend functions, each wrapping its payload in
 * ApiResponse. Callers reach them through the lazily created apiService, which resolves these
 * paths against one shared base URL. Parameters take three forms: query values on GET calls,
 * form-encoded fields for the message-read and token-refresh calls, and request bodies on the
 * other posts. Several bodies are typed Any, so their shape is set entirely by the caller and the
 * converter.
 */
package com.landanex.main.network

import com.landanex.business.bean.FriendCareMessage
import com.landanex.business.bean.UserIdBean
import com.landanex.business.bean.VersionUpdateBean
import com.landanex.common.bean.DialogReminderBean
import com.landanex.common.bean.MyFriends
import com.landanex.common.bean.OperationConfig
import com.landanex.common.bean.ParamsBean
import com.landanex.common.bean.UserInfoBean
import com.landanex.common.bean.WarningIndexData
import com.landanex.main.bean.AdvertisementBean
import com.landanex.main.bean.HealthCoinSignInBean
import com.landanex.main.bean.OPSAnnouncementBean
import com.landanex.main.bean.QuickStartOutBean
import com.landanex.main.network.request.ApiResponse
import com.landanex.main.network.request.LoginRequest
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Stops Kotlin from emitting wildcard generic types such as "? extends Object" in method
 * signatures. Retrofit reads those signatures through Java reflection, so parameters like the Map
 * in getRefreshToken keep their declared types.
 */
@JvmSuppressWildcards
interface ApiService {

    /**
     * Sends no query or body, so the ParamsBean returned depends only on the path and the client's
     * shared setup.
     */
    @GET("center/params")
    suspend fun getParams(
    ): ApiResponse<ParamsBean>

    @GET("center/config")
    suspend fun getOperationConfig(
    ): ApiResponse<OperationConfig>

    /**运营公告*/
    @GET("operation/carousel/queryOPSAnnouncement")
    suspend fun getOPSAnnouncement(
    ): ApiResponse<List<OPSAnnouncementBean>>

    /**弹窗-健康提醒提示*/
    @GET("service/devicePush/queryPushMessage")
    suspend fun getCelebrityReminderDialog(
    ): ApiResponse<DialogReminderBean>

    /**弹窗-健康提醒确认已读，更新消息状态*/
    @GET("service/devicePush/updateMessageStatus")
    suspend fun updateMessageStatus(
        @Query("messageId") messageId:String? = null
    ): ApiResponse<Any>

    /**获取关爱消息*/
    @GET("user/user/messageBox/getCare")
    suspend fun getNewestCareMessage(
        @Query("messageId") messageId:String?
    ): ApiResponse<FriendCareMessage>

    /**好友关爱-确认已读，更新消息状态*/
    @FormUrlEncoded
    @POST("user/user/messageBox/read")
    suspend fun careMessageRead(
        @Field("messageId") messageId:Int
    ): ApiResponse<Any>

    /**提交疼痛评分*/
    @POST("service/assessment/painLevel/submit")
    suspend fun submitPainScore(
        @Body body: Any
    ): ApiResponse<Any>

    /**健康币签到*/
    @POST("user/health/coin/signIn")
    suspend fun goHealthCoinSignIn(
        @Body body: Any
    ): ApiResponse<HealthCoinSignInBean>

    /**完成分享任务*/
    @POST("/user/health/coin/task/share")
    suspend fun completeShareTask(
        @Body body: Any
    ): ApiResponse<Any>

    /**
     * Returns QuickStartOutBean, the same type that showQuickOperationDialogView in
     * CustomDialogUtils accepts as its nullable bean.
     */
    @GET("user/quick/start")
    suspend fun getQuickMenu(): ApiResponse<QuickStartOutBean>

    /** 刷新token */
    @FormUrlEncoded
    @POST("oauth/token")
    suspend fun getRefreshToken(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): ApiResponse<LoginRequest>

    /**获取个人信息*/
    @GET("center/user/basic")
    suspend fun getUserProfile(): ApiResponse<UserInfoBean>

    /**亲友关爱列表*/
    @POST("user/friendHealthy/myFriends")
    suspend fun getMyFriends(@Body req: UserIdBean): ApiResponse<List<MyFriends>>

    /**预警解读*/
    @GET("service/trendWaring/overview")
    suspend fun getWarningIndexData(
        @Query("rfId") rfId: String? = null
    ): ApiResponse<WarningIndexData>

    /**广告图*/
    @GET("center/ad/list")
    suspend fun getAdvertisement():ApiResponse<AdvertisementBean>

    /**
     * Version check: posts a caller-built body and returns a VersionUpdateBean describing the
     * update state.
     */
    @POST("center/app/check")
    suspend fun appCheck(@Body body: Any):ApiResponse<VersionUpdateBean>


}
