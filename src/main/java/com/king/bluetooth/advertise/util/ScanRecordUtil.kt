/*
 * Splits the advertisement into length-type-value structures, keeping the local name and, from
 * manufacturer data, a hex device type and a link flag. A null record gives empty strings and
 * false, and a repeated structure type overwrites earlier values.
 */
package com.king.bluetooth.advertise.util

import com.king.bluetooth.fastble.data.BleDevice
import java.nio.charset.StandardCharsets

/**
 * 解析设备的广播包：广播名（0x08/0x09）与厂商数据（0xFF）中的设备类型（5 字节，大写十六进制）及是否连接在补电器下
 */
object ScanRecordUtil {

    class ScanRecordInfo(val bleName: String, val deviceType: String, val linkMe: Boolean)

    @JvmStatic
    fun parseFromBytes(device: BleDevice): ScanRecordInfo {
        var bleName = ""
        var deviceType = ""
        var linkMe = false
        val record = device.scanRecord ?: return ScanRecordInfo(bleName, deviceType, linkMe)
        var pos = 0
        while (pos < record.size) {
            val length = record[pos].toInt() and 0xFF
            // A zero length byte, or a structure that would end past the array, stops parsing;
            // fields read so far are kept.
            if (length == 0 || pos + length >= record.size) break
            val type = record[pos + 1].toInt() and 0xFF
            val start = pos + 2
            val end = pos + 1 + length
            when (type) {
                0x08, 0x09 -> bleName = String(record, start, end - start, StandardCharsets.UTF_8)
                0xFF -> {
                    // 厂商 id（2 字节）之后：设备类型 5 字节，补电器标志 1 字节
                    val data = record.copyOfRange(start, end)
                    if (data.size >= 7) {
                        // Example: data 12 34 0A 0B 0C 0D 0E 01 gives deviceType "0A0B0C0D0E" and
                        // linkMe true.
                        deviceType = data.copyOfRange(2, 7).joinToString("") { String.format("%02X", it) }
                    }
                    if (data.size >= 8) {
                        linkMe = data[7].toInt() == 1
                    }
                }
            }
            pos = end
        }
        return ScanRecordInfo(bleName, deviceType, linkMe)
    }
}
