package com.landanex.device.module.conversiondata.dataConversion.bean.sleep

/** Music play mode and control. */
data class MusicPlayStateBean(var playMode: Int = 0, var playControl: Int = 0)
