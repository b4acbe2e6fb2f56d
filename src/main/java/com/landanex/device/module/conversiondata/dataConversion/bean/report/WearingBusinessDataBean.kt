package com.landanex.device.module.conversiondata.dataConversion.bean.report

/**
 * Not a data class, so equality is by reference. Each instance gets its own new list.
 */
class WearingBusinessDataBean(
    var deviceMac: String,
    var deviceSn: String,
    var deviceType: String?,
    var list: MutableList<WearingBusinessDataItemBean> = mutableListOf()
) {
    /** Product code of the device, sent with the records. */
    var productCode: String? = null
}
