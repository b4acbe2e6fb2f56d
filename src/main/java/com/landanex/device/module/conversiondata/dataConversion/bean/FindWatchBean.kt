package com.landanex.device.module.conversiondata.dataConversion.bean

/** Find the watch: isFind 1 start ringing, 0 stop. */
data class FindWatchBean(var isFind: Int = 0)
