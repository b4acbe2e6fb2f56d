/*
 * Declares the home module's Retrofit endpoints as suspend functions, so each must be called from
 * a coroutine and returns its payload wrapped in ApiResponse. @Body parameters are serialized by
 * whatever converter the Retrofit instance was built with. @JvmSuppressWildcards keeps Kotlin from
 * emitting wildcard types such as Map<String, ? extends Object> for the Map and List parameters,
 * which Retrofit cannot handle. A null messageId in getNewestCareMessage drops that query
 * parameter from the URL, as Retrofit does for null @Query values.
 */
package com.landanex.home.network

import com.landanex.business.bean.FriendCareMessage
import com.landanex.business.bean.HealthCourseCompleteBean
import com.landanex.business.bean.OnlineConsultingBean
import com.landanex.home.bean.CourseHealthBean
import com.landanex.home.bean.FamilyFriendsBean
import com.landanex.home.bean.FriendsHealthBean
import com.landanex.home.bean.HealthAssessmentBean
import com.landanex.home.bean.HealthManagerPlanBean
import com.landanex.home.bean.HealthPlanBean
import com.landanex.home.bean.HealthRecordBean
import com.landanex.home.bean.HealthWeekReportBean
import com.landanex.home.bean.InformationStats
import com.landanex.home.bean.MessageBoxHomePageBean
import com.landanex.home.bean.RecordBloodSugarParamsBean
import com.landanex.home.network.request.ApiResponse
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 健康首页（home 模块）接口
 */
@JvmSuppressWildcards
interface ApiService {

    /**健康档案概览，isIndexPage=1 为首页；rfUserId 为空时为本人*/
    @GET("service/health/record/overview")
    suspend fun getHealthRecordsList(
        @Query("isIndexPage") isIndexPage: String,
        @Query("rfUserId") rfUserId: String,
        @Query("date") date: String
    ): ApiResponse<HealthRecordBean>

    /**亲友健康，isIndexPage=1 为首页的亲友卡片；rfUserId 为某个亲友*/
    @GET("user/friendHealthy/healthOverview")
    suspend fun getFriendsHealthList(
        @Query("isIndexPage") isIndexPage: String,
        @Query("rfUserId") rfUserId: String,
        @Query("date") date: String
    ): ApiResponse<FriendsHealthBean>

    /**已互为亲友的人（亲友健康页顶部的亲友）*/
    @GET("user/friendHealthy/friendList")
    suspend fun getFamilyFriendsList(): ApiResponse<MutableList<FamilyFriendsBean>>

    /**亲友最新健康周报*/
    @GET("user/health/report/week")
    suspend fun getHealthWeekReportList(@Query("rfUserId") rfUserId: String): ApiResponse<HealthWeekReportBean>

    /**消息盒子首页未读数*/
    @GET("center/user/messageBox/homePage")
    suspend fun getMessageBoxHomePage(): ApiResponse<MessageBoxHomePageBean>

    /**健康管理计划日历上有计划的日期*/
    @GET("service/health/planManager/calendarMark")
    suspend fun getHealthManagerPlanCalendarMark(
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String
    ): ApiResponse<List<String>>

    /**某天的健康管理计划*/
    @GET("service/health/planManager/list")
    suspend fun getHealthManagerPlanList(@Query("scheduleDate") scheduleDate: String): ApiResponse<HealthManagerPlanBean>

    /**获取关爱消息*/
    @GET("user/user/messageBox/getCare")
    suspend fun getNewestCareMessage(@Query("messageId") messageId: String?): ApiResponse<FriendCareMessage>

    /**好友关爱-确认已读*/
    @FormUrlEncoded
    @POST("user/user/messageBox/read")
    suspend fun careMessageRead(@Field("messageId") messageId: Int): ApiResponse<Any>

    /**提交疼痛评分*/
    @POST("service/assessment/painLevel/submit")
    suspend fun submitPainScore(@Body body: Any): ApiResponse<Any>

    /**隐私授权日志*/
    @GET("user/userPrivacy/log")
    suspend fun getUserPrivacyLog(@Query("eventType") eventType: Int): ApiResponse<String>

    /**保存血压记录*/
    @POST("service/bloodPressure/save")
    suspend fun saveBloodPressureRecord(@Body body: Map<String, Any?>): ApiResponse<Any>

    /**保存血糖记录*/
    @POST("service/bloodSugar/saveBloodSugar")
    suspend fun saveBloodSugarRecord(@Body body: RecordBloodSugarParamsBean): ApiResponse<Any>

    /**该时段是否已有血糖记录*/
    @POST("service/bloodSugar/hasSugar")
    suspend fun bloodSugarhasSugar(@Body body: Map<String, Any>): ApiResponse<Boolean>

    /**
     * A plain GET with no parameters; the returned HealthPlanBean sits inside ApiResponse and has
     * to be unwrapped by the caller.
     */
    @GET("service/health/plan/home")
    suspend fun getHealthPlanList(): ApiResponse<HealthPlanBean>

    @GET("service/assessment/home")
    suspend fun getHealthAssessmentList(): ApiResponse<HealthAssessmentBean>

    /**
     * Unlike the single-bean calls, the payload here is a List<CourseHealthBean>, so callers must
     * handle an empty list.
     */
    @GET("service/course/health/list")
    suspend fun getCourseHealthList(): ApiResponse<List<CourseHealthBean>>

    /**
     * Despite the get prefix this is a POST with a JSON body. Map<String, Any> forbids null
     * values, unlike the Map<String, Any?> body of saveBloodPressureRecord.
     */
    @POST("service/course/health/selected")
    suspend fun getHealthCourseSelected(@Body body: Map<String, Any>): ApiResponse<HealthCourseCompleteBean>

    /**
     * Parameterless GET returning OnlineConsultingBean, a type from the business bean package
     * rather than the home one.
     */
    @GET("service/consult/online")
    suspend fun getOnlineConsulting(): ApiResponse<OnlineConsultingBean>

    /**
     * Another POST named get, whose reply is typed InformationStats rather than Any, so the caller
     * receives data back from it.
     */
    @POST("service/information/fabulous")
    suspend fun getHealthArticleFabulous(@Body body: Map<String, Any>): ApiResponse<InformationStats>
}
