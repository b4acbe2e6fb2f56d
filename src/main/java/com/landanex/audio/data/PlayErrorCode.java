/*
 * Groups playback error codes as int constants, each naming one failure such as an empty path or a
 * failed async prepare; INSTANCE is the only object.
 */
package com.landanex.audio.data;

import org.jetbrains.annotations.NotNull;

public final class PlayErrorCode {

    /**
     * 播放地址为空异常
     */
    public static final int PLAY_ERROR_CODE_PATH_NULL = -1;

    /**
     * 播放数据异常
     */
    public static final int PLAY_ERROR_CODE_DATA_ERROR = 1;

    /**
     *  设置数据异常
     */
    public static final int PLAY_ERROR_CODE_SET_DATA = -19;

    /**
     * 异步准备异常
     */
    public static final int PLAY_ERROR_CODE_PREPARE = -38;

    @NotNull
    public static final PlayErrorCode INSTANCE = new PlayErrorCode();

    private PlayErrorCode() {
    }
}
