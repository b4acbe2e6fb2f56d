/*
 * Formats a byte count as text by dividing by 1024 while the value is at least 1024, stopping at
 * GB.
 */
package com.landanex.common.ext.download

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 文件大小显示
 */
object FileTool {

    /**
     * 字节数转成带单位的大小（B、KB、MB、GB），保留scale位小数；
     * withUnitSpace为true时数值与单位之间留一个空格
     */
    fun bytes2kb(bytes: Long, scale: Int, withUnitSpace: Boolean = false): String {
        val units = arrayOf("B", "KB", "MB", "GB")
        var value = BigDecimal(bytes)
        var unit = 0
        val k = BigDecimal(1024)
        // Example with scale 2: 1536 becomes 1.50 and unit KB, giving 1.50KB; 500 stays 500B with
        // no decimals; anything past GB stays in GB. Each step rounds to scale.
        while (value >= k && unit < units.size - 1) {
            value = value.divide(k, scale, RoundingMode.HALF_UP)
            unit++
        }
        val number = if (unit == 0) value.setScale(0, RoundingMode.HALF_UP).toPlainString() else value.setScale(scale, RoundingMode.HALF_UP).toPlainString()
        return number + (if (withUnitSpace) " " else "") + units[unit]
    }

    fun bytes2kb(bytes: Int, scale: Int, withUnitSpace: Boolean = false): String = bytes2kb(bytes.toLong(), scale, withUnitSpace)
}
