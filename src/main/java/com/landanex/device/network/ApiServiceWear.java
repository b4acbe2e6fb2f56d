/*
 * Declares, as Retrofit endpoint definitions, the HTTP calls the app makes to its backend. They
 * cover Bluetooth key encryption and decryption, usage heartbeats and start/stop reports, device
 * listing, binding, activation and unbinding, firmware and recipe version lookups, saved mode
 * favorites, health record uploads such as sleep, heart rate, blood oxygen and ECG, posture and
 * habit scoring, and notices. The interface holds no state, and its methods never call one
 * another, so each request stands alone. Most request bodies are typed as plain Object, leaving
 * the JSON shape to the caller, while the expected reply type is carried inside ApiResponse in the
 * final Continuation parameter.
 */
package com.landanex.device.network;

import com.king.bluetooth.protocol.neck.message.bean.BtEncryptionDTO;
import com.landanex.business.bean.AllDeviceInfoBean;
import com.landanex.business.bean.MessageNotificationBean;
import com.landanex.common.bean.ApiPagerResponse;
import com.landanex.common.bean.DialogReminderBean;
import com.landanex.common.bean.UserInfoBean;
import com.landanex.common.bean.UserProfileBean;
import com.landanex.device.massager.bean.ActiveCheckResultNet;
import com.landanex.device.massager.bean.ActiveResult;
import com.landanex.device.massager.bean.CalcPostureDetectionDiffAngle;
import com.landanex.device.massager.bean.CalcPostureDetectionResultBean;
import com.landanex.device.massager.bean.DeivceTypeBean;
import com.landanex.device.massager.bean.DerviceListBannerBean;
import com.landanex.device.massager.bean.DetectionPostureStepBean;
import com.landanex.device.massager.bean.DeviceControlModeV2;
import com.landanex.device.massager.bean.DeviceFirmwareVersion;
import com.landanex.device.massager.bean.DeviceManualSearchBean;
import com.landanex.device.massager.bean.DeviceModelOutDTO;
import com.landanex.device.massager.bean.DeviceRecipeFileInfo;
import com.landanex.device.massager.bean.DeviceUseTimeBean;
import com.landanex.device.massager.bean.FakeConfig;
import com.landanex.device.massager.bean.ModeCmdBean;
import com.landanex.device.massager.bean.NetUserDataBean;
import com.landanex.device.massager.bean.StatDetectionScore;
import com.landanex.device.massager.bean.StatEventBean;
import com.landanex.device.massager.bean.TechniqueCategoryInfoBean;
import com.landanex.device.massager.bean.TechniqueInfoBean;
import com.landanex.device.massager.bean.UserDevice;
import com.landanex.device.massager.bean.UserDeviceBean;
import com.landanex.device.massager.bean.UserWarningPopUpBean;
import com.landanex.device.module.conversiondata.business.device.bean.DeviceControlMode;
import com.landanex.device.module.conversiondata.business.device.bean.DeviceRecipeBean;
import com.landanex.device.network.request.ApiResponse;
import com.landanex.device.network.request.DeviceClassificationRequest;
import com.landanex.device.newStructure.bean.DeviceUniqueBindInfoBean;
import com.landanex.device.watch.r6.bean.EcgBean;
import com.landanex.device.watch.r6.bean.EcgCalendarBean;
import com.landanex.device.watch.r6.bean.FirmwareInfoBean;
import com.landanex.device.watch.r6.bean.UserSportsTargetBean;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.jvm.JvmSuppressWildcards;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

@JvmSuppressWildcards
public interface ApiServiceWear {

    /**
     * 秘钥加密
     */
    @POST("access/bt/security/encrypt")
    @Nullable
    Object btEncrypt(@Body @NotNull Object params, @NotNull Continuation<ApiResponse<BtEncryptionDTO>> continuation);

    /**
     * 秘钥解密
     */
    @POST("access/bt/security/decrypt")
    @Nullable
    Object btDecrypt(@Body @NotNull Object params, @NotNull Continuation<ApiResponse<BtEncryptionDTO>> continuation);

