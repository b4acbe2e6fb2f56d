/*
 * Mutable snapshot of one track's playback: position, duration, status, metadata, volume, mode,
 * extra text and optional timeout values.
 */
package com.landanex.audio.data

import com.landanex.audio.controll.CustomMediaPlayer

data class MusicInfoBean(
    var audioCurrentTime: Int = 0,
    var audioDuration: Int = 0,
    var audioId: String = "",
    var audioState: Int = CustomMediaPlayer.Status.IDLE.type,
    var info: AudioInfoBean? = null,
    var currentAudioVolume: Int = 0,
    var maxAudioVolume: Int = 0,
    var mode: Int = PlayModel.SINGLE.type,
    var ext: String = "",
    var timeoutDuration: Int? = null,
    var timeoutCurrent: Int? = null,
    var timeoutOpen: Boolean? = null
) {
    /**
     * Resets all twelve fields in place, so every holder of this same instance sees the cleared
     * values; info and the three timeout fields become null.
     */
    fun clear() {
        audioCurrentTime = 0
        audioDuration = 0
        audioId = ""
        audioState = CustomMediaPlayer.Status.IDLE.type
        info = null
        currentAudioVolume = 0
        maxAudioVolume = 0
        mode = 0
        ext = ""
        timeoutDuration = null
        timeoutCurrent = null
        timeoutOpen = null
    }
}
