/*
 * Holds one optional integer strength status, which is null when omitted.
 */
package com.landanex.device.module.conversiondata.dataConversion.bean.pain

data class SmartStrengthParam(
    var strengthStatus:Int? = null,
)
