package com.landanex.device.module.conversiondata.dataConversion.bean

/** Fetches one package of offline records. */
data class SyncOfflineDataParameter(var dataType: Int = 1, var packageIndex: Int = 0)
