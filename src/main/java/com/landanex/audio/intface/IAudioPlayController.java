package com.landanex.audio.intface;

import android.app.Application;

import com.landanex.audio.controll.CustomMediaPlayer;
import com.landanex.audio.data.AudioInfoBean;

import org.jetbrains.annotations.NotNull;

/**
 * IAudioPlayController 音频播放控制器接口类
 *
 */
public interface IAudioPlayController {
    /**
     * Times for prepare and seekTo are in milliseconds. Volume uses two scales: setVolume takes 0
     * to 1 per channel, while the stream methods use 0 to getMaxVolume(). stop does not move to
     * the next track; listeners added through addCallBack decide that.
     */
    void init(@NotNull Application application);

    /**
     * 准备资源，客户端在第一次依赖音乐Url时，使用
     * 详细描述资源准备的状态，请参考 {@link AudioInfoBean.AudioStatus}
     * 资源加载完全，才可以播放
     *
     * @param audioInfoBean 音乐信息
     * @param currentTime   快进到指定时间位置[单位毫秒]
     */
    void prepare(@NotNull AudioInfoBean audioInfoBean, long currentTime);

    /**
     * 资源准备并开始播放，客户端不再依赖音乐Url时，可直接使用
     * 详细描述资源准备的状态，请参考 {@link AudioInfoBean.AudioStatus}
     * 资源加载完全，才可以播放
     *
     * @param audioInfoBean 音乐信息
     */
    void prepareAndStart(@NotNull AudioInfoBean audioInfoBean);

    /**
     * 重置（重新选择播放列表的时候，进行重置）
     *
     * @param audioInfoBean 音乐信息
     */
    void reset(@NotNull AudioInfoBean audioInfoBean);

    /**
     * 快速播放指定音频，当前音乐快速切换，并从指定位置播放
     *
     * @param audioInfoBean 音乐信息
     */
    void seekToPlay(@NotNull AudioInfoBean audioInfoBean, long seekTime);

    /**
     * 快进到指定时间位置（当前音频，用于拖动 SeekBar）
     * 必须当前在播放状态，否则进行保存操作，等待 prepareAsync 结束之后，自动快进到对应位置
     *
     * @param currentTime 时间单位毫秒
     */
    void seekTo(long currentTime);

    /**
     * 停止播放音频（onCompletion 里面的资源全部播放完毕之后调用此方法）
     * 在播放列表接收回调，进行下一首操作等逻辑，不在模块进行处理
     */
    void stop();

    /**
     * 恢复播放
     */
    void resume();

    /**
     * 获取当前音乐播放器状态
     *
     * @return Status
     */
    @NotNull
    CustomMediaPlayer.Status getState();

    /**
     * 设置当前播放器信号音量 (0~1)
     *
     * @param leftVolume  左声道音量
     * @param rightVolume 右声道音量
     */
    void setVolume(float leftVolume, float rightVolume);

    /**
     * 销毁
     */
    void destroy();

    /**
     * 获取音乐时长（每次更换音乐进行回调）
     */
    int getDuration();

    /**
     * 获取当前流最大音量
     *
     * @return int 音量（0~音量最大值）
     */
    int getMaxVolume();

    /**
     * 获取当前流音量
     *
     * @return int 音量（0~音量最大值）
     */
    int getCurrentVolume();

    /**
     * 设置当前音量大小
     * //音量大小 （0~音量最大值）
     */
    void setStreamVolume(int streamType, int index);

    /**
     * 添加播放状态改变回调
     */
    void addCallBack(@NotNull IAudioStateCallBack iPlayerListener);

    /**
     * 暂停播放
     */
    void pause();
}
