package com.landanex.audio.intface;

import com.landanex.audio.utils.AudioPlayTimerTask;

import org.jetbrains.annotations.Nullable;

/**
 * 计时器
 *
 */
public interface IAudioPlayTimerTaskListener {

    /**
     * 准备计时器
     */
    void prepareTimerTask(long delay, int period,@Nullable AudioPlayTimerTask.TimerCallBack timerCallBack);

    /**
     * 启动计时器
     */
    void startTime();

    /**
     * 暂停计时器
     */
    void pauseTimer();

    /**
     * 停止计时器操作
     */
    void stopTimer();

    /**
     * 恢复计时器
     */
    void resumeTimer();

    /**
     * 销毁计时器
     */
    void destroyTimer();
}
