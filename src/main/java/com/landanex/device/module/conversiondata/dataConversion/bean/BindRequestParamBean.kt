package com.landanex.device.module.conversiondata.dataConversion.bean

/** The watch bind request: the phone model asking to pair. */
data class BindRequestParamBean(var model: String? = null)
