/*
 * Stateless conversions between bytes and uppercase hex text, plus an Int written as four
 * big-endian bytes.
 */
package com.king.bluetooth.protocol.neck.util

/** Hex text and big-endian helpers of the neck protocol. */
object HexUtils {

    @JvmStatic
    fun toHexString(data: ByteArray?): String = data?.joinToString("") { "%02X".format(it) } ?: ""

    @JvmStatic
    fun fromHexString(hex: String?): ByteArray {
        // Strips separators, so "0A:1b" gives [0x0A, 0x1B]; null gives an empty array.
        val clean = hex?.filter { it.isLetterOrDigit() } ?: return ByteArray(0)
        // The integer division drops an odd trailing digit.
        return ByteArray(clean.length / 2) { clean.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
    }

    @JvmStatic
    fun intToByteBig(value: Int): ByteArray =
        byteArrayOf((value shr 24).toByte(), (value shr 16).toByte(), (value shr 8).toByte(), value.toByte())
}
