package com.landanex.audio.intface;

import com.landanex.audio.controll.CustomMediaPlayer;
import com.landanex.audio.data.AudioInfoBean;

import org.jetbrains.annotations.NotNull;

/**
 * 音频播放状态回调
 *
 */
public interface IAudioStateCallBack {

    /**
     * 准备播放（提前加载音乐图片，设置音乐数据，这个地方进行生命周期改变播放的状态，但是没有进行播放，有可能失败）
     *
     * @param record 音频信息
     */
    void onPrepare(@NotNull AudioInfoBean record);

    /**
     * 开始播放（执行代码，进行播放音频）
     *
     * @param record 音频信息
     */
    void onStartPlayer(@NotNull AudioInfoBean record);

    /**
     * 播放中
     *
     * @param status   音频播放器状态
     * @param record   音频数据
     * @param current:当前播放位置
     * @param duration:总时长
     */
    void onPlaying(@NotNull CustomMediaPlayer.Status status, @NotNull AudioInfoBean record, int current, int duration);

    /**
     * 暂停播放
     */
    void onPause(@NotNull AudioInfoBean record, int current, int duration);

    /**
     * Resume
     */
    void onResume();

    /**
     * 上一首
     */
    void onPrev(@NotNull AudioInfoBean record);

    /**
     * 下一首
     */
    void onNext(@NotNull AudioInfoBean record);

    /**
     * 播放完毕
     *
     * @param status   音频播放器状态
     * @param record   音频数据
     * @param current  当前播放位置
     * @param duration 总时长
     */
    void onCompletion(@NotNull CustomMediaPlayer.Status status, @NotNull AudioInfoBean record, int current, int duration);

    /**
     * 播放异常
     */
    void onError(int type, @NotNull String msg);

    /**
     * Stop
     */
    void onStop(@NotNull AudioInfoBean record);

    /**
     * Reset
     */
    void onReset(@NotNull AudioInfoBean record);
}
