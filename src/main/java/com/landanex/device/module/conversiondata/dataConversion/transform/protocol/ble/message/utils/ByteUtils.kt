package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.utils

/** File splitting, checksum and MAC text of the SKG transfers. */
object ByteUtils {

    /** data cut into pieces of size bytes (the last may be shorter). */
    @JvmStatic
    fun splitBytes(data: ByteArray, size: Int): List<ByteArray> {
        require(size > 0) { "size must be positive" }
        val list = ArrayList<ByteArray>()
        var offset = 0
        while (offset < data.size) {
            val end = minOf(offset + size, data.size)
            list.add(data.copyOfRange(offset, end))
            offset = end
        }
        return list
    }

    /** Sum of all bytes taken unsigned, in 32 bits: the integrity check of a whole file. */
    @JvmStatic
    fun checksum32(data: ByteArray): Int {
        var sum = 0
        data.forEach { sum += it.toInt() and 0xFF }
        return sum
    }

    /** 6 bytes → "AA:BB:CC:DD:EE:FF". */
    @JvmStatic
    fun bytesFormatMacString(data: ByteArray): String = data.joinToString(":") { "%02X".format(it) }
}
