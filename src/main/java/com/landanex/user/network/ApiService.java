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

import org.jetbrains.annotations.k_2;
import org.jetbrains.annotations.l_2;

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
    @l_2
    Object login(@FieldMap @k_2 Map<String, Object> params, @k_2 Continuation<ApiResponse<LoginRequest>> continuation);

    /**
     * 获取短信验证码
     */
    @GET(ApiConstants.GET_SMS_VERIFICATION_CODE)
    @l_2
    Object getSmsVerificationCode(@Query("phoneNumber") @k_2 String phoneNumber, @k_2 Continuation<ApiResponse<Object>> continuation);

    /**
     * 获取邮箱验证码
     */
    @POST(ApiConstants.GET_EMAIL_VERIFICATION_CODE)
    @l_2
    Object getEmailCode(@Body @k_2 Object request, @k_2 Continuation<ApiResponse<Object>> continuation);

    /**
     * 获取邮箱验证码GET
     */
    @GET(ApiConstants.GET_EMAIL_VERIFICATION_CODE)
    @l_2
    Object getEmailCodeGET(@Query("email") @k_2 String request, @k_2 Continuation<ApiResponse<Object>> continuation);

    /**
     * 绑定手机号登录
     */
    @FormUrlEncoded
    @POST(ApiConstants.LOGIN_OR_REGISTER)
    @l_2
    Object verifyLoginPhoneBinding(@FieldMap @k_2 Map<String, Object> params, @k_2 Continuation<ApiResponse<LoginRequest>> apiResponseCall);

    /**
     * 检查版本更新
     */
    @POST(ApiConstants.CENTER_APP_CHECK)
    @l_2
    Object appCheck(@Body @k_2 Object request, @k_2 Continuation<ApiResponse<VersionUpdateBean>> continuation);

    /**
     * 用户修改头像接口
     */
    @PUT(ApiConstants.CENTER_USER_AVATAR)
    @l_2
    Object changeAvatar(@Body @k_2 Object body, @k_2 Continuation<ApiResponse<String>> continuation);
    /**
     * 用户反馈回复列表
     */
    @POST(ApiConstants.CENTER_FEEDBACK_REPLY_LIST)
    @l_2
    Object feedbackReplyList(@Body @k_2 Object body, @k_2 Continuation<ApiResponse<PageDTO<FeedbackOutDTO>>> continuation);
    /**
     * 用户修改基本信息
     */
    @PUT(ApiConstants.CENTER_USER_BASIC)
    @l_2
    Object changeUserInfo(@Body @k_2 Object body, @k_2 Continuation<ApiResponse<UserInfoBean>> continuation);
    /**
     * 上传日志
     */
    @POST(ApiConstants.CENTER_LOG_FILE_UPLOAD)
    @Multipart
    @l_2
    Object centerLogFileUpload(@PartMap @k_2 Map<String, RequestBody> options, @k_2 Continuation<ApiResponse<Object>> continuation);
    /**
     * 海外用户反馈
     */
    @POST(ApiConstants.OVERSEAS_CENTER_FEEDBACK)
    @Multipart
    @l_2
    Object overseasFeedback(@PartMap @k_2 Map<String, RequestBody> options, @k_2 Continuation<ApiResponse<String>> continuation);
    /**
     * 中国用户反馈
     */
    @POST(ApiConstants.CHINA_CENTER_FEEDBACK)
    @Multipart
    @l_2
    Object chinaFeedback(@PartMap @k_2 Map<String, RequestBody> options, @k_2 Continuation<ApiResponse<String>> continuation);
    /**
     * 保存用户信息
     */
    @POST(ApiConstants.SAVE_USER_PROFILE)
    @l_2
    Object saveUserProfile(@Body @k_2 Object body, @k_2 Continuation<ApiResponse<UserProfileBean>> continuation);
    /**
     * 用户注销
     */
    @POST(ApiConstants.CENTER_USER_PHONENUMBER)
    @l_2
    Object centerUserPhoneNumber(@Body @k_2 Object body, @k_2 Continuation<ApiResponse<String>> continuation);
    /**
     * 上传日志V2
     */
    @POST("operation/log/file/upload/v2")
    @FormUrlEncoded
    @l_2
    Object centerLogFileUploadV2(@Field("content") @k_2 String content, @Field("filePath") @k_2 String filePath, @Field("logUploadType") int logUploadType,
                                 @Field("deviceModel") @k_2 String deviceModel, @Field("firmwareVersion") @k_2 String firmwareVersion,
                                 @Field("imei") @k_2 String imei, @Field("mac") @k_2 String mac, @Field("modelId") @k_2 String modelId, @k_2 Continuation<ApiResponse<Object>> continuation);

    /**
     * 消息盒更新--查询全部或单一消息类型的消息列表
     */
    @GET(ApiConstants.GET_MESSAGE_BOX_MESSAGE_LIST)
    @l_2
    Object getMessageBoxMessageDetailList(@Query("type") int type, @k_2 Continuation<ApiResponse<List<MessageBoxMessageDetail>>> continuation);

    /**
     * 消息盒更新--查询全部或单一消息类型的消息列表-分页
     */
    @POST(ApiConstants.GET_MESSAGE_BOX_MESSAGE_LIST_V2)
    @l_2
    Object getMessageBoxMessageDetailListV2(@Body @k_2 Object params, @k_2 Continuation<ApiResponse<MessageBoxPaging>> continuation);

    /**
     * 消息盒更新--查询消息盒分类
     */
    @GET(ApiConstants.MESSAGE_BOX_VIEW_LIST)
    @l_2
    Object getMessageBoxTypeList(@k_2 Continuation<ApiResponse<List<MessageBoxType>>> continuation);

    /**
     * 消息盒更新--标记已读
     */
    @FormUrlEncoded
    @POST(ApiConstants.MESSAGE_BOX_READ)
    @l_2
    Object messageBoxRead(@Field("messageId") int messageId, @k_2 Continuation<ApiResponse<Object>> continuation);

    /**
     * 消息盒更新--一键已读/消息推送
     */
    @FormUrlEncoded
    @POST(ApiConstants.MESSAGE_BOX_SETUP)
    @l_2
    Object messageBoxSetup(@Field("isAllRead") boolean isAllRead, @Field("isOpenNotice") boolean isOpenNotice, @k_2 Continuation<ApiResponse<Object>> continuation);

    /**
     * 消息盒更新--接受推送
     */
    @POST("center/user/messageBox/pushSetupOn")
    @l_2
    Object setPushSettingList(@Body @k_2 List<MessageBoxPushSetting> params, @k_2 Continuation<ApiResponse<Object>> continuation);

    /**
     * 消息盒更新--接受推送查询
     */
    @GET("center/user/messageBox/pushSetupList")
    @l_2
    Object getPushSettingList(@k_2 Continuation<ApiResponse<List<MessageBoxPushSetting>>> continuation);

    /**
     * 健康调查--健康调查提问信息获取
     */
    @GET("service/health/question/list")
    @l_2
    Object getHealthQuestionList(@Query("toGuide") boolean toGuide, @k_2 Continuation<ApiResponse<HealthResult>> continuation);

    /**
     * 健康调查--健康调查数据保存
     */
    @POST("service/health/question/save")
    @l_2
    Object saveHealthQuestion(@Body @k_2 Object strings, @k_2 Continuation<ApiResponse<Object>> continuation);

    /**
     * 健康计划--获取开始专属计划信息
     */
    @GET("service/health/plan/list")
    @l_2
    Object getQuestionPlanList(@k_2 Continuation<ApiResponse<PlanListResult>> continuation);

    /**
     * 用户生期调查&&健康指南--获取生期调查
     */
    @GET("service/health/female/stage/list")
    @l_2
    Object getFemaleStageList(@k_2 Continuation<ApiResponse<HealthResult>> continuation);

    /**
     * 用户生期调查&&健康指南--女性生理周期保存
     */
    @POST("service/health/female/stage/save")
    @l_2
    Object saveFemaleStage(@Body @k_2 Object strings, @k_2 Continuation<ApiResponse<Object>> continuation);

    /**
     * 意见反馈--意见反馈类目
     */
    @GET("operation/feedback/getTree")
    @l_2
    Object getFeedbackTypeList(@k_2 Continuation<ApiResponse<ArrayList<FeedbackTypeBean>>> continuation);


    /**
     * 意见反馈（新）
     */
    @POST("operation/feedback/add/new")
    @l_2
    Object chinaNewFeedback(@Body @k_2 Object request, @k_2 Continuation<ApiResponse<String>> continuation);

    /**
     * 查询意见反馈未读
     */
    @GET("operation/feedback/feedbackViews")
    @l_2
    Object getFeedbackUnread(@k_2 Continuation<ApiResponse<FeedbackMsgUnreadBean>> continuation);

    /**
     * 健康评估--健康报告-列表查询接口
     */
    @GET("user/health/report/home")
    @l_2
    Object getHealthReportllist(@k_2 Continuation<ApiResponse<HealthReportBean>> continuation);

    /**
     * 添加隐私授权日志
     */
    @GET("user/userPrivacy/log")
    @l_2
    Object getUserPrivacyLog(@Query("eventType") int type, @k_2 Continuation<ApiResponse<String>> continuation);

    /**
     * 隐私 查绑定设备上次使用时间
     */
    @GET("device/device/last/use")
    @l_2
    Object getUserLastUseDevice(@k_2 Continuation<ApiResponse<UserLastUseDeviceBean>> continuation);

    /**
     * 查询健康币通知状态
     */
    @GET("user/health/coin/notify")
    @l_2
    Object getHealthCoinNotifyState(@k_2 Continuation<ApiResponse<HealthCoinNotifyStateBean>> continuation);

    /**
     * 更新健康币通知状态
     */
    @POST("user/health/coin/notify")
    @l_2
    Object updateHealthCoinNotifyState(@Body @k_2 Object request, @k_2 Continuation<ApiResponse<HealthCoinNotifyStateBean>> continuation);

    /**
     * 我的家庭圈
     */
    @POST("user/friendHealthy/myFriends")
    @l_2
    Object getMyFriends(@Body @k_2 UserIdBean request, @k_2 Continuation<ApiResponse<List<MyFriends>>> continuation);


    /**
     * 好友关怀消息（单条）
     */
    @POST("user/user/messageBox/friendCare")
    @l_2
    Object sendCareFriendMessage(@Body @k_2 CareFriendBean request, @k_2 Continuation<ApiResponse<Object>> continuation);

    /**
     * 好友关怀消息（批量）
     */
    @POST("user/user/messageBox/friendCareBatch")
    @l_2
    Object sendMultiCareFriendMessage(@Body @k_2 CareMultiFriendBean request, @k_2 Continuation<ApiResponse<Object>> continuation);


    /**
     * 查询+新增单个好友提醒配置
     */
    @POST("user/friendHealthy/updateRfConfig")
    @l_2
    Object updateRfConfig(@Body @k_2 UpdateRfConfig request, @k_2 Continuation<ApiResponse<Object>> continuation);

    /**
     * 拒绝好友申请
     */
    @POST("user/friendHealthy/rejectAdd")
    @l_2
    Object rejectAdd(@Body @k_2 RejectAdd request, @k_2 Continuation<ApiResponse<Object>> continuation);

    /**
     * 根据用户userId 生成推广二维码
     */
    @POST("user/friendHealthy/getRQcode")
    @l_2
    Object getRQcode(@Body @k_2 UserIdBean request, @k_2 Continuation<ApiResponse<String>> continuation);

    /**
     * 通过二维码添加朋友
     */
    @POST("user/friendHealthy/addFriend")
    @l_2
    Object addFriend(@Body @k_2 AddFriend request, @k_2 Continuation<ApiResponse<Object>> continuation);


    /**
     * 从我的家庭圈删除人员
     */
    @POST("user/friendHealthy/removeFriend")
    @l_2
    Object removeFriend(@Body @k_2 RemoveFriend request, @k_2 Continuation<ApiResponse<Object>> continuation);

    /**
     * 同意添加为好友
     */
    @POST("user/friendHealthy/agreeAdd")
    @l_2
    Object agreeAdd(@Body @k_2 AgreeAdd request, @k_2 Continuation<ApiResponse<Object>> continuation);


    /**
     * 编辑用户昵称
     */
    @POST("user/friendHealthy/updateNickName")
    @l_2
    Object updateNickName(@Body @k_2 UpdateNickName request, @k_2 Continuation<ApiResponse<Object>> continuation);

    /**
     * 查询公共配置参数
     */
    @POST("service/health/config/common")
    @l_2
    Object getConfigCommon(@Body @k_2 Object request, @k_2 Continuation<ApiResponse<List<CommonConfig>>> continuation);

}
