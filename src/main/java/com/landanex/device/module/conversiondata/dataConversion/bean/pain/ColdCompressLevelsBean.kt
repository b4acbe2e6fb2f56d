/*
 * Holds a list of ColdCompressLevelsItemBean entries and extends BaseCommonParamBean.
 */
package com.landanex.device.module.conversiondata.dataConversion.bean.pain

data class ColdCompressLevelsBean(
    var levelList: List<ColdCompressLevelsItemBean>,
) : BaseCommonParamBean()
