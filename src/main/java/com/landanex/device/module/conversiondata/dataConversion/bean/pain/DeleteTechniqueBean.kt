package com.landanex.device.module.conversiondata.dataConversion.bean.pain

/** Result of deleting techniques. */
data class DeleteTechniqueBean(var result: Int = 0)
