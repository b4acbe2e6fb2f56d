package com.landanex.teaching.network

import com.landanex.teaching.bean.AddAnswerBean
import com.landanex.teaching.bean.AddQuestionBean
import com.landanex.teaching.bean.CommunityAnswerBean
import com.landanex.teaching.bean.CommunityQuestionBean
import com.landanex.teaching.bean.CoursePlayRecordBean
import com.landanex.teaching.bean.CourseTrainBean
import com.landanex.teaching.bean.CourseTrainUseRecordParamsBean
import com.landanex.teaching.bean.MyQaBean
import com.landanex.teaching.bean.PageListBean
import com.landanex.teaching.bean.UseGuideBean
import com.landanex.teaching.network.request.ApiResponse
import com.landanex.teaching.network.request.TeachingTabRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 教学模块接口（课程训练、社区问答、使用指南）
 */
@JvmSuppressWildcards
interface ApiService {

    /** 课程训练详情 */
    @GET("service/course/play")
    suspend fun getCoursePlay(@Query("courseId") courseId: String): ApiResponse<CourseTrainBean>

    /** 提交课程训练记录 */
    @POST("service/course/play/record")
    suspend fun addCoursePlayRecord(@Body params: CourseTrainUseRecordParamsBean): ApiResponse<CoursePlayRecordBean>

    /** 课程训练反馈 {content, recordId, type} */
    @POST("service/course/play/feedback")
    suspend fun addCoursePlayFeedback(@Body params: Map<String, Any>): ApiResponse<Any?>

    /** 教学首页标签 */
    @GET("service/course/tab/list")
    suspend fun getTeachingTabList(): ApiResponse<TeachingTabRequest>

    /** 问题列表 */
    @GET("service/community/question/list")
    suspend fun getCommunityQuestionList(
        @Query("categoryId") categoryId: Int?,
        @Query("status") status: Int?,
        @Query("type") type: Int?,
        @Query("mode") mode: Int?,
        @Query("page") page: Int
    ): ApiResponse<PageListBean<CommunityQuestionBean>>

    /** 问题详情 */
    @GET("service/community/question/detail")
    suspend fun getCommunityQuestionDetail(@Query("pkId") pkId: Int): ApiResponse<CommunityQuestionBean>

    /** 回答列表 */
    @GET("service/community/answer/list")
    suspend fun getCommunityAnswerList(
        @Query("questionId") questionId: Int,
        @Query("limit") limit: Int,
        @Query("page") page: Int
    ): ApiResponse<PageListBean<CommunityAnswerBean>>

    /** 点赞/取消点赞回答 {pkId, like} */
    @POST("service/community/answer/like")
    suspend fun likeCommunityAnswer(@Body params: Map<String, Any>): ApiResponse<Any?>

    /** 回答问题 */
    @POST("service/community/answer/add")
    suspend fun addCommunityAnswer(@Body params: AddAnswerBean): ApiResponse<Any?>

    /** 提问 */
    @POST("service/community/question/add")
    suspend fun addCommunityQuestion(@Body params: AddQuestionBean): ApiResponse<Any?>

    /** 我的问答 */
    @GET("service/community/my/list")
    suspend fun getMyQaList(): ApiResponse<List<MyQaBean>>

    /** 使用指南 */
    @GET("service/useGuide/list")
    suspend fun getUseGuideList(): ApiResponse<PageListBean<UseGuideBean>>
}
