package com.landanex.device.module.conversiondata.dataConversion.bean.pain

/** Heat gear of each heating line: {levelList:[{level, wayId}]}. */
data class HotCompressLevelsBean(var levelList: List<HotCompressLevelsItemBean> = arrayListOf()) : BaseCommonParamBean()
