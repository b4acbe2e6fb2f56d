package com.landanex.device.module.conversiondata.dataConversion.bean

/** One package of offline records. */
data class OfflineDataBean(var dataType: Int = 0, var packageIndex: Int = 0, var sleepDataBean: List<OfflineSleepDataItemBean>? = null, var deviceOnOffUTCBeanList: List<DeviceOnOffUTCBean>? = null)
