package com.landanex.device.module.conversiondata.dataConversion.enums

/** Other requests of the watch. (sent by name in the notice JSON). */
enum class OtherOperationType {
    START_FIND_PHONE,
    STOP_FIND_PHONE,
    STOP_FIND_WATCH,
    REQUEST_WEATHER,
    CHANGE_CHARGING_STATE,
    SHUT_DOWN
}
