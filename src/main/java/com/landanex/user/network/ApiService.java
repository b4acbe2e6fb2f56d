package com.landanex.user.network;

import com.landanex.business.bean.UserIdBean;
import com.landanex.business.bean.VersionUpdateBean;
import com.landanex.common.bean.MyFriends;
import com.landanex.common.bean.UserInfoBean;
import com.landanex.common.bean.UserProfileBean;
import com.landanex.user.bean.FeedbackMsgUnreadBean;
import com.landanex.user.bean.FeedbackOutDTO;
import com.landanex.user.bean.FeedbackTypeBean;
import com.landanex.user.bean.HealthCoinNotifyStateBean;
import com.landanex.user.bean.HealthReportBean;
import com.landanex.user.bean.HealthResult;
import com.landanex.user.bean.MessageBoxMessageDetail;
import com.landanex.user.bean.MessageBoxPaging;
import com.landanex.user.bean.MessageBoxPushSetting;
import com.landanex.user.bean.MessageBoxType;
import com.landanex.user.bean.PageDTO;
import com.landanex.user.bean.PlanListResult;
import com.landanex.user.bean.UserLastUseDeviceBean;
import com.landanex.user.bean.friend.AddFriend;
import com.landanex.user.bean.friend.AgreeAdd;
import com.landanex.user.bean.friend.CareFriendBean;
import com.landanex.user.bean.friend.CareMultiFriendBean;
import com.landanex.user.bean.friend.CommonConfig;
import com.landanex.user.bean.friend.RejectAdd;
import com.landanex.user.bean.friend.RemoveFriend;
import com.landanex.user.bean.friend.UpdateNickName;
import com.landanex.user.bean.friend.UpdateRfConfig;
import com.landanex.user.network.request.ApiResponse;
import com.landanex.user.network.request.LoginRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.jvm.JvmSuppressWildcards;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * Api服务相关定义
 */
@JvmSuppressWildcards
public interface ApiService {

    /**
     * 登录&&注册
     */
    @FormUrlEncoded
    @POST(ApiConstants.LOGIN_OR_REGISTER)
    @Nullable
    Object login(@FieldMap @NotNull Map<String, Object> params, @NotNull Continuation<ApiResponse<LoginRequest>> continuation);

    /**
     * 获取短信验证码
     */
    @GET(ApiConstants.GET_SMS_VERIFICATION_CODE)
    @Nullable
    Object getSmsVerificationCode(@Query("phoneNumber") @NotNull String phoneNumber, @NotNull Continuation<ApiResponse<Object>> continuation);

    /**
     * 获取邮箱验证码
     */
    @POST(ApiConstants.GET_EMAIL_VERIFICATION_CODE)
    @Nullable
    Object getEmailCode(@Body @NotNull Object request, @NotNull Continuation<ApiResponse<Object>> continuation);

    /**
     * 获取邮箱验证码GET
     */
    @GET(ApiConstants.GET_EMAIL_VERIFICATION_CODE)
    @Nullable
    Object getEmailCodeGET(@Query("email") @NotNull String email, @NotNull Continuation<ApiResponse<Object>> continuation);

    /**
     * 绑定手机号登录
     */
    @FormUrlEncoded
    @POST(ApiConstants.LOGIN_OR_REGISTER)
    @Nullable
    Object verifyLoginPhoneBinding(@FieldMap @NotNull Map<String, Object> params, @NotNull Continuation<ApiResponse<LoginRequest>> continuation);

    /**
     * 检查版本更新
     */
    @POST(ApiConstants.CENTER_APP_CHECK)
    @Nullable
    Object appCheck(@Body @NotNull Object request, @NotNull Continuation<ApiResponse<VersionUpdateBean>> continuation);

