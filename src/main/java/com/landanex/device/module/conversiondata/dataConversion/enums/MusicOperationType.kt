package com.landanex.device.module.conversiondata.dataConversion.enums

/** What the watch asks of the phone's music player. (sent by name in the notice JSON). */
enum class MusicOperationType {
    PLAY,
    PAUSE,
    LAST,
    NEXT,
    INCREASE_VOLUME,
    DECREASE_VOLUME
}
