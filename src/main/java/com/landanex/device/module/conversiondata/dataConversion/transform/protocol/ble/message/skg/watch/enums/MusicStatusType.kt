/*
 * Four phone music states; their ordinals follow this declaration order.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.enums

/**
 * 手机音乐状态（推送到手表）：播放、暂停、停止，或仅音量变化
 */
enum class MusicStatusType {
    PLAY,
    PAUSE,
    STOP,
    VOLUME,
}
