/*
 * Retrofit interface for the device module's network calls. Five GETs go to absolute external URLs
 * to look up a city or fetch weather and air data, and the rest read or save health and device
 * records against the client's base URL. Every method ends with a Kotlin Continuation and returns
 * Object, the shape Retrofit treats as a suspend function. Callers therefore invoke these from a
 * coroutine and get the deserialized wrapper, or an exception such as HttpException on a non-2xx
 * status. The interface holds no state; a Retrofit instance supplies the implementation, and its
 * converter handles bodies and wrappers.
 */
package com.landanex.device.module.conversiondata.business.device.network;

import com.landanex.device.module.conversiondata.business.device.bean.CityLocationBean;
import com.landanex.device.module.conversiondata.business.device.bean.HealthRecordBean;
import com.landanex.device.module.conversiondata.business.device.bean.WeatherAirNowBean;
import com.landanex.device.module.conversiondata.business.device.network.request.AirNowApiResponse;
import com.landanex.device.module.conversiondata.business.device.network.request.ApiResponse;
import com.landanex.device.module.conversiondata.business.device.network.request.CityApiResponse;
import com.landanex.device.module.conversiondata.business.device.network.request.Weather24hApiResponse;
import com.landanex.device.module.conversiondata.business.device.network.request.Weather7DayApiResponse;
import com.landanex.device.module.conversiondata.business.device.network.request.WeatherApiResponse;
import com.landanex.device.module.conversiondata.dataConversion.bean.HourlyWeather;
import com.landanex.device.module.conversiondata.dataConversion.bean.WeatherBean;
import com.landanex.device.module.conversiondata.dataConversion.bean.report.HeartRateBusinessDateBean;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * @desc 设备的一些网络接口
 */
public interface DeviceBusinessApiService {

    /**
     * An absolute URL overrides the Retrofit base URL, so this call ignores the client's host. Key
     * and location travel as URL-encoded query parameters, and the wrapper holds a list of cities.
     */
    @GET("https://geoapi.qweather.com/v2/city/lookup")
    @Nullable
    Object getCity(@Query("key") @NotNull String key, @Query("location") @NotNull String location, @NotNull Continuation<? super CityApiResponse<List<CityLocationBean>>> continuation);


    /**
     * Seven-day forecast at an absolute URL, taking the same key and location pair. Its list
     * element is WeatherBean, unlike the HourlyWeather used by the 24h and now calls.
     */
    @GET("https://api.qweather.com/v7/weather/7d")
    @Nullable
    Object getWeather7d(@Query("key") @NotNull String key, @Query("location") @NotNull String location, @NotNull Continuation<? super Weather7DayApiResponse<List<WeatherBean>>> continuation);

    /**
     * 24-hour forecast that shares HourlyWeather with getWeatherNow, but its wrapper holds a list
     * rather than a single object.
     */
    @GET("https://api.qweather.com/v7/weather/24h")
    @Nullable
    Object getWeather24h(@Query("key") @NotNull String key, @Query("location") @NotNull String location, @NotNull Continuation<? super Weather24hApiResponse<List<HourlyWeather>>> continuation);

    /**
     * Current weather: the wrapper holds one HourlyWeather, not a list.
     */
    @GET("https://api.qweather.com/v7/weather/now")
    @Nullable
    Object getWeatherNow(@Query("key") @NotNull String key, @Query("location") @NotNull String location, @NotNull Continuation<? super WeatherApiResponse<HourlyWeather>> continuation);

    /**
     * Air data has its own wrapper type and WeatherAirNowBean payload, separate from the weather
     * wrappers.
     */
    @GET("https://api.qweather.com/v7/air/now")
    @Nullable
    Object getAirNow(@Query("key") @NotNull String key, @Query("location") @NotNull String location, @NotNull Continuation<? super AirNowApiResponse<WeatherAirNowBean>> continuation);

    /**
     * 打开或者关闭趋势预警
     */
    @GET("/service/trendWaring/updateWaringOnOff")
    @Nullable
    Object updateWaringOnOff(@Query("waringOnOff") boolean waringOnOff, @NotNull Continuation<? super com.landanex.device.module.conversiondata.business.device.network.request.ApiResponse<Object>> continuation);

    /****
     * 睡眠心率呼吸体动
     */
    @POST("service/healthSleep/heart-breath-move")
    @Nullable
    Object saveSleepHeartBreathMove(@Body @NotNull Object data, @NotNull Continuation<? super com.landanex.device.module.conversiondata.business.device.network.request.ApiResponse<Object>> continuation);

