package com.landanex.device.module.conversiondata.dataConversion.bean.sleep

/** Music index on the device: {playIndex}. */
data class MusicPlayIndexBean(var playIndex: Int = 0)