    /**
     * 心跳上传
     */
    @POST("access/controller/device/heartbeat")
    @Nullable
    Object deviceHeartbeat(@Body @NotNull Object params, @NotNull Continuation<ApiResponse<Boolean>> continuation);

    /**
     * 心跳上传2
     */
    @POST("access/controller/device/heartbeat2")
    @Nullable
    Object deviceHeartbeat2(@Body @NotNull Object params, @NotNull Continuation<ApiResponse<Boolean>> continuation);

    /**
     * 开始使用
     */
    @POST("access/controller/device/start")
    @Nullable
    Object deviceStart(@Body @NotNull Object params, @NotNull Continuation<ApiResponse<Boolean>> continuation);

    /**
     * 结束使用
     */
    @POST("access/controller/device/stop")
    @Nullable
    Object deviceStop(@Body @NotNull Object params, @NotNull Continuation<ApiResponse<Boolean>> continuation);

    /**
     * 查询用户设备列表
     */
    @GET("center/user/device")
    @Nullable
    Object getDeviceList(@NotNull Continuation<ApiResponse<List<UserDeviceBean>>> continuation);

    /**
     * 查询设备轮播图列表
     */
    @GET("center/carousel/list")
    @Nullable
    Object getBanners(@NotNull Continuation<ApiResponse<List<DerviceListBannerBean>>> continuation);

    /**
     * 修改设备常用自定义名称
     */
    @PUT("center/user/device")
    @Nullable
    Object changeDeviceName(@Body @NotNull Object params, @NotNull Continuation<ApiResponse<Boolean>> continuation);

    /**
     * 查询系统支持设备列表
     */
    @GET("device/device/category/control/list")
    @Headers("Domain-Name: douban")
    @Nullable
    Object getDeviceTypeList(@NotNull Continuation<ApiResponse<DeivceTypeBean>> continuation);

    /**
     * 被绑定设备最新心跳时间接口
     */
    @GET("stat/user/device/useTime")
    @Nullable
    Object getDeviceUseTime(@Query("deviceModel") @NotNull String deviceModel, @NotNull Continuation<ApiResponse<DeviceUseTimeBean>> continuation);

    /**
     * 根据设备蓝牙名称查询设备型号
     */
    @GET("center/device/model/{bluetoothName}")
    @Nullable
    Object getDeviceModel(@Path("bluetoothName") @NotNull String bluetoothName, @NotNull Continuation<ApiResponse<DeviceModelOutDTO>> continuation);

    /**
     * 分页形式查询用户设备列表
     */
    @GET("user/user/device/page")
    @Nullable
    Object getDeviceList(@Query("pageNum") int pageNum,
                         @Query("pageSize") int pageSize,
                         @NotNull Continuation<ApiResponse<ApiPagerResponse<UserDeviceBean>>> continuation);

    /**
     * 绑定设备 V2
     */
    @POST("center/user/device/bind/v2")
    @Nullable
    Object bindDeviceV2(@Body @NotNull Object params, @NotNull Continuation<ApiResponse<UserDeviceBean>> continuation);

    /**
     * 绑定设备
     */
    @POST("center/user/device/bind")
    @Nullable
    Object bindDevice(@Body @NotNull Object params, @NotNull Continuation<ApiResponse<UserDevice>> continuation);

    /**
     * Unlike deviceActive, which sends a PUT to the active path with an untyped body, this
     * validation call POSTs a Map. The map's keys become the fields of the JSON object the
     * converter writes. The reply is parsed into ActiveCheckResultNet rather than ActiveResult, so
     * a check and the real activation give back different models. The caller must fill the map
     * with the keys the server expects, because nothing in this declaration fixes or checks them.
     */
    @POST("center/user/device/active/valid")
    @Nullable
    Object deviceActiveCheck(@Body @NotNull Map<String, Object> params, @NotNull Continuation<ApiResponse<ActiveCheckResultNet>> continuation);

