/*
 * Plays one raw sound resource in a loop on the alarm stream through a single shared player.
 * Starting a new sound first stops and releases the old one.
 */
package com.landanex.common.utils

import android.media.AudioAttributes
import android.media.MediaPlayer
import com.blankj.utilcode.util.Utils

/**
 * A looping alarm sound (the watch's find-phone alarm).
 */
class SystemAudioUtil private constructor() {

    private var player: MediaPlayer? = null

    fun playCustomAlarm(rawRes: Int) {
        stopPlayCustomAlarm()
        // MediaPlayer.create returns null when the resource cannot be played, which leaves player
        // null and plays nothing.
        player = MediaPlayer.create(
            Utils.getApp(), rawRes,
            AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build(), 0
        )?.apply {
            isLooping = true
            start()
        }
    }

    fun stopPlayCustomAlarm() {
        player?.let {
            if (it.isPlaying) it.stop()
            it.release()
        }
        player = null
    }

    companion object {
        private val instance by lazy { SystemAudioUtil() }

        fun get(): SystemAudioUtil = instance
    }
}
