package com.landanex.device.module.conversiondata.dataConversion.bean.report

/** Heart-rate records of a watch, as uploaded to service/heartRate/saveData. */
data class HeartRateBusinessDateBean(
    var deviceMac: String? = null,
    var deviceSn: String? = null,
    var deviceType: String? = null,
    var productCode: String? = null,
    var list: List<Any> = emptyList(),
)
