package com.landanex.device.massager.bean

/** A mode (technique) of the user's device added to the favourites (POST center/device/favorites). */
data class DeviceModeFavorites(
    val userDeviceId: Long? = null,
    val deviceModelId: String? = null,
    val controlModeId: Int? = null,
)
