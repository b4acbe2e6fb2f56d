/*
 * Immutable pairing of an audio id with an integer play mode.
 */
package com.landanex.audio.data

data class AudioPlayModeBean(
    val audioId: String,
    val audioMode: Int
)
