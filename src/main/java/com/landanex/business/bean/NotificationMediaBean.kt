package com.landanex.business.bean

/**
 * 手机媒体播放信息：歌手、歌名、时长、播放状态、当前进度
 */
data class NotificationMediaBean(
    var artist: String = "",
    var songName: String = "",
    var duration: Long = 0L,
    var state: Int = 0,
    var currentPos: Long = 0L
)
