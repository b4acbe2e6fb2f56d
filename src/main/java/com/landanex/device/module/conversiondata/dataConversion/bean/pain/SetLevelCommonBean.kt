package com.landanex.device.module.conversiondata.dataConversion.bean.pain

/** A level (gear) the app sets or the device reports: {level}. */
data class SetLevelCommonBean(var level: Int = 0) : BaseCommonParamBean()
