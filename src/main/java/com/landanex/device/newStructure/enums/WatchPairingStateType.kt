package com.landanex.device.newStructure.enums

/** The watch's answer to a bind request: whether it lets this phone pair. */
enum class WatchPairingStateType(val type: Int, val desc: String) {
    WATCH_PAIRING_ALLOW(1, "允许配对"),
    WATCH_PAIRING_BOUND(2, "已被绑定"),
}
