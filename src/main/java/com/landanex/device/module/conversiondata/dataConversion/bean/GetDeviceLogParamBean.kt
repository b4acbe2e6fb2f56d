package com.landanex.device.module.conversiondata.dataConversion.bean

/** A watch log request (type, index) and the log it sends back. */
data class GetDeviceLogParamBean(var type: Int = 0, var index: Int = 0, var log: String? = null)
