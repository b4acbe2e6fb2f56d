package com.landanex.device.module.conversiondata.dataConversion.bean.pain

/** Technique mode ids: {modeList}. */
data class TechniqueIdListBean(var modeList: List<Int> = arrayListOf())
