package com.landanex.device.module.conversiondata.dataConversion.bean.pain

/** Result of a technique or firmware upgrade. */
data class TechniqueResultInfo(var code: Int = 0, var des: String? = null)
