package com.landanex.device.module.conversiondata.dataConversion.bean

/** Answer of a bind request: result (1 accepted) and the watch's identity. */
data class AboutDeviceInfoBean(
    var result: Int = 0,
    var sn: String? = null,
    var imei: String? = null,
    var iccid: String? = null
)
