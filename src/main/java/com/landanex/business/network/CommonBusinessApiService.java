/*
 * Declares the backend HTTP endpoints as a Retrofit interface whose methods are Kotlin suspend
 * functions seen from Java. Each method takes a Continuation for the typed response and returns
 * Object, so Kotlin callers simply await the result. Paths are relative and resolve against the
 * base URL of whichever Retrofit instance creates this service. The first ten methods return a
 * CommonApiResponse envelope, while the last three, covering ads and the notice, use the separate
 * ApiResponse wrapper, so callers must check each envelope in its own way.
 */
package com.landanex.business.network;

import com.landanex.business.bean.AdInfoBean;
import com.landanex.business.bean.AllDeviceInfoBean;
import com.landanex.business.bean.AppScheduleRemindBean;
import com.landanex.business.bean.BuriedPointBean;
import com.landanex.business.bean.MessageNotificationBean;
import com.landanex.business.bean.RemindEvent;
import com.landanex.common.bean.AppDeviceConfigBean;
import com.landanex.common.bean.BluetoothConfigManageBean;
import com.landanex.common.bean.OperationConfig;
import com.landanex.common.bean.ParamsBean;
import com.landanex.common.network.CommonApiResponse;
import com.landanex.device.gather.network.request.ApiResponse;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CommonBusinessApiService {
    @GET("center/params")
    @Nullable
    Object getParams(@NotNull Continuation<? super CommonApiResponse<ParamsBean>> continuation);

    @GET("center/config")
    @Nullable
    Object getOperationConfig(@NotNull Continuation<? super CommonApiResponse<OperationConfig>> continuation);

    /**
     * The bean is serialized into the request body by the Retrofit converter, and the Object
     * result type means the response payload is not mapped to a specific bean.
     */
    @POST("statistic/report/data")
    @Nullable
    Object buriedPointReport(@Body @NotNull BuriedPointBean bean,
            @NotNull Continuation<? super CommonApiResponse<Object>> continuation);

    @GET("device/device/my/devices")
    @Nullable
    Object getUserAndAllDeviceList(@NotNull Continuation<? super CommonApiResponse<List<AllDeviceInfoBean>>> continuation);

    /**
     * The name argument goes into the URL as the name query parameter; this call and
     * getUserAndAllDeviceList both yield AllDeviceInfoBean lists, but from different paths.
     */
    @GET("center/device/bootPic/queryNewDeviceList")
    @Nullable
    Object getAllDeviceList(@Query("name") @NotNull String name,
            @NotNull Continuation<? super CommonApiResponse<List<AllDeviceInfoBean>>> continuation);

    /**
     * A body typed Object, here and in the remind and ad calls, accepts any value the converter
     * can serialize, so the caller decides which fields the server receives.
     */
    @POST("center/bluetooth/configs")
    @Nullable
    Object getBluetoothConfigsList(@Body @NotNull Object params,
            @NotNull Continuation<? super CommonApiResponse<BluetoothConfigManageBean>> continuation);

    @POST("remind/event/device/submit")
    @Nullable
    Object setDeviceUseReminder(@Body @NotNull Object any,
            @NotNull Continuation<? super CommonApiResponse<RemindEvent>> continuation);

    @POST("remind/event/device/close")
    @Nullable
    Object closeDeviceUseRemind(@Body @NotNull Object any,
            @NotNull Continuation<? super CommonApiResponse<Object>> continuation);

    @GET("remind/event/device/getAll")
    @Nullable
    Object getAllRemindEvent(@NotNull Continuation<? super CommonApiResponse<AppScheduleRemindBean>> continuation);

    @GET("user/device/support/all")
    @Nullable
    Object getAllAppDeviceConfigsList(@NotNull Continuation<? super CommonApiResponse<List<AppDeviceConfigBean>>> continuation);

    @POST("equity/adPosition/list")
    @Nullable
    Object getAdList(@Body @NotNull Object any,
            @NotNull Continuation<? super ApiResponse<List<AdInfoBean>>> continuation);

    @POST("equity/adPosition/popUpHasViewed")
    @Nullable
    Object uploadAdHasViewed(@Body @NotNull Object any,
            @NotNull Continuation<? super ApiResponse<Object>> continuation);

    @GET("user/notice/getNotice")
    @Nullable
    Object getNotice(@NotNull Continuation<? super ApiResponse<MessageNotificationBean>> continuation);
}
