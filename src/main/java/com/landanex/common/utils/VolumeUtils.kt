/*
 * Reads and sets the music stream's volume through AudioManager. The add and sub helpers clamp the
 * new level to 0 through the stream maximum, and show the system volume UI.
 */
package com.landanex.common.utils

import android.content.Context
import android.media.AudioManager

/**
 * 媒体音量 (STREAM_MUSIC)
 */
object VolumeUtils {

    private fun audio(context: Context) = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    fun getCurrentVolume(context: Context): Int = audio(context).getStreamVolume(AudioManager.STREAM_MUSIC)

    fun getMaxVolume(context: Context): Int = audio(context).getStreamMaxVolume(AudioManager.STREAM_MUSIC)

    fun addVoiceSystem(context: Context, step: Int) {
        val am = audio(context)
        // The sum is capped at the maximum: for example, current 14, step 3 and max 15 set 15.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, minOf(getCurrentVolume(context) + step, getMaxVolume(context)), AudioManager.FLAG_SHOW_UI)
    }

    fun subVoiceSystem(context: Context, step: Int) {
        val am = audio(context)
        // The difference is floored at 0: current 2 and step 5 set 0.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, maxOf(getCurrentVolume(context) - step, 0), AudioManager.FLAG_SHOW_UI)
    }
}
