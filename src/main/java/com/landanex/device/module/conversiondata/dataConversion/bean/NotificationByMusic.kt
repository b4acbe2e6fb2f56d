package com.landanex.device.module.conversiondata.dataConversion.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.enums.MusicStatusType

/** The phone's music player state shown on the watch (times in ms). */
data class NotificationByMusic(
    var musicStatusType: MusicStatusType = MusicStatusType.PAUSE,
    var maxVolume: Int = 0,
    var volume: Int = 0,
    var musicDuration: Long = 0,
    var currentPosition: Long = 0,
    var musicName: String = "",
    var artistName: String = "",
)
