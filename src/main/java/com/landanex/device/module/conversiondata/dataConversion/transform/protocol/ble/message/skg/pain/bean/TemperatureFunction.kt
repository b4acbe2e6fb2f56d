package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean

/**
 * Gear of one heating (or cooling) line. On the wire one byte: line number in the high nibble,
 * gear in the low nibble.
 */
class TemperatureFunction(var temperatureLineNum: Int = 0, var temperatureGears: Int = 0) {

    constructor(value: Byte) : this((value.toInt() shr 4) and 0x0F, value.toInt() and 0x0F)

    val value: Byte
        get() = ((temperatureLineNum shl 4) or (temperatureGears and 0x0F)).toByte()

    override fun toString(): String = "TemperatureFunction(line=$temperatureLineNum, gears=$temperatureGears)"
}
