/*
 * Declares Retrofit endpoints for music lookup and play record saving, written in suspend style.
 * Each method takes a Continuation as its last parameter and returns Object, so callers suspend
 * until a CommonApiResponse arrives. Two GET calls look tracks up by query string. Two POST calls
 * send a body object of any type.
 */
package com.landanex.audio.http;

import com.landanex.audio.data.AudioInfoBean;
import com.landanex.audio.data.MusicPlayRecordBean;
import com.landanex.common.network.CommonApiResponse;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 音乐
 */
public interface AudioApiService {

    /**
     * All ids travel in one string query value named musicIdIntList, and the reply wraps a list of
     * tracks.
     */
    @GET("search/music/searchList")
    @Nullable
    Object getMusicByIdSearchList(@Query("musicIdIntList") @NotNull String musicIdIntList,
                                                 @NotNull Continuation<? super CommonApiResponse<List<AudioInfoBean>>> continuation);


    /**
     * Looks up a single track by audioId and returns it wrapped in one response.
     */
    @GET("search/music/musicPlay")
    @Nullable
    Object reloadAudioPlayUrl(@Query(value = "audioId") @NotNull String audioId,
                                             @NotNull Continuation<? super CommonApiResponse<AudioInfoBean>> continuation);

    /**
     * 播放打点保存
     */
    @POST("music/bury/record")
    @Nullable
    Object addMusicPlayRecord(@Body @NotNull Object object,
                                     @NotNull Continuation<? super CommonApiResponse<MusicPlayRecordBean>> continuation);

    /**
     * 定时任务保存播放记录
     */
    @POST("music/bury/timer/record")
    @Nullable
    Object saveMusicPlayTimerRecord(@Body @NotNull Object object,
                                           @NotNull Continuation<? super CommonApiResponse<Object>> continuation);

}
