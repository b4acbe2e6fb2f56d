package com.landanex.device.module.conversiondata.dataConversion.bean

/** A device-data sync request from the H5 page (dataType 1 = offline sleep records) and its result (syncState 1 done, 2 failed). */
data class SyncDeviceDataBean(var code: Int = 0, var syncState: Int = 0, var dataType: Int = 0, var data: Any? = null)
