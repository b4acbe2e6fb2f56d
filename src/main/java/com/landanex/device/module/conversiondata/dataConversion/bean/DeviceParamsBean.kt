package com.landanex.device.module.conversiondata.dataConversion.bean

/** Parameters a watch reports of itself. */
data class DeviceParamsBean(
    var deviceType: String? = null, var sn: String? = null, var bleMac: String? = null,
    var imei: String? = null, var iccid: String? = null
)
