package com.landanex.device.module.conversiondata.dataConversion.bean.pain

/** Heat gear of one line. */
data class HotCompressLevelsItemBean(var level: Int = 0, var wayId: String = "0")
