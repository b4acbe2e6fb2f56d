package com.landanex.device.module.conversiondata.dataConversion.bean.pain

/** Which techniques to read: {type}. */
data class GetTechniqueInfoBean(var type: Int = 0)
