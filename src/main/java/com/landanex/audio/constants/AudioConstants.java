/*
 * Holds music play report state codes: idle 0, start 1, pause 2 and end 3, read through getters on
 * the single Companion instance. It also holds one mutable report state that starts at idle. That
 * state is static, so every caller that reads or writes it through Companion shares one value for
 * the whole process. setMusicPlayReportState stores any int as given and does not check it against
 * the four codes.
 */
package com.landanex.audio.constants;

import org.jetbrains.annotations.NotNull;

/**
 * 音乐相关字段常量
 *
 */
public final class AudioConstants {

    /**
     * This is the sole instance, because the private constructor stops anything else from creating
     * one.
     */
    @NotNull
    public static final AudioConstants INSTANCE = new AudioConstants();

    private AudioConstants() {
    }

    public interface MusicPlayExtra {
        // Qualified access: the bare name Companion would resolve to this field itself
        @NotNull
        public static final Companion Companion = MusicPlayExtra.Companion.INSTANCE;

        public static final class Companion {
            /**
             * The Companion field on MusicPlayExtra points to this single instance.
             */
            @NotNull
            static final Companion INSTANCE = new Companion();

            /**
             * 空闲状态
             */
            private static final int MUSIC_PLAY_REPORT_IDLE = 0;
            public final int getMUSIC_PLAY_REPORT_IDLE() {
                return MUSIC_PLAY_REPORT_IDLE;
            }

            /**
             * 开始播放
             */
            private static final int MUSIC_PLAY_REPORT_START = 1;

            public final int getMUSIC_PLAY_REPORT_START() {
                return MUSIC_PLAY_REPORT_START;
            }

            /**
             * 暂停播放
             */
            private static final int MUSIC_PLAY_REPORT_PAUSE = 2;

            public final int getMUSIC_PLAY_REPORT_PAUSE() {
                return MUSIC_PLAY_REPORT_PAUSE;
            }

            /**
             * 结束播放
             */
            private static final int MUSIC_PLAY_REPORT_END = 3;

            /**
             * Starts at MUSIC_PLAY_REPORT_IDLE and changes only through setMusicPlayReportState.
             */
            private static int musicPlayReportState = MUSIC_PLAY_REPORT_IDLE;

            public final int getMusicPlayReportState() {
                return musicPlayReportState;
            }

            public final void setMusicPlayReportState(int num) {
                musicPlayReportState = num;
            }

            public final int getMUSIC_PLAY_REPORT_END() {
                return MUSIC_PLAY_REPORT_END;
            }

            private Companion() {
            }
        }

    }

}