    /**
     * A path without a leading slash resolves against the base URL's path, while
     * updateWaringOnOff's "/service/..." resolves from the host root; the two agree only when the
     * base URL has no path. The Object body accepts anything the converter can serialize, with no
     * compile-time check.
     */
    @POST("service/pressure/savePressure")
    @Nullable
    Object savePressureRecord(@Body @NotNull Object data, @NotNull Continuation<? super com.landanex.device.module.conversiondata.business.device.network.request.ApiResponse<Object>> continuation);

    /**
     * The only save call with a typed body, so the compiler checks that a
     * HeartRateBusinessDateBean is what gets sent.
     */
    @POST("service/heartRate/saveData")
    @Nullable
    Object saveHeartRateRecord(@Body @NotNull HeartRateBusinessDateBean data, @NotNull Continuation<? super com.landanex.device.module.conversiondata.business.device.network.request.ApiResponse<Object>> continuation);

    /**
     * The body is untyped, like savePressureRecord, and the response payload is Object, so its
     * shape is left to the converter.
     */
    @POST("service/bloodOxygen/saveBloodOxygenV2")
    @Nullable
    Object saveBloodOxygenRecord(@Body @NotNull Object data, @NotNull Continuation<? super com.landanex.device.module.conversiondata.business.device.network.request.ApiResponse<Object>> continuation);

    /**
     * Wearing-status save, with an untyped body and an untyped response payload.
     */
    @POST("service/wearingStatus/save")
    @Nullable
    Object saveWearingStatusRecord(@Body @NotNull Object data, @NotNull Continuation<? super com.landanex.device.module.conversiondata.business.device.network.request.ApiResponse<Object>> continuation);

    /** 运动 **/
    @POST("service/healthMotion/saveMotionRecord")
    @Nullable
    Object saveSportsRecord(@Body @NotNull Object data, @NotNull Continuation<? super com.landanex.device.module.conversiondata.business.device.network.request.ApiResponse<Object>> continuation);

    /**
     * Posts to saveMotionSummary. The three motion saves share the healthMotion prefix and differ
     * only in the last path segment.
     */
    @POST("service/healthMotion/saveMotionSummary")
    @Nullable
    Object saveActionSummaryRecord(@Body @NotNull Object data, @NotNull Continuation<? super com.landanex.device.module.conversiondata.business.device.network.request.ApiResponse<Object>> continuation);

    /**
     * Posts to saveMotion, which is a different endpoint from saveMotionRecord used by
     * saveSportsRecord, despite the similar names.
     */
    @POST("service/healthMotion/saveMotion")
    @Nullable
    Object saveActionRecord(@Body @NotNull Object data, @NotNull Continuation<? super com.landanex.device.module.conversiondata.business.device.network.request.ApiResponse<Object>> continuation);


    /**
     * Pillow movement save, a relative path resolved against the base URL like the other saves.
     */
    @POST("service/body/movement/pillow/preservation")
    @Nullable
    Object saveSleepPillowMovementRecord(@Body @NotNull Object data, @NotNull Continuation<? super com.landanex.device.module.conversiondata.business.device.network.request.ApiResponse<Object>> continuation);

    /**
     * Pain score submit with an untyped body; whatever the converter emits is what the server
     * receives.
     */
    @POST("service/assessment/painLevel/submit")
    @Nullable
    Object submitPainScore(@Body @NotNull Object data, @NotNull Continuation<? super com.landanex.device.module.conversiondata.business.device.network.request.ApiResponse<Object>> continuation);

    /**
     * The only relative GET that takes several query parameters. All three are Strings, so the
     * caller must already have isIndexPage and date formatted as the server expects. The payload
     * is typed HealthRecordBean.
     */
    @GET("service/health/record/overview")
    @Nullable
    Object getHealthRecordsList(@Query("isIndexPage") @NotNull String isIndexPage, @Query("rfUserId") @NotNull String rfUserId, @Query("date") @NotNull String date, @NotNull Continuation<? super com.landanex.device.module.conversiondata.business.device.network.request.ApiResponse<HealthRecordBean>> continuation);

    /**
     * Watch sleep save with an untyped body, resolved relative to the base URL path.
     */
    @POST("service/healthSleep/saveWatchSleep")
    @Nullable
    Object saveWatchSleep(@Body @NotNull Object data, @NotNull Continuation<? super com.landanex.device.module.conversiondata.business.device.network.request.ApiResponse<Object>> continuation);
}
