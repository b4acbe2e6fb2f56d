/*
 * Holds one blood pressure reading from a device, with its measure time and remark, and is
 * Serializable so it can pass through Java object serialization.
 */
package com.landanex.exdevice.bean

import java.io.Serializable

data class BloodPressureBean(
    val dbp: Int,
    val deviceMac: String,
    val from: Int,
    val heartRate: Int,
    val measureTime: Long,
    val remark: String,
    val sbp: Int
) : Serializable
