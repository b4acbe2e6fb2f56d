/*
 * Immutable pairing of an audio id with its current time as a Long.
 */
package com.landanex.audio.data

data class AudioSeekBean(
    val audioId: String,
    val audioCurrentTime: Long
)
