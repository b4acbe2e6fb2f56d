package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.utils

/** Hex text and byte-order helpers of the SKG protocols. */
object HexUtils {

    private val DIGITS = "0123456789abcdef".toCharArray()

    @JvmStatic
    fun encodeHexStr(data: ByteArray?): String {
        if (data == null) return ""
        val sb = StringBuilder(data.size * 2)
        data.forEach { sb.append(DIGITS[(it.toInt() shr 4) and 0x0F]).append(DIGITS[it.toInt() and 0x0F]) }
        return sb.toString()
    }

    @JvmStatic
    fun toHexString(data: ByteArray?): String = encodeHexStr(data).uppercase()

    /** "0A 1B 2C" */
    @JvmStatic
    fun formatHexString(data: ByteArray?): String = data?.joinToString(" ") { "%02X".format(it) } ?: ""

    /** "0a1b2c" or "0A:1B:2C" → bytes; other separators are ignored. */
    @JvmStatic
    fun fromHexString(hex: String?): ByteArray {
        val clean = hex?.filter { it.isLetterOrDigit() } ?: return ByteArray(0)
        return ByteArray(clean.length / 2) { clean.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
    }

    @JvmStatic
    fun intToByteBig(value: Int): ByteArray =
        byteArrayOf((value shr 24).toByte(), (value shr 16).toByte(), (value shr 8).toByte(), value.toByte())

    @JvmStatic
    fun shortToByteBig(value: Short): ByteArray = byteArrayOf((value.toInt() shr 8).toByte(), value.toByte())

    /** Two little-endian bytes as a Short. */
    @JvmStatic
    fun byteToShortLittle(data: ByteArray): Short =
        ((data[0].toInt() and 0xFF) or ((data[1].toInt() and 0xFF) shl 8)).toShort()

    /** Four little-endian bytes as an Int. */
    @JvmStatic
    fun bytes2IntLittle(data: ByteArray): Int =
        (data[0].toInt() and 0xFF) or ((data[1].toInt() and 0xFF) shl 8) or
                ((data[2].toInt() and 0xFF) shl 16) or ((data[3].toInt() and 0xFF) shl 24)

    /** The bytes in reverse order (a copy). */
    @JvmStatic
    fun changeBytesEndian(data: ByteArray): ByteArray = data.reversedArray()
}
