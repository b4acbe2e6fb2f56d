package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_

/**
 * SEND_PACKAGE: a frame its sender starts (a command, or a report the device sends on its own),
 * which the other side acknowledges; RECEIVE_PACKAGE: a reply or an acknowledgement.
 */
enum class FrameType(val code: Byte, val des: String) {
    SEND_PACKAGE(0x01, "发送包"),
    RECEIVE_PACKAGE(0x02, "应答包");

    companion object {
        fun getEnum(code: Byte): FrameType? = values().firstOrNull { it.code == code }
    }
}
