/*
 * Holds one blood sugar reading as a Double in sugarMmol, with its device, user and measure time,
 * and is Serializable for Java object serialization.
 */
package com.landanex.exdevice.bean

import java.io.Serializable

data class BloodSugarBean(
    val deviceSn: String,
    val deviceType: String,
    val isAutomatic: Int,
    val measureTime: Long,
    val remark: String,
    val sugarMmol: Double,
    val userId: String
): Serializable