    /**
     * 解绑设备
     */
    @PUT("center/user/device/unbind/{pkId}")
    @Nullable
    Object unbindDevice(@Path("pkId") long pkId, @NotNull Continuation<ApiResponse<Boolean>> continuation);

    /**
     * 激活设备
     */
    @PUT("center/user/device/active")
    @Nullable
    Object deviceActive(@Body @NotNull Object params, @NotNull Continuation<ApiResponse<ActiveResult>> continuation);

    /**
     * 获取固件版本信息
     */
    @POST("center/device/firmware/searchNewVersion")
    @Nullable
    Object firmwareSearchNewVersion(@Body @NotNull Object params, @NotNull Continuation<ApiResponse<DeviceFirmwareVersion>> continuation);

    /**
     * Uses the same path, HTTP method and untyped body as firmwareSearchNewVersion; only the
     * declared reply class differs. The one server response is therefore parsed into the
     * DeviceFirmwareVersion from the dataConversion package instead of the massager bean of the
     * same simple name. Because that name clashes with an imported class, the type has to be
     * written out in full here. A change to the server's response fields has to be mirrored in
     * both bean classes, or one of the two callers will read missing values.
     */
    @POST("center/device/firmware/searchNewVersion")
    @Nullable
    Object firmwareSearchNewVersionNewArchitecture(@Body @NotNull Object params,
            @NotNull Continuation<ApiResponse<com.landanex.device.module.conversiondata.dataConversion.bean.DeviceFirmwareVersion>> continuation);

    /**
     * 控制设备模式库
     */
    @GET("center/device/control/{modelId}")
    @Nullable
    Object getDeviceModeLibrary(@Path("modelId") @NotNull String modelId, @Query("userDeviceId") long userDeviceId,
                                @NotNull Continuation<ApiResponse<List<DeviceControlMode>>> continuation);

    /**
     * 控制设备模式库
     */
    @GET("center/device/control/{modelId}")
    @Nullable
    Object getDeviceModeLibrary1(@Path("modelId") @NotNull String modelId, @Query("userDeviceId") long userDeviceId, @Query("specialFlag") int specialFlag,
                                 @NotNull Continuation<ApiResponse<List<DeviceControlMode>>> continuation);

    /**
     * 新架构下，获取设备配方
     */
    @POST("/center/device/control/list")
    @Nullable
    Object getDeviceModeLibraryV2(@Body @NotNull Object params, @NotNull Continuation<ApiResponse<List<DeviceControlModeV2>>> continuation);

    /**
     * app控制设备模式库
     */
    @POST("center/device/control/app")
    @Nullable
    Object setDeviceModeLibrary(@Body @NotNull Object params, @NotNull Continuation<ApiResponse<List<DeviceControlMode>>> continuation);

    //获取用户收藏的配方
    @POST("center/device/favorites/list")
    @Nullable
    Object getDeviceModeCollectList(@Body @NotNull Object params, @NotNull Continuation<ApiResponse<ModeCmdBean>> continuation);

    //删除收藏的设备配方
    @DELETE("center/device/favorites")
    @Nullable
    Object deleteDeviceModeCollect(@Query("pkId") long pkId, @NotNull Continuation<ApiResponse<Integer>> continuation);

    //编辑收藏的设备模式
    @PUT("center/device/favorites")
    @Nullable
    Object changeDeviceModeCollect(@Body @NotNull Object params, @NotNull Continuation<ApiResponse<Integer>> continuation);

    //收藏设备模式 & 技巧
    @POST("center/device/favorites")
    @Nullable
    Object addDeviceModeCollect(@Body @NotNull Object params, @NotNull Continuation<ApiResponse<Integer>> continuation);

    //事件上报 （打点）
    @POST("stat/event")
    @Nullable
    Object statevent(@Body @NotNull Object params, @NotNull Continuation<ApiResponse<StatEventBean>> continuation);

    /**
     * 查询同意隐私协议回调
     */
    @GET("user/userPrivacy/log")
    @Nullable
    Object getUserPrivacyLog(@Query("eventType") int eventType, @NotNull Continuation<ApiResponse<String>> continuation);

