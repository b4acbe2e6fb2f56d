package com.landanex.device.module.conversiondata.dataConversion.bean.pain

/** A time in minutes: {min}. */
data class SetTimeCommonBean(var min: Int = 0) : BaseCommonParamBean()
