package com.landanex.device.module.conversiondata.dataConversion.bean.sleep

/** Music play limit. */
data class MusicPlayLimitStateBean(var type: Int = 0, var limitState: Int = 0)
