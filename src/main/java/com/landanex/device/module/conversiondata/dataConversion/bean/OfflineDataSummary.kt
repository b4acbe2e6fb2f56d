package com.landanex.device.module.conversiondata.dataConversion.bean

/** What offline records of a kind a device holds: total bytes and packages. */
data class OfflineDataSummary(var dataType: Int = 0, var totalLength: Int = 0, var packageCount: Int = 0)