    //设备使用时间上传
    @POST("stat/user/device/useTime")
    @Nullable
    Object deviceUseConnectReport(@Body @NotNull Object params, @NotNull Continuation<ApiResponse<DeviceUseTimeBean>> continuation);

    //设备使用时间上传
    @POST("stat/user/device/useTime")
    @Nullable
    Object deviceUseTimeReport(@Body @NotNull Object params, @NotNull Continuation<ApiResponse<DeviceUseTimeBean>> continuation);

    //检查更新配方文件
    @POST("center/device/recipe/searchNewVersion")
    @Nullable
    Object recipeSearchNewVersion(@Body @NotNull Object params, @NotNull Continuation<ApiResponse<List<DeviceRecipeBean>>> continuation);

    /**
     * 拿到当前最新的固件版本
     */
    @GET("center/device/firmware/r6_modelName")
    @Nullable
    Object getFirmwareUpdateInfo(@Query("modelName") @NotNull String modelName, @NotNull Continuation<ApiResponse<FirmwareInfoBean>> continuation);

    //获取ECG 日历
    @GET("service/ecg/calendar")
    @Nullable
    Object getEcgCalendar(@Query("queryDay") @NotNull String queryDay, @NotNull Continuation<ApiResponse<EcgCalendarBean>> continuation);

    //获取ECG 列表
    @GET("service/ecg/list")
    @Nullable
    Object getEcgList(@Query("limit") int limit,
                      @Query("page") int page,
                      @Query("queryDay") @NotNull String queryDay,
                      @NotNull Continuation<ApiResponse<ApiPagerResponse<EcgBean>>> continuation);
    /**
     * Overloads the dated getEcgList and hits the same service/ecg/list path with only limit and
     * page. As a result, the queryDay query is left out of the URL entirely rather than sent
     * empty. Retrofit appends queries in parameter order, so limit 20 and page 1 give
     * service/ecg/list?limit=20&page=1, while the three-argument form adds &queryDay= with the
     * given day string. Paging values pass through as given, and zero or negative numbers are not
     * checked here.
     */
    @GET("service/ecg/list")
    @Nullable
    Object getEcgList(@Query("limit") int limit,
                      @Query("page") int page,
                      @NotNull Continuation<ApiResponse<ApiPagerResponse<EcgBean>>> continuation);

    /**
     * 获取运动上下限机制配置
     */
    @GET("center/device/anti/config/get")
    @Nullable
    Object getFakeConfig(@QueryMap @NotNull Map<String, Object> params, @NotNull Continuation<ApiResponse<FakeConfig>> continuation);

    /**
     * 查询设备配方文件路径
     */
    @POST("device/device/recipe/rawFilePath")
    @Nullable
    Object getPrimitiveRecipeFile(@Body @NotNull Object params, @NotNull Continuation<ApiResponse<List<DeviceRecipeFileInfo>>> continuation);

    /**
     * 根据版本，获取设备配方文件的下载路径
     */
    @POST("center/device/recipe/downloadVersion")
    @Nullable
    Object recipeDownloadVersion(@Body @NotNull Object params, @NotNull Continuation<ApiResponse<DeviceRecipeFileInfo>> continuation);

    /**
     * 设备分类列表
     */
    @GET("center/device/bootPic/list")
    @Nullable
    Object getDeviceClassificationList(@NotNull Continuation<ApiResponse<DeviceClassificationRequest>> continuation);

    /**
     * 获取新的轻按摩仪 选择页展示
     * */
    @GET("center/device/bootPic/queryNewDeviceList")
    @Nullable
    Object getAllDeviceList(@Query("name") @NotNull String name, @NotNull Continuation<ApiResponse<List<AllDeviceInfoBean>>> continuation);
    /**
     * 获取新的轻按摩仪 详情选择页展示
     * */
    @GET("center/device/bootPic/queryNewDeviceDetailList")
    @Nullable
    Object getConditionDeviceList(@Query("name") @NotNull String name, @NotNull Continuation<ApiResponse<List<DeviceManualSearchBean>>> continuation);

