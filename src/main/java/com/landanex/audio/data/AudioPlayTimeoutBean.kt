/*
 * Mutable timeout settings for one audio id: enabled flag and duration.
 */
package com.landanex.audio.data

data class AudioPlayTimeoutBean(
    var timeoutOpen: Boolean,
    var audioId: String,
    var timeoutDuration: Int
)
