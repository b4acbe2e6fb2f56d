/*
 * Holds one audio play record: ids, duration, play start and end times, rate, plan and device
 * details.
 */
package com.landanex.audio.data

/**
 * Unset ids default to empty strings, numbers to zero, and plan, title and device fields to null.
 */
data class MusicPlayRecordParamsBean(
    var audioId: String = "", //音频id

    var duration: Long = 0L, // 音频时长

    var musicId: String = "",  //音频vid

    var playEndTime: Long = 0L, //结束播放时间

    var playRate: Int = 0,

    var playStartTime: Long = 0L, //开始播放时间

    var recordId: String = "",

    var planManagerId: String? = null,

    var planId: String? = null,

    var title: String? = null,

    var deviceId: String? = null, //设备id/

    var deviceModelId: String? = null, //设备型号id/

    var deviceModelName: String? = null, //设备型号名字

    var deviceType: String? = null, //设备品牌
)
