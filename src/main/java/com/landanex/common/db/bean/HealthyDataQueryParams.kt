package com.landanex.common.db.bean

/**
 * Which records a health-data upload task reads: the user's records of one device.
 */
data class HealthyDataQueryParams(
    val userId: String,
    val deviceMac: String,
    val deviceId: String,
    val deviceName: String,
    val productCode: String,
)