    /**
     * 用户修改头像接口
     */
    @PUT(ApiConstants.CENTER_USER_AVATAR)
    @Nullable
    Object changeAvatar(@Body @NotNull Object body, @NotNull Continuation<ApiResponse<String>> continuation);
    /**
     * 用户反馈回复列表
     */
    @POST(ApiConstants.CENTER_FEEDBACK_REPLY_LIST)
    @Nullable
    Object feedbackReplyList(@Body @NotNull Object body, @NotNull Continuation<ApiResponse<PageDTO<FeedbackOutDTO>>> continuation);
    /**
     * 用户修改基本信息
     */
    @PUT(ApiConstants.CENTER_USER_BASIC)
    @Nullable
    Object changeUserInfo(@Body @NotNull Object body, @NotNull Continuation<ApiResponse<UserInfoBean>> continuation);
    /**
     * 上传日志
     */
    @POST(ApiConstants.CENTER_LOG_FILE_UPLOAD)
    @Multipart
    @Nullable
    Object centerLogFileUpload(@PartMap @NotNull Map<String, RequestBody> options, @NotNull Continuation<ApiResponse<Object>> continuation);
    /**
     * 海外用户反馈
     */
    @POST(ApiConstants.OVERSEAS_CENTER_FEEDBACK)
    @Multipart
    @Nullable
    Object overseasFeedback(@PartMap @NotNull Map<String, RequestBody> options, @NotNull Continuation<ApiResponse<String>> continuation);
    /**
     * 中国用户反馈
     */
    @POST(ApiConstants.CHINA_CENTER_FEEDBACK)
    @Multipart
    @Nullable
    Object chinaFeedback(@PartMap @NotNull Map<String, RequestBody> options, @NotNull Continuation<ApiResponse<String>> continuation);
    /**
     * 保存用户信息
     */
    @POST(ApiConstants.SAVE_USER_PROFILE)
    @Nullable
    Object saveUserProfile(@Body @NotNull Object body, @NotNull Continuation<ApiResponse<UserProfileBean>> continuation);
    /**
     * 用户注销
     */
    @POST(ApiConstants.CENTER_USER_PHONENUMBER)
    @Nullable
    Object centerUserPhoneNumber(@Body @NotNull Object body, @NotNull Continuation<ApiResponse<String>> continuation);
    /**
     * 上传日志V2
     */
    @POST("operation/log/file/upload/v2")
    @FormUrlEncoded
    @Nullable
    Object centerLogFileUploadV2(@Field("content") @NotNull String content, @Field("filePath") @NotNull String filePath, @Field("logUploadType") int logUploadType,
                                 @Field("deviceModel") @NotNull String deviceModel, @Field("firmwareVersion") @NotNull String firmwareVersion,
                                 @Field("imei") @NotNull String imei, @Field("mac") @NotNull String mac, @Field("modelId") @NotNull String modelId, @NotNull Continuation<ApiResponse<Object>> continuation);

    /**
     * 消息盒更新--查询全部或单一消息类型的消息列表
     */
    @GET(ApiConstants.GET_MESSAGE_BOX_MESSAGE_LIST)
    @Nullable
    Object getMessageBoxMessageDetailList(@Query("type") int type, @NotNull Continuation<ApiResponse<List<MessageBoxMessageDetail>>> continuation);

    /**
     * 消息盒更新--查询全部或单一消息类型的消息列表-分页
     */
    @POST(ApiConstants.GET_MESSAGE_BOX_MESSAGE_LIST_V2)
    @Nullable
    Object getMessageBoxMessageDetailListV2(@Body @NotNull Object params, @NotNull Continuation<ApiResponse<MessageBoxPaging>> continuation);

    /**
     * 消息盒更新--查询消息盒分类
     */
    @GET(ApiConstants.MESSAGE_BOX_VIEW_LIST)
    @Nullable
    Object getMessageBoxTypeList(@NotNull Continuation<ApiResponse<List<MessageBoxType>>> continuation);

    /**
     * 消息盒更新--标记已读
     */
    @FormUrlEncoded
    @POST(ApiConstants.MESSAGE_BOX_READ)
    @Nullable
    Object messageBoxRead(@Field("messageId") int messageId, @NotNull Continuation<ApiResponse<Object>> continuation);

    /**
     * 消息盒更新--一键已读/消息推送
     */
    @FormUrlEncoded
    @POST(ApiConstants.MESSAGE_BOX_SETUP)
    @Nullable
    Object messageBoxSetup(@Field("isAllRead") boolean isAllRead, @Field("isOpenNotice") boolean isOpenNotice, @NotNull Continuation<ApiResponse<Object>> continuation);

    /**
     * 消息盒更新--接受推送
     */
    @POST("center/user/messageBox/pushSetupOn")
    @Nullable
    Object setPushSettingList(@Body @NotNull List<MessageBoxPushSetting> params, @NotNull Continuation<ApiResponse<Object>> continuation);

    /**
     * 消息盒更新--接受推送查询
     */
    @GET("center/user/messageBox/pushSetupList")
    @Nullable
    Object getPushSettingList(@NotNull Continuation<ApiResponse<List<MessageBoxPushSetting>>> continuation);

    /**
     * 健康调查--健康调查提问信息获取
     */
    @GET("service/health/question/list")
    @Nullable
    Object getHealthQuestionList(@Query("toGuide") boolean toGuide, @NotNull Continuation<ApiResponse<HealthResult>> continuation);

    /**
     * 健康调查--健康调查数据保存
     */
    @POST("service/health/question/save")
    @Nullable
    Object saveHealthQuestion(@Body @NotNull Object strings, @NotNull Continuation<ApiResponse<Object>> continuation);

    /**
     * 健康计划--获取开始专属计划信息
     */
    @GET("service/health/plan/list")
    @Nullable
    Object getQuestionPlanList(@NotNull Continuation<ApiResponse<PlanListResult>> continuation);

    /**
     * 用户生期调查&&健康指南--获取生期调查
     */
    @GET("service/health/female/stage/list")
    @Nullable
    Object getFemaleStageList(@NotNull Continuation<ApiResponse<HealthResult>> continuation);

