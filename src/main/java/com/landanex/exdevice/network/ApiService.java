package com.landanex.exdevice.network;

import com.landanex.exdevice.bean.BloodPressureBean;
import com.landanex.exdevice.bean.BloodSugarBean;

import response.ApiResponse;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * @description 网络接口
 */
public interface ApiService {

    /*===============================设备部分========start======================*/

    /**
     * 保存血压结果
     */
    @POST("service/bloodPressure/save")
    @Nullable
    Object saveBloodPressure(@Body @NotNull BloodPressureBean data, @NotNull Continuation<? super ApiResponse<Object>> continuation);

    /**
     * 保存血糖结果
     * @param bloodSugar 血糖结果
     */
    @POST("service/bloodSugar/saveBloodSugar")
    @Nullable
    Object saveBloodSugar(@Body @NotNull BloodSugarBean bloodSugar, @NotNull Continuation<? super ApiResponse<Object>>  continuation);

    /**
     * 解绑设备
     * @param deviceId 绑定记录的 pkId
     */
    @PUT("center/user/device/unbind/{pkId}")
    @Nullable
    Object unbindDevice(@Path("pkId") long deviceId, @NotNull Continuation<? super ApiResponse<Object>> continuation);

    /*===============================设备部分========end======================*/
}
