/*
 * Walks the advertising payload one AD structure at a time (length byte, type byte, data) and
 * compares every service UUID it lists against the required one, returning at the first match.
 * 16-bit UUIDs are widened onto the Bluetooth base UUID before comparing, so requiredUUID must be
 * given in its full 128-bit form.
 */
package com.king.bluetooth.r6.parse

import java.util.UUID

/**
 * 解析BLE广播数据（AD结构：长度、类型、数据），判断设备是否广播了指定的服务UUID
 */
object ScannerServiceParser {

    private const val SERVICES_MORE_AVAILABLE_16_BIT = 0x02
    private const val SERVICES_COMPLETE_LIST_16_BIT = 0x03
    private const val SERVICES_MORE_AVAILABLE_128_BIT = 0x06
    private const val SERVICES_COMPLETE_LIST_128_BIT = 0x07
    private const val SERVICE_DATA_16_BIT = 0x16

    /**
     * 广播数据中是否含有 requiredUUID（16位UUID按蓝牙基础UUID展开比较）
     */
    @JvmStatic
    fun decodeDeviceAdvData(data: ByteArray?, requiredUUID: UUID): Boolean {
        if (data == null) return false
        var index = 0
        while (index < data.size) {
            val length = data[index].toInt() and 0xff
            // A zero length ends the meaningful data, and a structure that runs past the array's
            // end stops parsing instead of reading out of range.
            if (length == 0) break
            if (index + length >= data.size) break
            val type = data[index + 1].toInt() and 0xff
            val start = index + 2
            // The length byte counts the type byte plus the data, so the data spans
            // start..index+length; e.g. 03 03 0D 18 gives start 2, end 3 and one 16-bit UUID.
            val end = index + length // inclusive
            when (type) {
                SERVICES_MORE_AVAILABLE_16_BIT, SERVICES_COMPLETE_LIST_16_BIT -> {
                    var i = start
                    while (i + 1 <= end) {
                        if (uuid16(data, i) == requiredUUID) return true
                        i += 2
                    }
                }
                // Service data begins with a single UUID followed by its payload, so only that
                // leading UUID is compared.
                SERVICE_DATA_16_BIT -> if (start + 1 <= end && uuid16(data, start) == requiredUUID) return true
                SERVICES_MORE_AVAILABLE_128_BIT, SERVICES_COMPLETE_LIST_128_BIT -> {
                    var i = start
                    while (i + 15 <= end) {
                        if (uuid128(data, i) == requiredUUID) return true
                        i += 16
                    }
                }
            }
            // Skip the length byte itself plus the bytes it announces.
            index += length + 1
        }
        return false
    }

    /** 16位UUID（小端）展开为 0000xxxx-0000-1000-8000-00805f9b34fb */
    private fun uuid16(data: ByteArray, offset: Int): UUID {
        // Little-endian: bytes 0D 18 give 0x180D, which becomes
        // 0000180d-0000-1000-8000-00805f9b34fb.
        val value = (data[offset].toInt() and 0xff) or ((data[offset + 1].toInt() and 0xff) shl 8)
        return UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", value))
    }

    /** 128位UUID（小端） */
    private fun uuid128(data: ByteArray, offset: Int): UUID {
        var lsb = 0L
        var msb = 0L
        // Bytes arrive least significant first, so the first eight fill the low half of the UUID
        // and the next eight fill the high half.
        for (i in 0 until 8) lsb = lsb or ((data[offset + i].toLong() and 0xff) shl (8 * i))
        for (i in 0 until 8) msb = msb or ((data[offset + 8 + i].toLong() and 0xff) shl (8 * i))
        return UUID(msb, lsb)
    }
}