    /**
     * 用户生期调查&&健康指南--女性生理周期保存
     */
    @POST("service/health/female/stage/save")
    @Nullable
    Object saveFemaleStage(@Body @NotNull Object strings, @NotNull Continuation<ApiResponse<Object>> continuation);

    /**
     * 意见反馈--意见反馈类目
     */
    @GET("operation/feedback/getTree")
    @Nullable
    Object getFeedbackTypeList(@NotNull Continuation<ApiResponse<ArrayList<FeedbackTypeBean>>> continuation);


    /**
     * 意见反馈（新）
     */
    @POST("operation/feedback/add/new")
    @Nullable
    Object chinaNewFeedback(@Body @NotNull Object request, @NotNull Continuation<ApiResponse<String>> continuation);

    /**
     * 查询意见反馈未读
     */
    @GET("operation/feedback/feedbackViews")
    @Nullable
    Object getFeedbackUnread(@NotNull Continuation<ApiResponse<FeedbackMsgUnreadBean>> continuation);

    /**
     * 健康评估--健康报告-列表查询接口
     */
    @GET("user/health/report/home")
    @Nullable
    Object getHealthReportllist(@NotNull Continuation<ApiResponse<HealthReportBean>> continuation);

    /**
     * 添加隐私授权日志
     */
    @GET("user/userPrivacy/log")
    @Nullable
    Object getUserPrivacyLog(@Query("eventType") int type, @NotNull Continuation<ApiResponse<String>> continuation);

    /**
     * 隐私 查绑定设备上次使用时间
     */
    @GET("device/device/last/use")
    @Nullable
    Object getUserLastUseDevice(@NotNull Continuation<ApiResponse<UserLastUseDeviceBean>> continuation);

    /**
     * 查询健康币通知状态
     */
    @GET("user/health/coin/notify")
    @Nullable
    Object getHealthCoinNotifyState(@NotNull Continuation<ApiResponse<HealthCoinNotifyStateBean>> continuation);

    /**
     * 更新健康币通知状态
     */
    @POST("user/health/coin/notify")
    @Nullable
    Object updateHealthCoinNotifyState(@Body @NotNull Object request, @NotNull Continuation<ApiResponse<HealthCoinNotifyStateBean>> continuation);

    /**
     * 我的家庭圈
     */
    @POST("user/friendHealthy/myFriends")
    @Nullable
    Object getMyFriends(@Body @NotNull UserIdBean request, @NotNull Continuation<ApiResponse<List<MyFriends>>> continuation);


    /**
     * 好友关怀消息（单条）
     */
    @POST("user/user/messageBox/friendCare")
    @Nullable
    Object sendCareFriendMessage(@Body @NotNull CareFriendBean request, @NotNull Continuation<ApiResponse<Object>> continuation);

    /**
     * 好友关怀消息（批量）
     */
    @POST("user/user/messageBox/friendCareBatch")
    @Nullable
    Object sendMultiCareFriendMessage(@Body @NotNull CareMultiFriendBean request, @NotNull Continuation<ApiResponse<Object>> continuation);


    /**
     * 查询+新增单个好友提醒配置
     */
    @POST("user/friendHealthy/updateRfConfig")
    @Nullable
    Object updateRfConfig(@Body @NotNull UpdateRfConfig request, @NotNull Continuation<ApiResponse<Object>> continuation);

    /**
     * 拒绝好友申请
     */
    @POST("user/friendHealthy/rejectAdd")
    @Nullable
    Object rejectAdd(@Body @NotNull RejectAdd request, @NotNull Continuation<ApiResponse<Object>> continuation);

    /**
     * 根据用户userId 生成推广二维码
     */
    @POST("user/friendHealthy/getRQcode")
    @Nullable
    Object getRQcode(@Body @NotNull UserIdBean request, @NotNull Continuation<ApiResponse<String>> continuation);

    /**
     * 通过二维码添加朋友
     */
    @POST("user/friendHealthy/addFriend")
    @Nullable
    Object addFriend(@Body @NotNull AddFriend request, @NotNull Continuation<ApiResponse<Object>> continuation);


    /**
     * 从我的家庭圈删除人员
     */
    @POST("user/friendHealthy/removeFriend")
    @Nullable
    Object removeFriend(@Body @NotNull RemoveFriend request, @NotNull Continuation<ApiResponse<Object>> continuation);

    /**
     * 同意添加为好友
     */
    @POST("user/friendHealthy/agreeAdd")
    @Nullable
    Object agreeAdd(@Body @NotNull AgreeAdd request, @NotNull Continuation<ApiResponse<Object>> continuation);


    /**
     * 编辑用户昵称
     */
    @POST("user/friendHealthy/updateNickName")
    @Nullable
    Object updateNickName(@Body @NotNull UpdateNickName request, @NotNull Continuation<ApiResponse<Object>> continuation);

    /**
     * 查询公共配置参数
     */
    @POST("service/health/config/common")
    @Nullable
    Object getConfigCommon(@Body @NotNull Object request, @NotNull Continuation<ApiResponse<List<CommonConfig>>> continuation);

}
