package com.landanex.device.module.conversiondata.dataConversion.bean

/** The H5 page's sync-status query: dataType 1 = offline sleep records. */
data class QuerySyncDeviceDataBean(var dataType: Int = 0)
