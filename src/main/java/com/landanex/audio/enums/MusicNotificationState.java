/*
 * Lists the three notification actions (play or pause, previous, next), each pairing a string type
 * key with a Chinese description.
 */
package com.landanex.audio.enums;

import org.jetbrains.annotations.NotNull;

/**
 * 音乐通知栏操作的状态
 *
 */
public enum MusicNotificationState {
    MUSIC_NOTIFICATION_STATE_PLAY_OR_PAUSE("music_state_play","音乐播放/暂停"), // 暂停按钮操作
    MUSIC_NOTIFICATION_STATE_PREVIOUS("music_state_previous","音乐上一首"), // 上一首按钮操作
    MUSIC_NOTIFICATION_STATE_NEXT("music_state_next","音乐下一首"), // 下一首按钮操作
    ;

    /**
     * The string key for the action, for example music_state_next for the next button.
     */
    @NotNull
    private final String type;
    @NotNull
    private final String desc;

    MusicNotificationState(@NotNull String type,@NotNull String desc) {
        this.type = type;
        this.desc = desc;
    }

    @NotNull
    public final String getDesc() {
        return desc;
    }

    @NotNull
    public final String getType() {
        return type;
    }
}
