package com.landanex.common.enums

/**
 * The keep-alive handshake between an H5 page and the app: value is the key the page sends.
 */
enum class WebKeepAliveDataType(val value: String) {
    SYN("SYN"),
    SYN_ACK("SYN_ACK"),
    DATA_ACK("DATA_ACK"),
    FIN("FIN"),
    FIN_ACK("FIN_ACK"),
    TIMELY_SYN_ACK("TIMELY_SYN_ACK"),
}
