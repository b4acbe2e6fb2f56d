/*
 * Builds the device module's Retrofit service and exposes its endpoints as suspend functions.
 * DeviceNetworkApi adds header and token interceptors, 10-second timeouts and a Gson converter to
 * the builders that BaseNetworkApi passes in. apiService is made from it once, on first access,
 * against BuildConfig.API_URL. Each extension below calls one Continuation-taking method of
 * ApiServiceWear through suspendCoroutineUninterceptedOrReturn. It returns at once when that
 * method completes without suspending, and otherwise resumes when the method resumes the
 * continuation.
 */
package com.landanex.device.network

import com.google.gson.GsonBuilder
import com.king.skg.BuildConfig
import com.landanex.business.bean.MessageNotificationBean
import com.landanex.common.bean.ApiPagerResponse
import com.landanex.common.bean.DialogReminderBean
import com.landanex.common.network.BaseNetworkApi
import com.landanex.common.network.interceptor.HeadersInterceptor
import com.landanex.common.network.interceptor.TokenInterceptor
import com.landanex.device.massager.bean.ActiveCheckResultNet
import com.landanex.device.massager.bean.ActiveResult
import com.landanex.device.massager.bean.CalcPostureDetectionDiffAngle
import com.landanex.device.massager.bean.CalcPostureDetectionResultBean
import com.landanex.device.massager.bean.DeivceTypeBean
import com.landanex.device.massager.bean.DeviceRecipeFileInfo
import com.landanex.device.massager.bean.FakeConfig
import com.landanex.device.massager.bean.DeviceUseTimeBean
import com.landanex.device.massager.bean.DetectionPostureStepBean
import com.landanex.device.massager.bean.TechniqueCategoryInfoBean
import com.landanex.device.massager.bean.TechniqueInfoBean
import com.landanex.device.massager.bean.UserDeviceBean
import com.landanex.device.module.conversiondata.business.device.bean.DeviceControlMode
import com.landanex.device.module.conversiondata.dataConversion.bean.DeviceFirmwareVersion
import com.landanex.device.network.request.ApiResponse
import com.landanex.device.newStructure.bean.DeviceUniqueBindInfoBean
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** Retrofit set-up of the device part's requests (ApiServiceWear). */
class DeviceNetworkApi : BaseNetworkApi() {

    /**
     * One shared instance, created under a lock the first time INSTANCE is read.
     */
    companion object {
        val INSTANCE: DeviceNetworkApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DeviceNetworkApi() }
    }

    /**
     * OkHttp runs application interceptors in the order they are added, so the headers one sees
     * each request before the token one.
     */
    override fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder = builder.apply {
        addInterceptor(HeadersInterceptor())
        addInterceptor(TokenInterceptor())
        // Connect, read and write each give up after 10 seconds.
        connectTimeout(10, TimeUnit.SECONDS)
        readTimeout(10, TimeUnit.SECONDS)
        writeTimeout(10, TimeUnit.SECONDS)
    }

    /**
     * Responses are parsed by a Gson with default settings.
     */
    override fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder =
        builder.addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
}

/** The device part's backend service, made on first use. */
@get:JvmName("apiServiceWear")
val apiService: ApiServiceWear by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    // The base URL is fixed at build time through BuildConfig.API_URL.
    DeviceNetworkApi.INSTANCE.getApi(ApiServiceWear::class.java, BuildConfig.API_URL)
}

/**
 * Function form of the same lazily made service, for callers that want a call rather than the
 * property.
 */
fun getApiService(): ApiServiceWear = apiService

/*
 * ApiServiceWear holds its endpoints in compiled form (each takes a Continuation): these give
 * Kotlin callers the coroutine form, under the names the callers use.
 */

suspend fun ApiServiceWear.unbindDevice(pkId: Long): ApiResponse<Boolean> =
    suspendCoroutineUninterceptedOrReturn { unbindDevice(pkId, it) }

/**
 * it is the caller's continuation, passed through unchanged; whatever the service method returns,
 * either its result or the suspended marker, is what this call returns.
 */
suspend fun ApiServiceWear.firmwareSearchNewVersionNewArchitecture(params: Any): ApiResponse<DeviceFirmwareVersion> =
    suspendCoroutineUninterceptedOrReturn { firmwareSearchNewVersionNewArchitecture(params, it) }

suspend fun ApiServiceWear.bindDeviceV2(params: Any): ApiResponse<UserDeviceBean> =
    suspendCoroutineUninterceptedOrReturn { bindDeviceV2(params, it) }

suspend fun ApiServiceWear.deviceUseTimeReport(params: Any): ApiResponse<DeviceUseTimeBean> =
    suspendCoroutineUninterceptedOrReturn { deviceUseTimeReport(params, it) }

/**
 * The bind info arrives typed as DeviceUniqueBindInfoBean inside ApiResponse.
 */
suspend fun ApiServiceWear.getDeviceUniqueBindInfo(params: Any): ApiResponse<DeviceUniqueBindInfoBean> =
    suspendCoroutineUninterceptedOrReturn { getDeviceUniqueBindInfo(params, it) }

