/*
 * Holds the shared interval constant for notification progress bar refreshes.
 */
package com.landanex.audio.controll;

public final class AudioPlayControllerKt {
    /**
     * 通知栏进度条刷新的间隔时长
     */
    public static final long TIME_INTERVAL = 700L;
}
