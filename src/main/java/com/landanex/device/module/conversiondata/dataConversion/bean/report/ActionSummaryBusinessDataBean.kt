package com.landanex.device.module.conversiondata.dataConversion.bean.report

/** A day's action totals uploaded to the backend (date in milliseconds, sport time in seconds). */
data class ActionSummaryBusinessDataBean(
    var deviceMac: String? = null,
    var deviceType: String? = null,
    var productCode: String? = null,
    var date: String? = null,
    var step: String? = null,
    var standCount: String? = null,
    var sportTime: String? = null,
    var calorie: String? = null,
    var distance: String? = null,
)