    @GET("/service/devicePush/getPushConfig")
    @Nullable
    Object getPushConfig(@Query("deviceType") @Nullable String deviceType, @NotNull Continuation<ApiResponse<DialogReminderBean>> continuation);

    //获取用户基本信息
    @GET("center/user/basic")
    @Nullable
    Object getUserProfile(@NotNull Continuation<ApiResponse<UserInfoBean>> continuation);
    //保存用户身高体重信息
    @POST("user/user/profile")
    @Nullable
    Object saveUserProfile(@Body @NotNull Object params, @NotNull Continuation<ApiResponse<UserProfileBean>> continuation);
    /**
     * 保存运动记录
     */
    @POST("service/healthMotion/saveMotion")
    @Nullable
    Object saveSportsRecord(@Body @NotNull Object params, @NotNull Continuation<ApiResponse<Object>> continuation);
    /**
     * 睡眠保存
     */
    @POST("service/healthSleep/saveSleep")
    @Nullable
    Object saveSleepRecord(@Body @NotNull Object params, @NotNull Continuation<ApiResponse<Object>> continuation);
    /**
     * 获取用户目标
     */
    @GET("service/activity/goal/user")
    @Nullable
    Object getUserSportsTarget(@NotNull Continuation<ApiResponse<UserSportsTargetBean>> continuation);
    /**
     * 设置用户目标
     */
    @POST("service/activity/goal/user")
    @Nullable
    Object setUserSportsTarget(@Body @NotNull Object params, @NotNull Continuation<ApiResponse<UserSportsTargetBean>> continuation);
    //保存血压记录
    @POST("service/bloodPressure/save")
    @Nullable
    Object saveBloodPressureRecord(@Body @NotNull Object params, @NotNull Continuation<ApiResponse<Object>> continuation);
    //获取用户数据
    @GET("center/user/data")
    @Nullable
    Object getUserData(@NotNull Continuation<ApiResponse<NetUserDataBean>> continuation);
    //保存心率记录
    @POST("service/heartRate/save")
    @Nullable
    Object saveReartHeartRateRecord(@Body @NotNull Object params, @NotNull Continuation<ApiResponse<Object>> continuation);
    //保存血氧记录
    @POST("service/bloodOxygen/saveBloodOxygen")
    @Nullable
    Object saveBloodOxygenRecord(@Body @NotNull Object params, @NotNull Continuation<ApiResponse<Object>> continuation);
    //保存ECG 记录
    @POST("service/ecg/save")
    @Nullable
    Object saveReartEcgRecord(@Body @NotNull Object params, @NotNull Continuation<ApiResponse<Object>> continuation);

    //获取第一次同意协议的状态
    @GET("user/device/popUp/bury")
    @Nullable
    Object getUserWarningStatus(@Query("bluetoothName") @NotNull String bluetoothName,
                                @Query("deviceType") @NotNull String deviceType,
                                @Query("modelId") @NotNull String modelId,
                                @NotNull Continuation<ApiResponse<UserWarningPopUpBean>> continuation);
    //设置第一次同意协议的状态
    @POST("user/device/popUp/bury/submit")
    @Nullable
    Object setUserWarningStatus(@Body @NotNull Object params, @NotNull Continuation<ApiResponse<Object>> continuation);

    //ECG重新解析
    @GET("service/ecg/analysis")
    @Nullable
    Object ecgReinterpret(@Query("pkId") @NotNull String pkId, @NotNull Continuation<ApiResponse<EcgBean>> continuation);

    /**
     * 检测规范化步骤接口
     */
    @GET("stat/detection/posture/step")
    @Nullable
    Object getDetectionPostureStep(@NotNull Continuation<ApiResponse<DetectionPostureStepBean>> continuation);

    /**
     * 检测得分查询
     */
    @GET("stat/detection/score")
    @Nullable
    Object getPostureScoreInfo(@NotNull Continuation<ApiResponse<StatDetectionScore>> continuation);

