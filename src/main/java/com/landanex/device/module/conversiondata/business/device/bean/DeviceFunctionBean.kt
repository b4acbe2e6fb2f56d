package com.landanex.device.module.conversiondata.business.device.bean

/** One function of a product (from the backend): its type, name, the gears it offers and its pictures. */
data class DeviceFunctionBean(
    var type: String? = null,
    var name: String? = null,
    var gear: List<String> = emptyList(),
    var normalPic: String? = null,
    var selectedPic: String? = null,
)
