/*
 * Carries an audio's duration, current time and progress, all as nullable strings.
 */
package com.landanex.audio.data

data class PlayProgressBean(
    var audioId: String?,
    var audioDuration: String?,
    var audioCurrentTime: String?,
    var progress: String?
)
