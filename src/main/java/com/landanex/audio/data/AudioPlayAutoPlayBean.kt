/*
 * Holds an audio id with a mutable auto-play on/off flag.
 */
package com.landanex.audio.data

data class AudioPlayAutoPlayBean(
    var audioId: String,
    var isAutoPlay: Boolean
)
