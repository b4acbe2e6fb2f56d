package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_

/** Whether the sender waits for the reply of a frame. */
enum class CallModeType(val code: Byte, val des: String) {
    SYNCHRONOUS_CALL_MODE(0x01, "同步调用"),
    ASYNCHRONOUS_CALL_MODE(0x02, "异步调用");

    companion object {
        fun getEnum(code: Byte): CallModeType? = values().firstOrNull { it.code == code }
    }
}
