package com.landanex.device.gather.enums

/** Scene error codes of the device pages reported to the buried-point backend. */
enum class Scene2Type(val type: Int, val desc: String) {
    TYPE_ERROR_2026(2026, "解绑设备失败"),
    TYPE_ERROR_2027(2027, "蓝牙设置通讯通告异常"),
}