suspend fun ApiServiceWear.getPushConfig(deviceType: String?): ApiResponse<DialogReminderBean> =
    suspendCoroutineUninterceptedOrReturn { getPushConfig(deviceType, it) }

suspend fun ApiServiceWear.getNotice(): ApiResponse<MessageNotificationBean> =
    suspendCoroutineUninterceptedOrReturn { getNotice(it) }

/**
 * Typed ApiResponse<Any>, so the data field is not read as a bean.
 */
suspend fun ApiServiceWear.updateNotice(params: Any): ApiResponse<Any> =
    suspendCoroutineUninterceptedOrReturn { updateNotice(params, it) }

/** The technique list of a category; the callers pass the page before its size. */
suspend fun ApiServiceWear.getTechniqueList(categoryId: Int, modelId: String, isRecommend: Boolean, pageNo: Int, pageSize: Int): ApiResponse<ApiPagerResponse<TechniqueInfoBean>> =
    suspendCoroutineUninterceptedOrReturn { getTechniqueList(categoryId, modelId, isRecommend, pageSize, pageNo, it) }

/**
 * Calls getTechniqueCategoryList; only the Kotlin name differs.
 */
suspend fun ApiServiceWear.requestTechniqueCategoryListInfo(modelId: String): ApiResponse<List<TechniqueCategoryInfoBean>> =
    suspendCoroutineUninterceptedOrReturn { getTechniqueCategoryList(modelId, it) }

/**
 * Calls getPrimitiveRecipeFile and returns the recipe file list.
 */
suspend fun ApiServiceWear.primitiveRecipeDownload(params: Any): ApiResponse<List<DeviceRecipeFileInfo>> =
    suspendCoroutineUninterceptedOrReturn { getPrimitiveRecipeFile(params, it) }

/**
 * Calls setDeviceModeLibrary and returns the mode list the backend answers with.
 */
suspend fun ApiServiceWear.reportSpecialModeToNet(params: Any): ApiResponse<List<DeviceControlMode>> =
    suspendCoroutineUninterceptedOrReturn { setDeviceModeLibrary(params, it) }

suspend fun ApiServiceWear.changeDeviceName(params: Any): ApiResponse<Boolean> =
    suspendCoroutineUninterceptedOrReturn { changeDeviceName(params, it) }

suspend fun ApiServiceWear.addDeviceModeCollect(params: Any): ApiResponse<Int> =
    suspendCoroutineUninterceptedOrReturn { addDeviceModeCollect(params, it) }

suspend fun ApiServiceWear.recipeDownloadVersionV2(params: Any): ApiResponse<DeviceRecipeFileInfo> =
    suspendCoroutineUninterceptedOrReturn { recipeDownloadVersionV2(params, it) }

/**
 * Calls deviceActiveCheck with the map as given.
 */
suspend fun ApiServiceWear.getDeviceActiveCheck(params: Map<String, Any>): ApiResponse<ActiveCheckResultNet> =
    suspendCoroutineUninterceptedOrReturn { deviceActiveCheck(params, it) }

suspend fun ApiServiceWear.deviceActive(params: Any): ApiResponse<ActiveResult> =
    suspendCoroutineUninterceptedOrReturn { deviceActive(params, it) }

suspend fun ApiServiceWear.getDeviceTypeList(): ApiResponse<DeivceTypeBean> =
    suspendCoroutineUninterceptedOrReturn { getDeviceTypeList(it) }

/**
 * Calls getFakeConfig with the map as given.
 */
suspend fun ApiServiceWear.getDeviceFakeConfig(params: Map<String, Any>): ApiResponse<FakeConfig> =
    suspendCoroutineUninterceptedOrReturn { getFakeConfig(params, it) }

/**
 * pageNum and pageSize reach the service in the order they are received.
 */
suspend fun ApiServiceWear.getDeviceList(pageNum: Int, pageSize: Int): ApiResponse<ApiPagerResponse<UserDeviceBean>> =
    suspendCoroutineUninterceptedOrReturn { getDeviceList(pageNum, pageSize, it) }

suspend fun ApiServiceWear.reportBowHeadExtendChallengeDuration(params: Any): ApiResponse<Any> =
    suspendCoroutineUninterceptedOrReturn { reportBowHeadExtendChallengeDuration(params, it) }

suspend fun ApiServiceWear.getDetectionPostureStep(): ApiResponse<DetectionPostureStepBean> =
    suspendCoroutineUninterceptedOrReturn { getDetectionPostureStep(it) }

/**
 * Calls calcPostureScore.
 */
suspend fun ApiServiceWear.calcPostureDetectionScore(params: Any): ApiResponse<CalcPostureDetectionResultBean> =
    suspendCoroutineUninterceptedOrReturn { calcPostureScore(params, it) }

/**
 * Calls checkDiffAngle.
 */
suspend fun ApiServiceWear.checkAngleDiff(params: Any): ApiResponse<CalcPostureDetectionDiffAngle> =
    suspendCoroutineUninterceptedOrReturn { checkDiffAngle(params, it) }
