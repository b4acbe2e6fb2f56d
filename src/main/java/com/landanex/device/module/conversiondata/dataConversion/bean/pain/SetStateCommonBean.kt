package com.landanex.device.module.conversiondata.dataConversion.bean.pain

/** A state with a level: {state, level}. */
data class SetStateCommonBean(var state: Int = 0, var level: Int = 0) : BaseCommonParamBean()
