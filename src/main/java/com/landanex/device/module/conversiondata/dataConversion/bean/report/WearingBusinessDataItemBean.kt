/*
 * One entry of WearingBusinessDataBean's list, with a nullable date and status that both default
 * to null.
 */
package com.landanex.device.module.conversiondata.dataConversion.bean.report

data class WearingBusinessDataItemBean(
    var date: Long? = null,
    var status: Int? = null
)