    /**
     * 分数计算接口
     */
    @POST("stat/detection/score/posture/calc")
    @Nullable
    Object calcPostureScore(@Body @NotNull Object params, @NotNull Continuation<ApiResponse<CalcPostureDetectionResultBean>> continuation);

    /**
     * 计算姿势角度差
     */
    @POST("stat/detection/score/posture/calc/diff")
    @Nullable
    Object checkDiffAngle(@Body @NotNull Object params, @NotNull Continuation<ApiResponse<CalcPostureDetectionDiffAngle>> continuation);

    /**
     * 计算习惯得分
     */
    @POST("stat/detection/score/habits/calc")
    @Nullable
    Object calcHabitsScore(@Body @NotNull Object params, @NotNull Continuation<ApiResponse<Integer>> continuation);

    /**
     * 埋点  用户参与了正在进行的正坐习惯养成
     */
    @POST("stat/detection/stat/habits/challenge")
    @Nullable
    Object reportBowHeadChallengeStatue(@Body @NotNull Object params, @NotNull Continuation<ApiResponse<Object>> continuation);

    /**
     * 埋点 用户完成了本次低头查询 并上传本次低头时长
     */
    @POST("stat/detection/stat/habits/worked")
    @Nullable
    Object reportBowHeadExtendChallengeDuration(@Body @NotNull Object params, @NotNull Continuation<ApiResponse<Object>> continuation);

    /**
     * Like getPushConfig and getDeviceModeLibraryV2, this path starts with a slash, so it is
     * resolved from the host root rather than appended to the base URL's path. If the base URL
     * ends in a segment such as api/, that segment is not part of this request while it is for
     * recipeDownloadVersion. The method returns the same DeviceRecipeFileInfo type as
     * recipeDownloadVersion, so a caller moving between the two versions changes only the path and
     * whatever body fields the server expects, not the way it reads the result.
     */
    @POST("/center/device/recipe/v2/downloadVersion")
    @Nullable
    Object recipeDownloadVersionV2(@Body @NotNull Object params, @NotNull Continuation<ApiResponse<DeviceRecipeFileInfo>> continuation);

    /**
     * 查询技巧分类列表
     */
    @GET("device/device/category/control/list")
    @Nullable
    Object getTechniqueCategoryList(@Query("modelId") @NotNull String modelId, @NotNull Continuation<ApiResponse<List<TechniqueCategoryInfoBean>>> continuation);

    /**
     * 分页查询技巧列表
     */
    @GET("device/device/control/selectList")
    @Nullable
    Object getTechniqueList(@Query("categoryId") int categoryId,
                            @Query("modelId") @NotNull String modelId,
                            @Query("isRecommend") boolean isRecommend,
                            @Query("pageSize") int pageSize,
                            @Query("pageNo") int pageNo,
                            @NotNull Continuation<ApiResponse<ApiPagerResponse<TechniqueInfoBean>>> continuation);

    /**
     * 查询通告
     */
    @GET("user/notice/getNotice")
    @Nullable
    Object getNotice(@NotNull Continuation<ApiResponse<MessageNotificationBean>> continuation);

    /**
     * 通告已读
     */
    @POST("user/notice/updateNotice")
    @Nullable
    Object updateNotice(@Body @NotNull Object params, @NotNull Continuation<ApiResponse<Object>> continuation);

    /**
     * 新设备架构需要的接口
     */
    //设备绑定并唯一绑定手机号码
    @POST("user/user/device/bind/unique")
    @Nullable
    Object getDeviceUniqueBindInfo(@Body @NotNull Object params, @NotNull Continuation<ApiResponse<DeviceUniqueBindInfoBean>> continuation);

    //设备信息校验并得到唯一绑定手机号码
    @POST("user/user/device/before/bind")
    @Nullable
    Object getDeviceBeforeBind(@Body @NotNull Object params, @NotNull Continuation<ApiResponse<DeviceUniqueBindInfoBean>> continuation);
}
