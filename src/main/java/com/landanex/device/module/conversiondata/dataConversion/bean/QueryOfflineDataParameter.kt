package com.landanex.device.module.conversiondata.dataConversion.bean

/** Asks how many offline records of dataType a device holds, in packages of frameLength bytes. */
data class QueryOfflineDataParameter(var dataType: Int = 1, var frameLength: Int = 200)
