package com.landanex.device.module.conversiondata.dataConversion.bean.report

/**
 * One action value uploaded to the backend: type 1 steps, 2 sport time (s), 3 distance, 4 calories,
 * 5 stand count; date in milliseconds.
 */
data class ActionBusinessDataBean(
    var deviceMac: String? = null,
    var deviceType: String? = null,
    var productCode: String? = null,
    var date: String? = null,
    var isSummary: Int = 0,
    var value: String? = null,
    var type: Int = 0,
)
