package com.landanex.device.module.conversiondata.dataConversion.bean.pain

/** One technique to install. */
data class TechniqueBean(var modeId: String = "0", var url: String? = null, var filePath: String? = null)
