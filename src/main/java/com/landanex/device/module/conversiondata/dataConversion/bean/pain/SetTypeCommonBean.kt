package com.landanex.device.module.conversiondata.dataConversion.bean.pain

/** A type selector: {type}. */
data class SetTypeCommonBean(var type: Int = 1)
