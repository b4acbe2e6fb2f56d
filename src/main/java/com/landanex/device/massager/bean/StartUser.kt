/*
 * Bundles start settings; only currVoice must be passed, and timing defaults to 15 minutes.
 */
package com.landanex.device.massager.bean

data class StartUser(
    val timingMinute: Int = 15,
    //当前模式
    val currModel: Int = 0,
    //当前档位
    val currGears: Int = 0,
    val currTemperature: Int = 0,
    //当前音乐
    val currVoice: BtVoiceVibrateInfo,
)
