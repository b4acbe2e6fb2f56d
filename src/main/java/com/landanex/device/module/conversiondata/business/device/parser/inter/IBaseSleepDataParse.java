package com.landanex.device.module.conversiondata.business.device.parser.inter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @desc 助眠类设备通用接口
 */

public interface IBaseSleepDataParse extends IBaseBasicDataParse {

    /**
     * 同步蓝牙连接状态
     */
    void getBtStatus(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );


    /**
     * 获取蓝牙mac地址
     */
    void getBtMacAddress(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * 音乐播放
     */
    void setMusicPlayState(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * 音乐播放索引
     */
    void setMusicPlayIndex(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * 设置灯光
     */
    void setLampLevel(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * 播放时间
     */
    void setFunctionTime(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * 播放时间段
     */
    void setMusicPlayLimitState(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * 关机时长
     */
    void setChiropracticTime(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * 设置语音监听
     */
    void setVoiceState(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * 获取闹钟模式信息
     */
    void getDeviceAlarmClockData(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * 设置闹钟模式信息
     */
    void setDeviceAlarmClock(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * 查询离线记录
     */
    void queryOffLineRecords(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * 获取离线记录
     */
    void getOffLineRecords(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * 语音播放
     */
    void setShutdownVoiceMode(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * 发送实时心跳
     */
    void sendSingleHeartBeat(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

    /**离线记录数据同步结束*/
    void syncOffLineResult(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );


}
