/*
 * Wraps one integer level, an entry in ColdCompressLevelsBean's levelList.
 */
package com.landanex.device.module.conversiondata.dataConversion.bean.pain

data class ColdCompressLevelsItemBean(
    var level: Int,
)
