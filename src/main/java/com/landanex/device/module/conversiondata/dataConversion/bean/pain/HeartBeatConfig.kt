package com.landanex.device.module.conversiondata.dataConversion.bean.pain

/** Heartbeat loop settings. */
data class HeartBeatConfig(var interval: Long = 5000)
