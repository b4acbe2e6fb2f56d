package com.landanex.device.module.conversiondata.dataConversion.bean.pain

/** Heartbeat request: the phone's time (UTC millis). */
data class HeartBeatParameter(var utc: Long = 0)
