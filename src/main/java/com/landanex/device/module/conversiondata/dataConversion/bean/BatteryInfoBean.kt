package com.landanex.device.module.conversiondata.dataConversion.bean

/** Battery of a watch: level (%) and status (0 discharging, 1 charging). */
class BatteryInfoBean(var level: Byte = 0, var status: Int = 0) {

    /** Reads a battery reply: a watch frame (head 0xBB, payload from byte 6) or its bare payload. */
    fun build(bytes: ByteArray): BatteryInfoBean {
        val offset = if (bytes.size >= 8 && bytes[0] == 0xBB.toByte()) 6 else 0
        if (bytes.size >= offset + 2) {
            level = bytes[offset]
            status = bytes[offset + 1].toInt()
        }
        return this
    }

    override fun toString(): String = "BatteryInfoBean(level=$level, status=$status)"
}
