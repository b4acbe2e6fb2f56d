/*
 * Immutable play record: audio, music and record ids with names.
 */
package com.landanex.audio.data

data class MusicPlayRecordBean(
    val audioId: String,
    val musicId: String,
    val musicName: String,
    val nickName: String,
    val recordId: String
)
